// Stands in for the IM (chat) server that the app's client (com.tordavia.pimsdk.PimClient) logs
// into: one line of JSON a frame, its kind in "t". It listens on this machine, logs users in by
// the password registered for them, passes each "msg" on to its addressee (kept until that user
// logs in when offline), answers a receipt with "ack" and a "ping" with "pong".
package com.tordavia.pimsdk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PimServer implements AutoCloseable {

    /** Login answer for an unknown user or a wrong password. */
    public static final int CODE_REFUSED = 11;

    private final ServerSocket serverSocket;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Link> online = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> offline = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    /** Listens on the loopback address, on a free port (see getPort). */
    public PimServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "pim-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Lets username (e.g. "user.42") log in with password (the app sends its session id). */
    public void addUser(String username, String password) {
        passwords.put(username, password);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(new Link(socket)), "pim-server-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Link link) {
        try (Socket socket = link.socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                String type = frame.has("t") ? frame.get("t").getAsString() : "";
                if (link.username == null) {
                    if (!"login".equals(type) || !login(link, frame)) {
                        return;
                    }
                } else if ("msg".equals(type)) {
                    pass(link, frame);
                } else if ("ping".equals(type)) {
                    JsonObject pong = new JsonObject();
                    pong.addProperty("t", "pong");
                    link.send(pong);
                }
                // "ack": the addressee's receipt of a delivered message; nothing more to do
            }
        } catch (IOException | RuntimeException e) {
            // the link is dropped
        } finally {
            if (link.username != null) {
                online.remove(link.username, link);
            }
        }
    }

    private boolean login(Link link, JsonObject frame) throws IOException {
        String username = frame.has("u") ? frame.get("u").getAsString() : null;
        String password = frame.has("p") ? frame.get("p").getAsString() : null;
        boolean known = username != null && password != null && password.equals(passwords.get(username));
        JsonObject answer = new JsonObject();
        answer.addProperty("t", "login");
        answer.addProperty("code", known ? 0 : CODE_REFUSED);
        link.send(answer);
        if (!known) {
            return false;
        }
        link.username = username;
        Link previous = online.put(username, link);
        if (previous != null) {
            previous.close();
        }
        List<JsonObject> waiting = offline.remove(username);
        if (waiting != null) {
            for (JsonObject message : waiting) {
                link.send(message);
            }
        }
        return true;
    }

    /**
     * Stamps the message with its sender, a sequence id of the server's and its time (ms), keeps
     * its content as the JSON it holds, and hands it on; the sender gets an "ack" when asked.
     */
    private void pass(Link from, JsonObject frame) throws IOException {
        String to = frame.has("to") ? frame.get("to").getAsString() : null;
        if (to == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("t", "msg");
        message.addProperty("from", from.username);
        message.addProperty("to", to);
        message.addProperty("sid", String.valueOf(sequence.incrementAndGet()));
        message.add("content", contentOf(frame.get("content")));
        message.addProperty("time", System.currentTimeMillis());
        Link link = online.get(to);
        if (link != null) {
            link.send(message);
        } else {
            offline.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        }
        if (frame.has("receipt") && frame.get("receipt").getAsInt() == 1 && frame.has("sid")) {
            JsonObject ack = new JsonObject();
            ack.addProperty("t", "ack");
            ack.add("sid", frame.get("sid"));
            from.send(ack);
        }
    }

    /** A content sent as JSON text is kept as that JSON; other text stays a string. */
    private static JsonElement contentOf(JsonElement content) {
        if (content == null || content.isJsonNull()) {
            return new JsonPrimitive("");
        }
        if (content.isJsonPrimitive()) {
            try {
                JsonElement parsed = JsonParser.parseString(content.getAsString());
                if (parsed.isJsonObject()) {
                    return parsed;
                }
            } catch (RuntimeException notJson) {
                // plain text
            }
        }
        return content;
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Link link : online.values()) {
            link.close();
        }
        online.clear();
    }

    private static final class Link {
        final Socket socket;
        volatile String username;

        Link(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(JsonObject frame) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write((frame.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
