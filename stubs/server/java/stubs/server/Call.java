package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * One request to an endpoint: its params and, for endpoints that need the token, the caller's
 * session.
 */
public class Call {

    private final Server mServer;
    private final JSONObject mParams;
    private final Session mSession;

    Call(Server server, JSONObject params, Session session) {
        mServer = server;
        mParams = params;
        mSession = session;
    }

    public JSONObject params() {
        return mParams;
    }

    public Server server() {
        return mServer;
    }

    public Store store() {
        return mServer.store();
    }

    public Session session() {
        return mSession;
    }

    public String token() {
        return mSession == null ? null : mSession.token;
    }

    public int userId() {
        return mSession == null ? 0 : mSession.userId;
    }

    public int teamId() {
        return mSession == null ? 0 : mSession.teamId;
    }

    /** The caller's row in "users". */
    public JSONObject user() {
        return store().user(userId());
    }

    /** The caller's row in "teams". */
    public JSONObject team() {
        return store().find("teams", "team_id", teamId());
    }
}
