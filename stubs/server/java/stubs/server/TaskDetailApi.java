package stubs.server;

/**
 * Endpoints of the taskdetail area.
 */
class TaskDetailApi extends Api {

    @Override
    public void register(Server server) {
    }
}
