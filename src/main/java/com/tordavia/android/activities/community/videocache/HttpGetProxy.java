package com.tordavia.android.activities.community.videocache;

/**
 * Local cache for post videos: a DownloadThread fills a cache file and reports the end of the
 * download to its IHttpGetProxyListener.
 */
public class HttpGetProxy {

    public interface IHttpGetProxyListener {

        /** success is false when the download stopped on an error. */
        void onComplete(boolean success);
    }
}
