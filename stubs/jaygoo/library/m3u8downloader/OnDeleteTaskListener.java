// Stands in for OnDeleteTaskListener (jaygoo.library.m3u8downloader): outcome of cancelAndDelete.
package jaygoo.library.m3u8downloader;

public interface OnDeleteTaskListener {
    void onStart();

    void onSuccess();

    void onFail();

    void onError(Throwable e);
}
