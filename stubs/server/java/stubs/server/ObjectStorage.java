/*
 * Keeps objects as byte arrays keyed by request path. They are seeded from the store's objects
 * table, where a color row becomes a 160x120 PNG and a text row becomes its UTF-8 bytes.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Object storage, path style: PUT /<bucket>/<key> stores the bytes (with a security token the
 * server issued), GET and HEAD serve them back to anyone.
 */
public class ObjectStorage {

    private final Server mServer;
    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();
    private final Map<String, String> mTypes = new ConcurrentHashMap<>();
    private final Set<String> mTokens = ConcurrentHashMap.newKeySet();

    ObjectStorage(Server server) {
        mServer = server;
        reset();
    }

    /** Empties the storage and puts back the seed's objects (table "objects"). */
    void reset() {
        mObjects.clear();
        mTypes.clear();
        mTokens.clear();
        for (JSONObject seed : mServer.store().rows("objects")) {
            String path = "/" + seed.getString("path");
            if (seed.containsKey("color")) {
                mObjects.put(path, image(Color.decode(seed.getString("color"))));
            } else {
                mObjects.put(path, seed.getString("text").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] image(Color color) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Lets uploads signed with this security token in. */
    public void allow(String securityToken) {
        mTokens.add(securityToken);
    }

    /** The stored bytes at "/<bucket>/<key>", or null. */
    public byte[] get(String path) {
        return mObjects.get(path);
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            // Only the x-oss-security-token header is checked against the allowed tokens, with no
            // signature or expiry check. OSS, by contrast, also verifies the request signature.
            if (!mTokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token")))) {
                error(exchange, 403, "AccessDenied", "The security token is not valid.");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            mObjects.put(path, body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                mTypes.put(path, type);
            }
            exchange.getResponseHeaders().set("ETag", etag(body));
            Server.send(exchange, 200, null, new byte[0]);
            return;
        }
        // Every other method reads without any access check, whereas OSS requires a signed request
        // to read from a private bucket.
        byte[] body = mObjects.get(path);
        if (body == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            exchange.getResponseHeaders().set("ETag", etag(body));
            Server.send(exchange, 200, mTypes.getOrDefault(path, type(path)), body);
        }
    }

    private static String type(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".txt")) {
            return "text/plain;charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static String etag(byte[] body) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
            return "\"" + String.format("%032X", new BigInteger(1, md5)) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>";
        Server.send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
