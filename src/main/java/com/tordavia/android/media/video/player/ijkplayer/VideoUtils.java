package com.tordavia.android.media.video.player.ijkplayer;

import com.tordavia.android.api.http.ApiTools;

import java.util.Locale;

/**
 * Helpers for the device videos: the playable url of a media API path, and the display of a play
 * position.
 */
public class VideoUtils {

    /** The url of a media API path (relative to the API server); a full url is kept as it is. */
    public static String getVideoUrl(String mediaApi) {
        if (mediaApi == null || mediaApi.startsWith("http://") || mediaApi.startsWith("https://")) {
            return mediaApi;
        }
        return ApiTools.getApiHTTPSUri() + (mediaApi.startsWith("/") ? mediaApi.substring(1) : mediaApi);
    }

    /** A position in ms as "HH:mm:ss". */
    public static String progress2Time(long progressMs) {
        long seconds = Math.max(0, progressMs) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
