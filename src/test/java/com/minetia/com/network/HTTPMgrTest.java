/*
 * Runs HTTPMgr under Robolectric against a JDK HttpServer on a free loopback port, with the origin
 * property set so each request keeps only its path. The server's handler records each request's
 * method and path, token header and body, then answers with the current mAnswer; the callbacks
 * append to mResults. awaitResult alternates short sleeps with idling the main looper until one
 * result arrives. Requests that need a token are held by HTTPRequestManager while none is set,
 * until sendAllRequest sends them or clearRequests drops them.
 */
package com.minetia.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTPMgr against a loopback server named by the origin setting: the envelope's answers and
 * errors, and the queue of requests sent without a token.
 */
@RunWith(RobolectricTestRunner.class)
public class HTTPMgrTest {

    private HttpServer mServer;
    /**
     * Volatile because it is written on the test thread and read on the server's handler thread.
     */
    private volatile String mAnswer;
    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mTokens = new ArrayList<>();
    private final List<String> mBodies = new ArrayList<>();
    private final List<Object[]> mResults = new ArrayList<>();
    private LoginUser mLoginUser;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back when the origin is
        // set.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // One lock over all three lists keeps entries at the same index from the same request.
            synchronized (mPaths) {
                mPaths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                mTokens.add(exchange.getRequestHeaders().getFirst("token"));
                mBodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            // Read on each request, so a test can change the answer between sends; the length is
            // the UTF-8 byte count, since Chinese text takes more bytes than characters.
            byte[] bytes = mAnswer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        System.setProperty(HTTPMgr.ORIGIN_PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        // The login user is shared app state, so the token and login flag set here are cleared in
        // tearDown.
        mLoginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // what the app's start queued without a token (OSS credentials, push token) is not ours
        shadowOf(Looper.getMainLooper()).idle();
        HTTPRequestManager.getInstance().clearRequests();
        // A second idle runs whatever clearRequests posted before the token is set and the test's
        // own requests start.
        shadowOf(Looper.getMainLooper()).idle();
        mLoginUser.setToken("tk-1");
        mLoginUser.setLogin(true);
    }

    @After
    public void tearDown() {
        // Stops at once, and clearing the property keeps later tests off this closed port.
        mServer.stop(0);
        System.clearProperty(HTTPMgr.ORIGIN_PROPERTY);
        mLoginUser.setToken(null);
        mLoginUser.setLogin(false);
    }

    @Test
    public void successGoesToTheOriginAndUnwrapsTheEnvelope() {
        // Code 0 is success: data goes to success, and count becomes its int argument.
        mAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":1},{\"id\":2}],\"count\":23}";
        JSONObject params = new JSONObject();
        params.put("page", 1);
        send("https://tasks.example:7101/app/internal//task/myTimeoutList", params, true, new Recorder<JSONArray>());

        Object[] result = awaitResult();
        // The host and port of the given URL are replaced by the origin, and the doubled slash in
        // the path is collapsed.
        assertEquals("POST /app/internal/task/myTimeoutList", mPaths.get(0));
        assertEquals("tk-1", mTokens.get(0));
        assertEquals(1, JSON.parseObject(mBodies.get(0)).getIntValue("page"));
        assertEquals("success", result[0]);
        assertEquals(2, ((JSONArray) result[1]).size());
        assertEquals(23, result[2]);
    }

    @Test
    public void missingDataIsAnEmptyValueOfTheCallbacksType() {
        // With no data in the envelope, the callback gets an empty value of its declared type: an
        // empty JSONArray and 0.
        mAnswer = "{\"code\":0,\"msg\":\"ok\"}";
        // as the app's callers write it: the type argument on the anonymous class
        send("https://api.example:7101/app/internal/task/unfinishedNum", null, false, new HTTPCallback<JSONArray>() {
            @Override
            public void success(JSONArray data, int n) {
                mResults.add(new Object[]{"success", data, n});
            }

            @Override
            public void failure(int errCode, String msg) {
                mResults.add(new Object[]{"failure", errCode, msg});
            }
        });

        Object[] result = awaitResult();
        // needToken false sends no token header even though tk-1 is set.
        assertNull(mTokens.get(0));
        assertEquals(new JSONArray(), result[1]);
        assertEquals(0, result[2]);
    }

    @Test
    public void errorCodeFailsWithTheServersMessage() {
        // A nonzero code calls failure with the server's code and message.
        mAnswer = "{\"code\":2003,\"msg\":\"任务已被抢\",\"data\":null}";
        send("https://api.example:7101/app/internal/task/grabTask", null, true, new Recorder<JSONObject>());

        Object[] result = awaitResult();
        assertEquals("failure", result[0]);
        assertEquals(2003, result[1]);
        assertEquals("任务已被抢", result[2]);
    }

    @Test
    public void unreadableAnswerAndNoServerFailWithAReadableMessage() {
        // A body that is not JSON, and then a stopped server, both fail with CODE_NETWORK_ERROR
        // and the readable network message.
        mAnswer = "<html>bad gateway</html>";
        send("https://api.example:7101/app/internal/task/detail", null, true, new Recorder<JSONObject>());
        Object[] result = awaitResult();
        assertEquals(HTTPMgr.CODE_NETWORK_ERROR, result[1]);
        assertEquals("网络连接失败，请检查网络", result[2]);

        mServer.stop(0);
        send("https://api.example:7101/app/internal/task/detail", null, true, new Recorder<JSONObject>());
        result = awaitResult();
        assertEquals(HTTPMgr.CODE_NETWORK_ERROR, result[1]);
    }

    @Test
    public void requestsWithoutATokenWaitForTheLogin() {
        mAnswer = "{\"code\":0,\"data\":{\"id\":7}}";
        // Without a token the request is held: after 300 ms nothing has reached the server and no
        // callback has run.
        mLoginUser.setToken(null);
        send("https://app-server.example:7101/app/internal/common/ossToken", null, true, new Recorder<JSONObject>());
        idleFor(300);
        assertTrue(mPaths.isEmpty());
        assertTrue(mResults.isEmpty());

        // Once a token is set, sendAllRequest releases the held request, and the header carries
        // tk-2, the token current at send time.
        mLoginUser.setToken("tk-2");
        HTTPRequestManager.getInstance().sendAllRequest();
        Object[] result = awaitResult();
        assertEquals("tk-2", mTokens.get(0));
        assertEquals(7, ((JSONObject) result[1]).getIntValue("id"));

        // dropped when the app stops its services: each waiting caller hears of it once
        mLoginUser.setToken(null);
        send("https://app-server.example:7101/app/internal/user/miscData", null, true, new Recorder<JSONObject>());
        // clearRequests fails the held request with CODE_NOT_LOGIN; a later sendAllRequest sends
        // nothing, so the path count stays 1 and no result arrives.
        HTTPRequestManager.getInstance().clearRequests();
        result = awaitResult();
        assertEquals(HTTPMgr.CODE_NOT_LOGIN, result[1]);
        HTTPRequestManager.getInstance().sendAllRequest();
        idleFor(300);
        assertEquals(1, mPaths.size());
        assertTrue(mResults.isEmpty());
    }

    /**
     * Each callback checks that it runs on the main looper before recording its result.
     */
    private class Recorder<T extends JSON> implements HTTPCallback<T> {
        @Override
        public void success(T data, int n) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            mResults.add(new Object[]{"success", data, n});
        }

        @Override
        public void failure(int errCode, String msg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            mResults.add(new Object[]{"failure", errCode, msg});
        }
    }

    /**
     * Null params become an empty JSONObject; the callback is taken as a raw HTTPCallback so any
     * Recorder type fits.
     */
    private void send(String url, JSONObject params, boolean needToken, HTTPCallback callback) {
        HTTPMgr.sendRequest(new HTTPRequest.Builder().url(url)
                .params(params != null ? params : new JSONObject()).needToken(needToken).build(), callback);
    }

    /**
     * Polls for up to 10 seconds in 20 ms steps, then requires exactly one result and removes it,
     * so the next call waits for a new one.
     */
    private Object[] awaitResult() {
        long end = System.currentTimeMillis() + 10000;
        while (mResults.isEmpty() && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        assertEquals(1, mResults.size());
        return mResults.remove(0);
    }

    /**
     * The real sleep gives the network threads time to work, and the idle then runs main-looper
     * tasks posted meanwhile, including callbacks.
     */
    private void idleFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
