package stubs.server;

/**
 * Answers one endpoint. The returned JSONObject, JSONArray or null becomes the envelope's data; a
 * {@link Page} gives the data and the total count.
 */
public interface Handler {

    Object handle(Call call) throws ApiException;
}
