package stubs.server;

/**
 * Endpoints of the worktable area.
 */
class WorktableApi extends Api {

    @Override
    public void register(Server server) {
    }
}
