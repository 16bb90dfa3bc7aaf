package com.minetia.com.network;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * Opens and closes the socket to the backend (SKWebSocketClient) and sends through it.
 */
public class WebSocketManager {

    private static class SingleInstance {
        private static final WebSocketManager instance = new WebSocketManager();
    }

    public static WebSocketManager getInstance() {
        return SingleInstance.instance;
    }

    /**
     * Opens a new socket with the current token, closing the previous one.
     */
    public void connect() {
        SKWebSocketClient.release();
        SKWebSocketClient.getInstance().connect();
    }

    public void disconnect() {
        SKWebSocketClient.release();
    }

    /**
     * Sends the text when the socket is open; dropped otherwise.
     */
    public void send(String text) {
        SKWebSocketClient client = SKWebSocketClient.current();
        if (client != null && client.isOpen()) {
            try {
                client.send(text);
            } catch (WebsocketNotConnectedException e) {
                // closed in between
            }
        }
    }
}
