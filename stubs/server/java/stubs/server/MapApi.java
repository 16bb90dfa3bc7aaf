package stubs.server;

/**
 * Endpoints of the map area.
 */
class MapApi extends Api {

    @Override
    public void register(Server server) {
    }
}
