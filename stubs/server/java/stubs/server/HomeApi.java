package stubs.server;

/**
 * Endpoints of the home area.
 */
class HomeApi extends Api {

    @Override
    public void register(Server server) {
    }
}
