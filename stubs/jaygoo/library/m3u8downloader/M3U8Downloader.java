// Stands in for M3U8Downloader (jaygoo.library.m3u8downloader), on OkHttp: fetches an m3u8
// playlist (following the first stream of a master playlist), saves its keys and ts segments to
// MUtils.getSaveFileDir(url) with M3U8DownloaderConfig's thread count, and writes a local
// playlist that points at them. Tasks run one after another; callbacks arrive on the main thread.
package jaygoo.library.m3u8downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaygoo.library.m3u8downloader.bean.M3U8;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.utils.MUtils;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class M3U8Downloader {
    private static final String TAG = "M3U8Downloader";
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");
    private static final M3U8Downloader INSTANCE = new M3U8Downloader();

    /** Queued and running tasks by URL, and the HTTP calls of each, so cancel can stop them. */
    private final Map<String, M3U8Task> mTasks = new ConcurrentHashMap<>();
    private final Map<M3U8Task, List<Call>> mCalls = new ConcurrentHashMap<>();
    private final ExecutorService mRunner = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    private volatile OnM3U8DownloadListener mListener;
    private Handler mMainHandler;

    public static M3U8Downloader getInstance() {
        return INSTANCE;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        this.mListener = listener;
    }

    /** Does nothing for an empty URL or one already queued or running. */
    public synchronized void download(String url) {
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url)) {
            return;
        }
        M3U8Task task = new M3U8Task(url);
        mTasks.put(url, task);
        mCalls.put(task, new CopyOnWriteArrayList<>());
        notifyListener(task, (l, t) -> l.onDownloadPending(t));
        mRunner.execute(() -> run(task));
    }

    /** Stops a queued or running task and reports it paused; saved segments stay on disk. */
    public synchronized void cancel(String url) {
        M3U8Task task = url == null ? null : mTasks.remove(url);
        if (task == null) {
            return;
        }
        task.setState(M3U8Task.PAUSE);
        List<Call> calls = mCalls.remove(task);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
        notifyListener(task, (l, t) -> l.onDownloadPause(t));
    }

    /** Cancels the task, then deletes its folder once no task is writing into it. */
    public void cancelAndDelete(String url, OnDeleteTaskListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        cancel(url);
        mRunner.execute(() -> {
            try {
                File dir = new File(MUtils.getSaveFileDir(url));
                boolean deleted = !dir.exists() || deleteDir(dir);
                if (listener != null) {
                    post(deleted ? listener::onSuccess : listener::onFail);
                }
            } catch (RuntimeException e) {
                if (listener != null) {
                    post(() -> listener.onError(e));
                }
            }
        });
    }

    private void run(M3U8Task task) {
        if (!isActive(task)) {
            return;
        }
        task.setState(M3U8Task.DOWNLOADING);
        notifyListener(task, (l, t) -> l.onDownloadPrepare(t));
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(M3U8DownloaderConfig.getConnTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(M3U8DownloaderConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            File dir = new File(MUtils.getSaveFileDir(task.getUrl()));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            HttpUrl playlistUrl = HttpUrl.get(task.getUrl());
            String playlist = fetchText(client, task, playlistUrl);
            HttpUrl variant = firstVariant(playlistUrl, playlist);
            if (variant != null) {
                playlistUrl = variant;
                playlist = fetchText(client, task, playlistUrl);
            }
            // Rewrites the playlist line by line: keys and segments become local files.
            StringBuilder local = new StringBuilder();
            List<HttpUrl> segmentUrls = new ArrayList<>();
            List<File> segmentFiles = new ArrayList<>();
            int keys = 0;
            for (String raw : playlist.split("\r?\n")) {
                String line = raw.trim();
                if (line.startsWith("#EXT-X-KEY")) {
                    Matcher m = KEY_URI.matcher(line);
                    if (m.find()) {
                        File keyFile = new File(dir, "key" + keys++ + ".key");
                        if (!keyFile.exists()) {
                            fetchToFile(client, task, playlistUrl.resolve(m.group(1)), keyFile);
                        }
                        line = line.substring(0, m.start(1)) + keyFile.getAbsolutePath() + line.substring(m.end(1));
                    }
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    File ts = new File(dir, String.format("%05d.ts", segmentUrls.size()));
                    segmentUrls.add(playlistUrl.resolve(line));
                    segmentFiles.add(ts);
                    line = ts.getAbsolutePath();
                }
                local.append(line).append('\n');
            }
            if (segmentUrls.isEmpty()) {
                throw new IOException("no segments in " + playlistUrl);
            }
            downloadSegments(client, task, segmentUrls, segmentFiles);
            File localPlaylist = new File(dir, "local.m3u8");
            try (OutputStream out = new FileOutputStream(localPlaylist)) {
                out.write(local.toString().getBytes(StandardCharsets.UTF_8));
            }
            synchronized (this) {
                if (!isActive(task)) {
                    return;
                }
                mTasks.remove(task.getUrl());
                mCalls.remove(task);
            }
            task.setM3U8(new M3U8(localPlaylist.getAbsolutePath()));
            task.setState(M3U8Task.SUCCESS);
            notifyListener(task, (l, t) -> l.onDownloadSuccess(t));
        } catch (Exception e) {
            Throwable error = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
            synchronized (this) {
                if (!isActive(task)) {
                    return; // cancelled: already reported as paused
                }
                mTasks.remove(task.getUrl());
                mCalls.remove(task);
            }
            if (M3U8DownloaderConfig.isDebugMode()) {
                Log.w(TAG, "download failed: " + task.getUrl(), error);
            }
            task.setState(M3U8Task.ERROR);
            notifyListener(task, (l, t) -> l.onDownloadError(t, error));
        }
    }

    private void downloadSegments(OkHttpClient client, M3U8Task task, List<HttpUrl> urls, List<File> files) throws Exception {
        int total = urls.size();
        AtomicInteger done = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(M3U8DownloaderConfig.getThreadCount());
        try {
            List<Future<?>> futures = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                HttpUrl url = urls.get(i);
                File file = files.get(i);
                futures.add(pool.submit(() -> {
                    // A segment saved by an earlier, stopped run is kept.
                    if (!file.exists()) {
                        fetchToFile(client, task, url, file);
                    }
                    int cur = done.incrementAndGet();
                    if (isActive(task)) {
                        task.setProgress(cur * 100 / total);
                        long size = file.length();
                        notifyListener(task, (l, t) -> {
                            l.onDownloadItem(t, size, total, cur);
                            l.onDownloadProgress(t);
                        });
                    }
                    return null;
                }));
            }
            for (Future<?> f : futures) {
                f.get();
            }
        } finally {
            pool.shutdownNow();
        }
    }

    private String fetchText(OkHttpClient client, M3U8Task task, HttpUrl url) throws IOException {
        try (Response response = execute(client, task, url)) {
            return response.body().string();
        }
    }

    /** Writes to a temporary file first, so a stopped download leaves no partial segment. */
    private void fetchToFile(OkHttpClient client, M3U8Task task, HttpUrl url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        try (Response response = execute(client, task, url);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot save " + file);
        }
    }

    private Response execute(OkHttpClient client, M3U8Task task, HttpUrl url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        String token = M3U8DownloaderConfig.getRequestToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("X-Session", token);
        }
        Call call = client.newCall(request.build());
        List<Call> calls = mCalls.get(task);
        if (calls == null) {
            throw new IOException("Canceled");
        }
        calls.add(call);
        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response;
        } finally {
            calls.remove(call);
        }
    }

    /** The first stream of a master playlist, or null for a media playlist. */
    private static HttpUrl firstVariant(HttpUrl base, String playlist) {
        boolean streamInf = false;
        for (String raw : playlist.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInf = true;
            } else if (streamInf && !line.isEmpty() && !line.startsWith("#")) {
                return base.resolve(line);
            }
        }
        return null;
    }

    private boolean isActive(M3U8Task task) {
        return mTasks.get(task.getUrl()) == task;
    }

    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() ? !deleteDir(child) : !child.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** The listener sees the task as it was when the event happened, not as it is when delivered. */
    private void notifyListener(M3U8Task task, BiConsumer<OnM3U8DownloadListener, M3U8Task> event) {
        M3U8Task snapshot = new M3U8Task(task.getUrl());
        snapshot.setState(task.getState());
        snapshot.setProgress(task.getProgress());
        snapshot.setM3U8(task.getM3U8());
        post(() -> {
            OnM3U8DownloadListener listener = mListener;
            if (listener != null) {
                event.accept(listener, snapshot);
            }
        });
    }

    private synchronized void post(Runnable runnable) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }
}
