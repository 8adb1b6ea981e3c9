// Stands in for OnM3U8DownloadListener (jaygoo.library.m3u8downloader): download events of a task,
// delivered on the main thread. Every method does nothing unless overridden.
package jaygoo.library.m3u8downloader;

import jaygoo.library.m3u8downloader.bean.M3U8Task;

public abstract class OnM3U8DownloadListener {
    /** The task is queued behind others. */
    public void onDownloadPending(M3U8Task task) {
    }

    /** The task starts: its playlist is about to be fetched. */
    public void onDownloadPrepare(M3U8Task task) {
    }

    /** One more segment is on disk: itemFileSize bytes, curTs of totalTs done. */
    public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
    }

    /** The task's percentage changed. */
    public void onDownloadProgress(M3U8Task task) {
    }

    /** All segments are saved and task.getM3U8() names the local playlist. */
    public void onDownloadSuccess(M3U8Task task) {
    }

    /** The task was cancelled; segments already saved are kept for the next download. */
    public void onDownloadPause(M3U8Task task) {
    }

    public void onDownloadError(M3U8Task task, Throwable errorMsg) {
    }
}
