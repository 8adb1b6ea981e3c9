/*
 * Keeps one TCP connection at a time. connect closes any earlier connection, then a new thread
 * connects with a timeout, reports onConnected and loops on reads. Each chunk it reads is copied
 * into its own packet. sendData queues writes on a single-thread executor that belongs to the
 * current connection. The fields socket and connected are shared between callers, the connection
 * thread and the writer. closeQuietly clears connected and reports a disconnect only when the
 * socket it closes is still current or none is set. Every delegate callback is posted to the main
 * looper.
 */
package com.lanridor.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.lanridor.socketclient.helper.SocketClientDelegate;
import com.lanridor.socketclient.helper.SocketResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP client: connects on a background thread, reads on another and hands each read (as one
 * SocketResponsePacket) and the connection changes to its delegates on the main thread. Writes go
 * out in order on a single writer thread.
 */
public class SocketClient {

    /**
     * In milliseconds, so 15000 gives 15 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;

    /**
     * Copy-on-write lets the main thread iterate in post while another thread registers or removes
     * a delegate.
     */
    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService writer;
    private volatile Socket socket;
    /**
     * This is volatile because the connection thread writes it while callers read it in
     * isConnected and sendData.
     */
    private volatile boolean connected;

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.remove(delegate);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects to host:port, closing any earlier connection first.
     */
    public synchronized void connect(final String host, final int port) {
        // The old socket is closed and its writer shut down before the fields are pointed at the
        // new ones.
        disconnect();
        final Socket s = new Socket();
        socket = s;
        final ExecutorService w = Executors.newSingleThreadExecutor();
        writer = w;
        // The thread uses the locals s and w, not the fields, so it closes only its own socket and
        // executor after a later connect replaces them.
        new Thread(() -> {
            try {
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                connected = true;
                post(d -> d.onConnected(this));
                read(s);
            } catch (IOException e) {
                // connect failed or the connection broke
                if (!connected && socket == s) {
                    // This reports only a connect that never succeeded and has not been
                    // superseded. A broken live connection is reported by closeQuietly instead,
                    // which avoids a second callback.
                    post(d -> d.onDisconnected(this));
                }
            }
            // This runs both when the stream ends and after an exception.
            closeQuietly(s);
            w.shutdown();
        }, "SocketClient-" + host).start();
    }

    private void read(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            // The buffer is reused by the next read, so each packet takes its own copy. A 10-byte
            // read gives a 10-byte packet.
            final SocketResponsePacket packet = new SocketResponsePacket(Arrays.copyOf(buffer, n));
            post(d -> d.onResponse(this, packet));
        }
    }

    public void sendString(String message) {
        if (message != null) {
            sendData(message.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void sendData(final byte[] data) {
        final Socket s = socket;
        ExecutorService w = writer;
        // Data sent while no connection is up is dropped without notice.
        if (s == null || w == null || !connected) {
            return;
        }
        w.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // Closing the socket ends the blocked read, so the connection thread finishes too.
                closeQuietly(s);
            }
        });
    }

    public synchronized void disconnect() {
        Socket s = socket;
        // Clearing socket first means closeQuietly sees null and reports the disconnect.
        socket = null;
        if (writer != null) {
            writer.shutdown();
            writer = null;
        }
        if (s != null) {
            closeQuietly(s);
        }
    }

    private void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
        boolean wasConnected;
        synchronized (this) {
            // For example, an old socket closed after a new connect sees socket set to the new
            // one, so nothing changes.
            wasConnected = connected && (socket == null || socket == s);
            if (socket == null || socket == s) {
                connected = false;
            }
        }
        if (wasConnected) {
            post(d -> d.onDisconnected(this));
        }
    }

    private interface Call {
        void on(SocketClientDelegate delegate);
    }

    private void post(final Call call) {
        mainHandler.post(() -> {
            for (SocketClientDelegate d : delegates) {
                call.on(d);
            }
        });
    }
}
