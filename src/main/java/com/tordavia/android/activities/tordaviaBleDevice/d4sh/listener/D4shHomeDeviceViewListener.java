/*
 * Declares the callbacks a device home view uses to hand user actions and player events to its
 * host. These cover button taps, microphone touch down and up, video record picks, player load
 * progress, timeout cancels and chart drags. It holds no state, and every method except one must
 * be implemented.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener;

import android.graphics.Bitmap;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;

import java.util.List;

public interface D4shHomeDeviceViewListener {
    void onVideoRecordBtnClick(Boolean isFullScreen);

    void onCancelRecord();

    void stopLive();

    void onEatDataCardViewClick();

    void onDesiccantDataCardViewClick();

    void goToOtaActivity();

    void onDeviceRecordDateImageViewClick();

    void onD4shDeviceHomeMenuMicroPhoneViewClick();

    void onD4shDeviceHomeMenuVlogViewClick();

    void onD4shDeviceVideoRecordClick(D4shVideoRecord video, List<D4shVideoRecord> videoRecords);


    void onPlayerScreenShotBtnClick(Boolean isFullScreen, Bitmap bitmap);

    void onPlayerEatVideoBtnClick();

    void onBackLiveBtnClick();

    void guideShowed();

    void cancelVideoLoadTimeoutMonitoring();

    void cancelLiveLoadTimeoutMonitoring();

    void clickRecordPetName(D4shDayItem mRecord);

    /**
     * All three arguments are boxed Long, so a caller may pass null, and an implementation that
     * unboxes them must allow for that.
     */
    void onPlayerDownloadFullVideo(Long start, Long end,Long incomingCallTime);

    void onVideoQualityChange(int quality);

    void onPlayerStartLoadVideo();

    void onPlayerLoadVideoSuccess();

    void jumpToEventDetail(D4shDailyFeeds.D4shDailyEat.ItemsBean item);

    void cancelFetchVideoSegmentDisposable();

    void onTurnOnCameraBtnClick();

    void onD4shDeviceHomeMenuMicroPhoneViewTouchDown();

    void onD4shDeviceHomeMenuMicroPhoneViewTouchUp();

    void onD4shDeviceVolumeBtnClick();

    void onSeeMoreFeedDataTextViewClick();

    /**
     * Has an empty default body, so implementers that ignore resource disconnects need not
     * override it. needRetry is passed through untouched for an override to act on.
     */
    default void onReDeviceResourcesDisconnected(boolean needRetry) {

    }

    void dragChart(int clickIndex);

    void refreshHome();

    void onPreVideoRecordClick(String start, String end);

    void onFetchVideoSegment(long upLoadTime, long start, Long videoId);

    void onCameraAvailable();
}
