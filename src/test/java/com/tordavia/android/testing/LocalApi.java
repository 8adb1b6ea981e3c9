package com.tordavia.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpClient;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.cloud.CloudApi;

import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: the app's cloud API served on this machine by its stand-in (stubs/, CloudApi). Each
 * reply is the JSON given for a path (the part after the API base, e.g. "user/login"); other paths
 * answer 404. The app's clients are pointed at it the way ApiTools.setApiBaseUrl does, but over
 * plain http; the fixed https hosts of the passport and the app update reach it through the test
 * run's hosts file.
 */
public final class LocalApi implements AutoCloseable {
    /**
     * The path of the app's own API base (its version segment), taken from ApiTools' default when
     * this class loads, before any LocalApi points the base here.
     */
    private static final String APP_BASE_PATH = URI.create(ApiTools.SAMPLE_API_URI).getRawPath().replaceFirst("^/+", "");

    private final CloudApi server;
    /** Every request as "path?query body", in order. */
    public final List<String> requests;

    public LocalApi() throws IOException {
        // a client still built on the app's own base keeps that base's path (APP_BASE_PATH, its
        // version segment), which the app's real gateway has too
        server = new CloudApi(APP_BASE_PATH).serveHttps(ApiTools.PASSPORT_API_URI).serveHttps(ApiTools.getServiceUpdateUri());
        requests = server.requests;
        String base = server.baseUrl();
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
        server.reply(path, json);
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

    @Override
    public void close() {
        server.close();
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
