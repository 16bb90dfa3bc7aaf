package stubs.server;

/**
 * Endpoints of the person area.
 */
class PersonApi extends Api {

    @Override
    public void register(Server server) {
    }
}
