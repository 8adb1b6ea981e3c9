/*
 * Gathers player helpers. It builds the cloud-storage playlist URL for a device and time, and
 * makes timestamped .mp4 paths in the external cache directory for recordings and transcodes. It
 * also picks the layout resource for each player cover state. In the four purchase-package covers,
 * the app-version-checking state takes precedence and shows one shared layout. Otherwise the
 * current orientation of the app context's resources chooses between a landscape layout and the
 * default one. The expired covers return fixed layouts with no version or orientation check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.res.Configuration;

import androidx.annotation.LayoutRes;

import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.Locale;

public class PlayerUtils {
    public static final int RECORD_MIN_TIME = 5000;

    /**
     * Type 0 selects the d4sh path segment and any other value selects d4h, appended directly to
     * the base URI. For example, deviceId 12 and startTime 1000 give
     * d4sh/getM3u8?deviceId=12&startTime=1000&moduleType=CLOUD_STORAGE. Locale.ROOT keeps the
     * digits ASCII.
     */
    public static VideoData getD4shVideoData(long deviceId, int type, long startTime) {
        String url = ApiTools.getApiHTTPSUri();
        url += String.format(Locale.ROOT, (type == 0?"d4sh":"d4h") + "/getM3u8?deviceId=%d&startTime=%d&moduleType=%s", deviceId, startTime, "CLOUD_STORAGE");
        return new VideoData("", url, 0, 0, 0.0f);
    }

    /**
     * Builds a name of the form tordavia_<millis>.mp4 in the external cache directory. Two calls in
     * the same millisecond return the same path.
     */
    public static String getVideoRecordFileName() {
        // Needs external storage to be available, because getExternalCacheDir returns null when it
        // is not.
        String defaultVideoPath = CommonUtils.getAppContext().getExternalCacheDir().getAbsolutePath();
        File flyBangDir = new File(defaultVideoPath);
        long time = System.currentTimeMillis();
        String fileName = "tordavia_" + time + ".mp4";
        return new File(flyBangDir, fileName).getAbsolutePath();
    }

    /**
     * The track index separates tracks recorded in the same millisecond, e.g.
     * tordavia_<millis>T_2.mp4.
     */
    public static String getVideoRecordFileName(int trackIndex) {
        String defaultVideoPath = CommonUtils.getAppContext().getExternalCacheDir().getAbsolutePath();
        File flyBangDir = new File(defaultVideoPath);
        long time = System.currentTimeMillis();
        // For example, trackIndex 2 gives tordavia_<millis>T_2.mp4 directly in the external cache
        // directory.
        String fileName = "tordavia_" + time + "T_" + trackIndex + ".mp4";
        return new File(flyBangDir, fileName).getAbsolutePath();
    }

    /**
     * Uses the same naming as the track-index overload, but under a record subdirectory of the
     * external cache. mkdirs creates that subdirectory, and any missing parents, when it does not
     * exist yet.
     */
    public static String getTranscodeRecordFileName(int trackIndex) {
        String defaultVideoPath = CommonUtils.getAppContext().getExternalCacheDir().getAbsolutePath() + "/record";
        File flyBangDir = new File(defaultVideoPath);
        if (!flyBangDir.exists()){
            flyBangDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        String fileName = "tordavia_" + time + "T_" + trackIndex + ".mp4";
        return new File(flyBangDir, fileName).getAbsolutePath();
    }

    /**
     * Version checking takes precedence over orientation. Only ORIENTATION_LANDSCAPE gets the
     * landscape layout; portrait and undefined orientations both get the default layout.
     */
    @LayoutRes
    public static int getNoServicePurchasePackageCoverView() {
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            return R.layout.tordavia_player_app_version_checking_cover_view;
        } else {
            if (CommonUtils.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return R.layout.tordavia_player_no_service_warn_cover_view_landscape;
            } else {
                return R.layout.tordavia_player_no_service_warn_cover_view;
            }
        }
    }

    @LayoutRes
    public static int getFullVideoExpiredCoverView() {
        return R.layout.tordavia_player_full_video_expired_cover_view;
    }

    @LayoutRes
    public static int getRenewalPurchasePackageCoverView() {
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            return R.layout.tordavia_player_app_version_checking_cover_view;
        } else {
            if (CommonUtils.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return R.layout.tordavia_player_renewal_warn_cover_view_landscape;
            } else {
                return R.layout.tordavia_player_renewal_warn_cover_view;
            }
        }
    }

    @LayoutRes
    public static int getFreePurchasePackageCoverView() {
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            return R.layout.tordavia_player_app_version_checking_cover_view;
        } else {
            if (CommonUtils.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return R.layout.tordavia_player_free_warn_cover_view_landscape;
            } else {
                return R.layout.tordavia_player_free_warn_cover_view;
            }
        }
    }

    @LayoutRes
    public static int getSubscribePurchasePackageCoverView() {
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            return R.layout.tordavia_player_app_version_checking_cover_view;
        } else {
            if (CommonUtils.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return R.layout.tordavia_player_subscribe_warn_cover_view_landscape;
            } else {
                return R.layout.tordavia_player_subscribe_warn_cover_view;
            }
        }
    }

    @LayoutRes
    public static int getNoServiceVideoExpiredCoverView() {
        return R.layout.tordavia_player_video_expired_cover_view;
    }

    @LayoutRes
    public static int getImageExpiredCoverView() {
        return R.layout.tordavia_player_image_expired_cover_view;
    }
}
