package com.tordavia.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.repository.IRepository;

import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: the app's cloud API served on this machine. Each reply is the JSON given for a path
 * (the part after the API base, e.g. "user/login"); other paths answer 404. The app's clients are
 * pointed at it the way ApiTools.setApiBaseUrl does, but over plain http.
 */
public final class LocalApi implements AutoCloseable {
    /**
     * The path of the app's own API base (its version segment), taken from ApiTools' default when
     * this class loads, before any LocalApi points the base here.
     */
    private static final String APP_BASE_PATH = URI.create(ApiTools.SAMPLE_API_URI).getRawPath().replaceFirst("^/+", "");

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** Every request as "path?query body", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the path after the base; a client still built on the app's own base keeps that base's
            // path (APP_BASE_PATH, its version segment), which the app's real gateway has too
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith(APP_BASE_PATH)) {
                path = path.substring(APP_BASE_PATH.length());
            }
            byte[] in = readAll(exchange.getRequestBody());
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(URLDecoder.decode(path + "?" + (query == null ? "" : query) + " "
                    + new String(in, StandardCharsets.UTF_8), "UTF-8"));
            String json = replies.get(path);
            byte[] out = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiTools.SAMPLE_API_URI = base;
        AsyncHttpUtil.setBaseUrl(base);
        BaseApplication.repositoryManager.setBaseUrl(base);
        // The repositories' client (IRepository's, taken on first use) may be an earlier test's,
        // whose services were made on that test's base (a region gateway with its own path): point
        // it here too, and have its services made anew.
        IRepository.repositoryManager.setBaseUrl(base);
        synchronized (IRepository.repositoryManager.mRetrofitServiceCache) {
            IRepository.repositoryManager.mRetrofitServiceCache.clear();
        }
    }

    /** Answers requests to path with json. */
    public LocalApi reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** The last request to path, as "path?query body", waiting for it; null if none came. */
    public String request(String path) {
        await(() -> find(path) != null);
        return find(path);
    }

    private String find(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).startsWith(path + "?")) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until condition holds, for up to ten seconds; returns the condition. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // runs what is due, but a bounded number of tasks, so a task that posts itself again
            // at once can't hold the test
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 10_000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Like await, but moves the main looper's clock 20 ms a round, so frames run: while a screen
     * waits to be laid out, the main queue (where the app's answers arrive) is held until a frame runs.
     */
    public static boolean awaitFrames(BooleanSupplier condition) {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        // A scan a screen started ends with its test: the next test's app can't end it.
        DeviceScanManager.getInstance().stopScan();
        try {
            // Requests still on their way (or waiting to retry) would fail into the next test, even
            // while Robolectric sets up its app; the callback client's are cancelled with the test.
            Field client = AsyncHttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).cancelAllRequests(true);
            // Robolectric doesn't destroy the screens of a test, so they stay subscribed to the app's
            // event bus; drop them, so the next test's events reach only its own screens.
            Field subscriptions = EventBus.class.getDeclaredField("mSubscriptions");
            subscriptions.setAccessible(true);
            ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
            // the scanner is one for the whole app and stays subscribed
            EventBus.getDefault().register(DeviceScanManager.getInstance());
            // nor do they unregister their local broadcast receivers: the next test's app gets a
            // broadcast manager of its own
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
