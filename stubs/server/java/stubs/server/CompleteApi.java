package stubs.server;

/**
 * Endpoints of the complete/outbound area.
 */
class CompleteApi extends Api {

    @Override
    public void register(Server server) {
    }
}
