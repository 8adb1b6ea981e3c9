// Stands in for M3U8Task (jaygoo.library.m3u8downloader): one playlist download. The state values
// follow the download states the app stores with its records: 0 failed, 1 done, 2 stopped,
// 3 waiting, 4 running.
package jaygoo.library.m3u8downloader.bean;

public class M3U8Task {
    public static final int ERROR = 0;
    public static final int SUCCESS = 1;
    public static final int PAUSE = 2;
    public static final int PENDING = 3;
    public static final int DOWNLOADING = 4;

    private final String url;
    private volatile int state = PENDING;
    private volatile int progress;
    private volatile M3U8 m3u8;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Percent of segments saved, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public M3U8 getM3U8() {
        return m3u8;
    }

    public void setM3U8(M3U8 m3u8) {
        this.m3u8 = m3u8;
    }
}
