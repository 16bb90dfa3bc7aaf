package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement: the HTTP API under /app/internal/, object storage at /<bucket>/<key>
 * on the same port, and the socket on the next port.
 */
public class Server {

    /** Every area of the API; each adds its own endpoints. */
    static final Api[] AREAS = {new CoreApi(), new HomeApi(), new TaskDetailApi(), new CompleteApi(),
            new WorktableApi(), new PersonApi(), new MapApi()};

    private static final String API = "/app/internal/";

    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mNeedToken = new HashMap<>();
    private final Map<String, HttpHandler> mRaw = new LinkedHashMap<>();
    private final Map<String, Session> mSessions = new HashMap<>();
    private final HttpServer mHttp;
    private final ExecutorService mExecutor;
    private final Sockets mSockets;
    private final ObjectStorage mObjects;
    private final String mOrigin;
    private volatile Store mStore;
    private volatile long mLastRequest;
    private volatile int mBusy;

    private Server(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mHttp = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        mExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(mExecutor);
        mHttp.createContext("/", this::serve);
        mOrigin = "http://127.0.0.1:" + port;
        mStore = Store.load(mOrigin);
        mObjects = new ObjectStorage(this);
        for (Api area : AREAS) {
            area.register(this);
        }
        mSockets = new Sockets(this, new InetSocketAddress(loopback, port + 1));
    }

    /** Starts on a free loopback port whose next port is free too. */
    public static Server start() {
        for (int attempt = 0; attempt < 20; attempt++) {
            int port;
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                 ServerSocket next = new ServerSocket(probe.getLocalPort() + 1, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            } catch (IOException e) {
                continue;
            }
            try {
                return start(port);
            } catch (IOException e) {
                // taken meanwhile: try another
            }
        }
        throw new IllegalStateException("no free port pair on the loopback address");
    }

    /** Starts the API and object storage on port and the socket on port + 1. */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.mHttp.start();
        server.mSockets.begin();
        return server;
    }

    /** Runs on the given port (default 7101) until the process ends. */
    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7101);
        System.out.println("Backend replacement at " + server.origin());
    }

    public String origin() {
        return mOrigin;
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public Store store() {
        return mStore;
    }

    public ObjectStorage objects() {
        return mObjects;
    }

    /** Back to the seed: new data, no logins, no open sockets, no stored objects but the seed's. */
    public void reset() {
        mSockets.closeAll();
        synchronized (mSessions) {
            mSessions.clear();
        }
        mStore = Store.load(mOrigin);
        mObjects.reset();
    }

    public void stop() {
        mSockets.end();
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    /** An endpoint that needs the token; path as after /app/internal/, e.g. "task/detail". */
    public void route(String path, Handler handler) {
        add(path, handler, true);
    }

    /** An endpoint that works without a token. */
    public void open(String path, Handler handler) {
        add(path, handler, false);
    }

    /** A plain HTTP handler for the paths starting with prefix (outside /app/internal/). */
    public void raw(String prefix, HttpHandler handler) {
        if (mRaw.put(prefix, handler) != null) {
            throw new IllegalStateException("registered twice: " + prefix);
        }
    }

    private void add(String path, Handler handler, boolean needToken) {
        if (mRoutes.put(path, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
        mNeedToken.put(path, needToken);
    }

    /** Sends {"mType":mType,"data":data} to the user's open sockets. */
    public void push(int userId, int mType, JSONObject data) {
        mSockets.push(s -> s.userId == userId, message(mType, data));
    }

    /** Sends to the open sockets of everyone in the team but exceptUserId (0: nobody left out). */
    public void pushTeam(int teamId, int mType, JSONObject data, int exceptUserId) {
        mSockets.push(s -> s.teamId == teamId && s.userId != exceptUserId, message(mType, data));
    }

    private static String message(int mType, JSONObject data) {
        JSONObject message = new JSONObject();
        message.put("mType", mType);
        message.put("data", data == null ? new JSONObject() : data);
        return message.toJSONString();
    }

    /** Number of open sockets of the user. */
    public int sockets(int userId) {
        return mSockets.count(userId);
    }

    /** Issues a token for the user; earlier tokens of the same account then answer 1002. */
    public Session login(String account, int userId, int teamId) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), account, userId, teamId);
        List<Session> replaced = new ArrayList<>();
        synchronized (mSessions) {
            for (Session s : mSessions.values()) {
                if (s.account.equals(account) && !s.kicked) {
                    s.kicked = true;
                    replaced.add(s);
                }
            }
            mSessions.put(session.token, session);
        }
        for (Session s : replaced) {
            mSockets.close(s);
        }
        return session;
    }

    public void logout(Session session) {
        synchronized (mSessions) {
            mSessions.remove(session.token);
        }
        mSockets.close(session);
    }

    /** The session of the token, or null when the server did not issue it (or it logged out). */
    public Session session(String token) {
        if (token == null) {
            return null;
        }
        synchronized (mSessions) {
            return mSessions.get(token);
        }
    }

    /** True when no request is being served and none came in for the given time. */
    public boolean isQuiet(long millis) {
        return mBusy == 0 && System.currentTimeMillis() - mLastRequest >= millis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        mBusy++;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith(API)) {
                answer(exchange, path.substring(API.length()));
                return;
            }
            for (Map.Entry<String, HttpHandler> raw : mRaw.entrySet()) {
                if (path.startsWith(raw.getKey())) {
                    raw.getValue().handle(exchange);
                    return;
                }
            }
            mObjects.handle(exchange, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
            mLastRequest = System.currentTimeMillis();
            mBusy--;
        }
    }

    private void answer(HttpExchange exchange, String path) throws IOException {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("data", call(path, exchange.getRequestHeaders().getFirst("token"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), envelope));
            envelope.put("code", 0);
            envelope.put("msg", "success");
        } catch (ApiException e) {
            envelope.put("code", e.getCode());
            envelope.put("msg", e.getMessage());
            envelope.put("data", null);
        }
        if (!envelope.containsKey("count")) {
            envelope.put("count", 0);
        }
        byte[] body = JSON.toJSONString(envelope, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json;charset=utf-8", body);
    }

    private Object call(String path, String token, String body, JSONObject envelope) throws ApiException {
        Handler handler = mRoutes.get(path);
        if (handler == null) {
            throw new ApiException(404, "接口不存在：" + path);
        }
        JSONObject params;
        try {
            params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        } catch (RuntimeException e) {
            throw new ApiException("请求格式错误");
        }
        if (params == null) {
            params = new JSONObject();
        }
        Session session = session(token);
        if (mNeedToken.get(path)) {
            if (session == null) {
                throw new ApiException(ApiException.NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            if (session.kicked) {
                throw new ApiException(ApiException.KICKED_OUT, "您的账号在另一台设备上登录");
            }
        }
        Object result = handler.handle(new Call(this, params, session));
        if (result instanceof Page) {
            envelope.put("count", ((Page) result).count);
            return ((Page) result).data;
        }
        return result;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
