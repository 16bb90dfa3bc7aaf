package stubs.server;

/**
 * One area of the backend replacement: it adds its endpoints to the server. Every area is listed
 * once in {@link Server#AREAS}.
 */
public abstract class Api {

    public abstract void register(Server server);
}
