/*
 * Downloads a URL into a local file on its own thread, resuming from the file's existing length
 * with an HTTP Range request, and reports the outcome through an HttpGetProxy listener. The
 * constructor seeds mDownloadSize from any file already at the path. startThread runs download at
 * most once, and stopThread raises mStop, which the copy loop checks between 1 KB reads, and also
 * deletes the file. Callers poll progress and state through the public fields and getters.
 */
package com.tordavia.android.activities.community.videocache;

import android.util.Log;

import com.tordavia.android.utils.TordaviaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    public static final String TAG = "DownloadThread";

    public String mUrl;

    public String mPath;

    public boolean mDownloading;

    public long mDownloadSize;

    public boolean mStop;

    public boolean mStarted;

    public boolean mError;

    public HttpGetProxy.IHttpGetProxyListener mHttpGetProxyListener;

    public DownloadThread(String url, String path, HttpGetProxy.IHttpGetProxyListener listener) {
        mUrl = url;
        mPath = path;
        File file = new File(mPath);
        if (file.exists()) {
            // An existing file's length becomes the resume offset for the Range header.
            mDownloadSize = file.length();
        } else {
            mDownloadSize = 0;
        }
        mHttpGetProxyListener = listener;
        mStop = false;
        mDownloading = false;
        mStarted = false;
        mError = false;
    }

    @Override
    public void run() {
        mDownloading = true;
        download();
    }

    public void startThread() {
        // Thread.start throws if called twice, so the flag limits each instance to one start.
        if (!mStarted) {
            this.start();
            mStarted = true;
            mStop = false;
        }
    }

    public void stopThread() {
        mStop = true;
        File file = new File(mPath);
        // Removing the partial file means a new DownloadThread for this path starts from zero.
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public boolean isError() {
        return mError;
    }

    public long getDownloadedSize() {
        return mDownloadSize;
    }

    public boolean isDownloadSuccessed() {
        // True whenever any bytes are counted, including a length taken from a file that already
        // existed at construction.
        if (mDownloadSize == 0) {
            return false;
        }
        return true;
    }

    public final void download() {
        URL url;
        HttpURLConnection conn;
        InputStream ins = null;
        FileOutputStream fos = null;
        TordaviaLog.d("start download ");
        // This return comes before the try, so the finally block does not run and the listener is
        // not called.
        if (mStop) {
            TordaviaLog.d("mStop " + mStop);
            return;
        }
        try {
            url = new URL(mUrl);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            // E.g. a 4096-byte partial file sends "bytes=4096-".
            if (mDownloadSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + mDownloadSize + "-");
            }
            ins = conn.getInputStream();

            // append to a partially downloaded file if one exists
            if (mDownloadSize == 0 || conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // Only a 206 reply to a range request appends; a 200 reply, or a fresh download,
                // overwrites the file and resets the count to zero.
                mDownloadSize = 0;
                fos = new FileOutputStream(mPath);
                Log.i(TAG, "download file:" + mPath);
            } else {
                fos = new FileOutputStream(mPath, true);
                Log.i(TAG, "append exists file:" + mPath);
            }
            byte[] buffer = new byte[1024];
            int readLen = 0;
            if (mStop) {
                Log.i(TAG, "download has stoped :" + mPath);
                TordaviaLog.d("download has stoped : " + mPath);
                // This return is inside the try, so the finally still runs and reports failure.
                return;
            }
            while ((!mStop) && ((readLen = ins.read(buffer)) != -1)) {
                fos.write(buffer, 0, readLen);
                mDownloadSize += readLen;
            }
        } catch (Exception e) {
            mError = true;
            TordaviaLog.d("download error:" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                }
            }
            mDownloading = false;
            File file = new File(mPath);
            // An empty leftover file is removed, so a later constructor sees no file and does not
            // send a Range header.
            if (file.exists() && file.length() == 0) {
                file.delete();
            }
            TordaviaLog.d("Download video complete, error: " + mError);
            // Reports success only when no exception occurred and the download was not stopped.
            mHttpGetProxyListener.onComplete(!mError && !mStop);
        }
    }

}
