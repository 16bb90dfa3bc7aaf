package stubs.server;

/**
 * A login: the token the server issued, whose user in which team it stands for, and whether a
 * later login of the same account has replaced it.
 */
public class Session {

    public final String token;
    public final String account;
    public final int userId;
    public final int teamId;
    volatile boolean kicked;

    Session(String token, String account, int userId, int teamId) {
        this.token = token;
        this.account = account;
        this.userId = userId;
        this.teamId = teamId;
    }

    public boolean isKicked() {
        return kicked;
    }
}
