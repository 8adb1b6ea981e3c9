package com.tordavia.android.activities.home.mode;

/**
 * Download addresses of the video SDK's native libraries, one per CPU family (32-bit v7, 64-bit
 * v8). Stored as JSON under AGORA_SO_URL and read by AgoraSoDownloadThread.
 */
public class SoInfor {

    public String soV7Url;

    public String soV8Url;

    public String getSoV7Url() {
        return soV7Url;
    }

    public void setSoV7Url(String soV7Url) {
        this.soV7Url = soV7Url;
    }

    public String getSoV8Url() {
        return soV8Url;
    }

    public void setSoV8Url(String soV8Url) {
        this.soV8Url = soV8Url;
    }
}
