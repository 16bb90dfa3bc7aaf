package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The socket at ws://host:port+1/app/internal/socket?token=...: takes the heartbeat (mType 1) and
 * pushes messages to logged-in users.
 */
class Sockets extends WebSocketServer {

    private final Server mServer;
    private final Map<WebSocket, Session> mOpen = new ConcurrentHashMap<>();
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private volatile Exception mError;

    Sockets(Server server, InetSocketAddress address) {
        super(address);
        mServer = server;
        setReuseAddr(true);
        setDaemon(true);
    }

    void begin() {
        start();
        try {
            if (!mStarted.await(10, TimeUnit.SECONDS) || mError != null) {
                throw new IllegalStateException("socket server did not start", mError);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("token=")) {
                    token = pair.substring(6);
                }
            }
        }
        Session session = mServer.session(token);
        if (session == null || session.kicked) {
            conn.close(4001, session == null ? "not logged in" : "logged in on another device");
            return;
        }
        mOpen.put(conn, session);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = mOpen.get(conn);
        if (session == null) {
            return;
        }
        try {
            JSONObject message = JSON.parseObject(text);
            if (message.getIntValue("mType") == 1) {
                JSONObject user = mServer.store().user(session.userId);
                if (user != null) {
                    user.put("heartbeat", Store.now());
                }
            }
        } catch (RuntimeException e) {
            // not JSON: nothing to take
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mOpen.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            mError = ex;
            mStarted.countDown();
        }
    }

    void push(Predicate<Session> to, String message) {
        for (Map.Entry<WebSocket, Session> open : mOpen.entrySet()) {
            if (to.test(open.getValue()) && open.getKey().isOpen()) {
                open.getKey().send(message);
            }
        }
    }

    /** Number of open sockets of the user. */
    int count(int userId) {
        int n = 0;
        for (Session s : mOpen.values()) {
            n += s.userId == userId ? 1 : 0;
        }
        return n;
    }

    void close(Session session) {
        List<WebSocket> close = new ArrayList<>();
        for (Map.Entry<WebSocket, Session> open : mOpen.entrySet()) {
            if (open.getValue() == session) {
                close.add(open.getKey());
            }
        }
        for (WebSocket conn : close) {
            mOpen.remove(conn);
            conn.close();
        }
    }

    void closeAll() {
        for (WebSocket conn : new ArrayList<>(mOpen.keySet())) {
            mOpen.remove(conn);
            conn.close();
        }
    }
}
