package stubs.server;

/**
 * A failure answered as the envelope's code and readable msg.
 */
public class ApiException extends Exception {

    public static final int FAILED = 400;
    public static final int NOT_LOGGED_IN = 1001;
    public static final int KICKED_OUT = 1002;

    private final int mCode;

    public ApiException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public ApiException(String msg) {
        this(FAILED, msg);
    }

    public int getCode() {
        return mCode;
    }
}
