/*
 * Keeps one logged-in socket to a chat server and moves newline-terminated JSON frames over it.
 * connect runs the login handshake while holding this client's monitor, then starts a reader
 * thread that runs readLoop. readLoop parses each line in handleFrame and passes the result to the
 * handler from the options. sendMessage and sendPacket write frames under the same monitor;
 * messages sent with a receipt wait in pendingMessages until an ack frame, the timeout task or
 * dropLink takes them out. dropLink is the one teardown path, shared by disconnect and the reader
 * thread, and it hands the unacknowledged messages to the handler.
 */
package com.tordavia.pimsdk;

import com.tordavia.pimsdk.packet.Message;
import com.tordavia.pimsdk.packet.MessageAck;
import com.tordavia.pimsdk.packet.PongPacket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Client of the IM server over one TCP (or TLS) socket. Each packet is one line of JSON with its
 * kind in "t": the client logs in with {"t":"login","u","p","opts","compress"} and the server
 * answers {"t":"login","code"} (0 for success); then "msg", "ack", "ping" and "pong" frames flow.
 * <p>
 * connect() returns 0 on success, the server's code when it refuses the login, or one of
 * ERROR_CLOSED (the client was closed with disconnect(true)), ERROR_IO (no link to the server),
 * ERROR_TIMEOUT (no login answer in time), ERROR_BAD_ANSWER (options incomplete or an unreadable
 * answer).
 */
public class PimClient {

    public static final int ERROR_CLOSED = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_BAD_ANSWER = 4;

    private final PimClientOptions options;
    /**
     * Messages waiting for a server ack. They are touched only under this client's monitor, by
     * sendMessage, the ack branch of handleFrame, the timeout task and dropLink.
     */
    private final List<Message> pendingMessages = new ArrayList<>();
    private Socket socket;
    private OutputStream output;
    private Timer timeoutTimer;
    /**
     * Volatile because disconnect(true) sets it without the lock, while connect reads it under the
     * lock.
     */
    private volatile boolean closed;
    /**
     * Last id handed out by nextSequenceID, kept so that ids rise strictly.
     */
    private long lastSequenceID;

    public PimClient(PimClientOptions options) {
        this.options = options;
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public int connect() {
        Socket s;
        BufferedReader reader;
        // The monitor is held through the whole handshake. sendPacket and isConnected on other
        // threads therefore wait until it ends: up to the connect timeout for connecting, and as
        // long again for the login answer.
        synchronized (this) {
            if (closed) {
                return ERROR_CLOSED;
            }
            if (isConnected()) {
                return 0;
            }
            int port;
            try {
                // String.valueOf turns a null port into text that fails to parse, so a missing
                // port ends as ERROR_BAD_ANSWER just like a malformed one; " 5222 " trims to 5222.
                port = Integer.parseInt(String.valueOf(options.getServerPort()).trim());
            } catch (NumberFormatException e) {
                error("bad server port " + options.getServerPort(), e);
                return ERROR_BAD_ANSWER;
            }
            if (options.getServerHost() == null || options.getJsonParser() == null) {
                error("server host or json parser missing", null);
                return ERROR_BAD_ANSWER;
            }
            // At least one second: 0 or a negative setting gives 1000 ms, and the default 15 gives
            // 15000 ms.
            int timeoutMillis = Math.max(1, options.getConnectTimeoutSeconds()) * 1000;
            try {
                // With ssl on but no factory set, a plain Socket is opened.
                s = options.isSsl() && options.getSslSocketFactory() != null
                        ? options.getSslSocketFactory().createSocket() : new Socket();
                s.connect(new InetSocketAddress(options.getServerHost(), port), timeoutMillis);
                // The same limit bounds the wait for the login answer read below.
                s.setSoTimeout(timeoutMillis);
                reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                Map<String, Object> login = new HashMap<>();
                login.put("t", "login");
                login.put("u", options.getUsername());
                login.put("p", options.getPassword());
                login.put("opts", options.getLoginOptions());
                login.put("compress", options.isCompressEnabled() ? 1 : 0);
                OutputStream out = s.getOutputStream();
                out.write((options.getJsonParser().toJSONString(login) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                String line = reader.readLine();
                Map<String, Object> answer = line == null ? null : options.getJsonParser().parseAsMap(line);
                // A missing line, unparsable JSON, another frame kind or a non-numeric code all
                // count as a bad answer.
                if (answer == null || !"login".equals(answer.get("t")) || !(answer.get("code") instanceof Number)) {
                    close(s);
                    error("unexpected login answer: " + line, null);
                    return ERROR_BAD_ANSWER;
                }
                int code = ((Number) answer.get("code")).intValue();
                if (code != 0) {
                    close(s);
                    return code;
                }
                // 0 means no read timeout, so the reader thread can block on an idle link without
                // failing.
                s.setSoTimeout(0);
                socket = s;
                output = out;
            } catch (SocketTimeoutException e) {
                error("connect timeout", e);
                return ERROR_TIMEOUT;
            } catch (IOException | RuntimeException e) {
                error("connect failed", e);
                return ERROR_IO;
            }
            // One timer per connection; dropLink cancels it.
            if (options.isSendTimeoutCheck()) {
                startTimeoutCheck();
            }
        }
        info("logged in as " + options.getUsername());
        final Socket current = s;
        final BufferedReader in = reader;
        // Each successful connect starts its own reader tied to that socket, which lets dropLink
        // ignore a reader left over from an earlier link.
        new Thread("pim-reader") {
            @Override
            public void run() {
                readLoop(current, in);
            }
        }.start();
        return 0;
    }

    /** Sends msg asking the server for a receipt. */
    public void sendMessage(Message msg) {
        sendMessage(msg, true);
    }

    /**
     * Sends msg; with receipt it is kept as pending until its MessageAck comes, and reported as
     * timed out or in the DisconnectInfo when none comes. Throws IllegalStateException when not
     * connected.
     */
    public void sendMessage(Message msg, boolean receipt) {
        // An id the caller set is kept; otherwise one is generated, so every pending message has a
        // non-null id for the ack match.
        if (msg.getSequenceID() == null) {
            msg.setSequenceID(nextSequenceID());
        }
        msg.setReceiptRequested(receipt);
        // Writing and queueing under one lock stops the ack branch, which takes the same lock,
        // from handling the ack before the message is pending. If sendPacket throws, nothing is
        // queued.
        synchronized (this) {
            sendPacket(msg);
            if (receipt) {
                msg.setSentAtMillis(System.currentTimeMillis());
                pendingMessages.add(msg);
            }
        }
    }

    public synchronized void sendPacket(Packet packet) {
        if (!isConnected()) {
            throw new IllegalStateException("not connected");
        }
        Map<String, Object> frame = packet.toFields();
        // "t" is put last, so a subclass field with that key is overwritten by the packet type.
        frame.put("t", packet.getPacketType());
        try {
            output.write((options.getJsonParser().toJSONString(frame) + "\n").getBytes(StandardCharsets.UTF_8));
            output.flush();
        } catch (IOException e) {
            error("send failed", e);
            // The socket is not dropped here; the caller only sees the IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public void disconnect() {
        disconnect(false);
    }

    /** Closes the link; with close the client is done for good and connect() answers ERROR_CLOSED. */
    public void disconnect(boolean close) {
        if (close) {
            // Never cleared, so every later connect answers ERROR_CLOSED.
            closed = true;
        }
        // A null expected socket drops whatever link is current. A null cause means the handler
        // sees a requested close, and no error is logged.
        dropLink(null, null);
    }

    private void readLoop(Socket current, BufferedReader in) {
        Throwable cause = null;
        try {
            String line;
            // Ends at end of stream, or with an exception when disconnect closes the socket. In
            // that second case dropLink finds the socket already gone and reports nothing again.
            while ((line = in.readLine()) != null) {
                if (line.trim().length() > 0) {
                    handleFrame(line);
                }
            }
            // A clean end of stream still gets a cause, so the handler can tell it apart from a
            // requested close.
            cause = new IOException("closed by server");
        } catch (IOException | RuntimeException e) {
            cause = e;
        }
        dropLink(current, cause);
    }

    private void handleFrame(String line) {
        Map<String, Object> frame = options.getJsonParser().parseAsMap(line);
        if (frame == null) {
            warn("unreadable frame: " + line);
            return;
        }
        Object type = frame.get("t");
        Packet packet = null;
        if ("msg".equals(type)) {
            Message message = new Message();
            message.setFrom(ClientID.wrap(asString(frame.get("from"))));
            message.setTo(ClientID.wrap(asString(frame.get("to"))));
            message.setSequenceID(asString(frame.get("sid")));
            Object content = frame.get("content");
            // Text content passes through unchanged; any other JSON value, such as an object, is
            // serialized back to a string.
            message.setContentString(content == null || content instanceof String
                    ? (String) content : options.getJsonParser().toJSONString(content));
            if (frame.get("time") instanceof Number) {
                // time is read as epoch milliseconds; when it is absent, the time stays unset.
                message.setTime(new Date(((Number) frame.get("time")).longValue()));
            }
            // A receipt that fails to send is only logged; the message still reaches the handler.
            if (options.isSendReceipt() && message.getSequenceID() != null) {
                try {
                    sendPacket(new MessageAck(message.getSequenceID()));
                } catch (IllegalStateException e) {
                    warn("receipt not sent for " + message.getSequenceID());
                }
            }
            packet = message;
        } else if ("ack".equals(type)) {
            // asString makes a numeric sid like 42 compare as "42". A missing sid matches nothing,
            // because pending ids are never null.
            String sid = asString(frame.get("sid"));
            synchronized (this) {
                for (Iterator<Message> it = pendingMessages.iterator(); it.hasNext(); ) {
                    // Every pending message with this id is removed, not only the first one.
                    if (it.next().getSequenceID().equals(sid)) {
                        it.remove();
                    }
                }
            }
            // The handler gets the ack even when no pending message matched.
            packet = new MessageAck(sid);
        } else if ("pong".equals(type)) {
            packet = new PongPacket();
        } else {
            info("ignored frame " + type);
        }
        // Runs on the reader thread without the lock; the handler's boolean result is not used.
        if (packet != null && options.getHandler() != null) {
            options.getHandler().onPacket(packet);
        }
    }

    /** Ends the link once: only the first caller for the current socket reports the disconnect. */
    private void dropLink(Socket expected, Throwable cause) {
        List<Message> pending;
        synchronized (this) {
            // A null socket means another caller already tore this link down; a different socket
            // means the caller's link has been replaced.
            if (socket == null || (expected != null && expected != socket)) {
                return;
            }
            close(socket);
            socket = null;
            output = null;
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            // Copied and then cleared inside the lock, so neither the timer nor a late ack can
            // change the list the handler receives.
            pending = new ArrayList<>(pendingMessages);
            pendingMessages.clear();
        }
        if (cause != null) {
            error("disconnected", cause);
        }
        // Called after the lock is released, so other threads are not held up while the handler
        // runs.
        if (options.getHandler() != null) {
            options.getHandler().onDisconnected(new DisconnectInfo(pending, cause));
        }
    }

    private void startTimeoutCheck() {
        // A Timer created this way runs a non-daemon thread until dropLink cancels it.
        timeoutTimer = new Timer("pim-send-timeout");
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<Message> timedOut = new ArrayList<>();
                // With the default 30 s and the clock at 100000 ms, messages sent before 70000 ms
                // time out. Because the check runs every second, each message is reported 30 to 31
                // s after it was sent.
                long limit = System.currentTimeMillis() - options.getSendTimeoutSeconds() * 1000L;
                // PimClient.this, not the task, is the lock shared with the other users of
                // pendingMessages.
                synchronized (PimClient.this) {
                    for (Iterator<Message> it = pendingMessages.iterator(); it.hasNext(); ) {
                        Message m = it.next();
                        if (m.getSentAtMillis() < limit) {
                            timedOut.add(m);
                            it.remove();
                        }
                    }
                }
                if (!timedOut.isEmpty() && options.getHandler() != null) {
                    options.getHandler().onSendMessageTimeout(timedOut);
                }
            }
        }, 1000, 1000);
    }

    private synchronized String nextSequenceID() {
        // Uses the current time, or one above the last id when the clock has not moved or went
        // back. With last 5000 and now 5000 it gives 5001, then 5002, until the clock passes them.
        lastSequenceID = Math.max(System.currentTimeMillis(), lastSequenceID + 1);
        return String.valueOf(lastSequenceID);
    }

    private static String asString(Object o) {
        // Keeps null as null, rather than turning it into the text "null".
        return o == null ? null : String.valueOf(o);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void info(String message) {
        // Only info is gated by isInfoEnabled; warn and error are sent whenever a logger is set.
        if (options.getLogger() != null && options.getLogger().isInfoEnabled()) {
            options.getLogger().info(message);
        }
    }

    private void warn(String message) {
        if (options.getLogger() != null) {
            options.getLogger().warn(message);
        }
    }

    private void error(String message, Throwable t) {
        if (options.getLogger() != null) {
            options.getLogger().error(message, t);
        }
    }
}
