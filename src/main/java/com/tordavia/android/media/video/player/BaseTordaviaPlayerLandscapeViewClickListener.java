package com.tordavia.android.media.video.player;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;

/**
 * Taps on the landscape (full screen) controls of the device player: play, volume, talk (press and
 * release), screenshot, recording, eating video, speed, date, extra meal, camera turn, back to live,
 * exit full screen, seek bar, downloads, saving an image, feedback and audit of a record, the
 * virtual device's more button and deleting an event. Each method does nothing unless
 * overridden.
 */
public interface BaseTordaviaPlayerLandscapeViewClickListener {

    default void onLandscapePlayBtnClick() {
    }

    default void onLandscapeVolumeBtnClick() {
    }

    default void onLandscapeIntercomBtnTouchDown() {
    }

    default void onLandscapeIntercomBtnTouchUp() {
    }

    default void onLandscapeScreenShotBtnClick() {
    }

    default void onLandscapeRecordBtnClick() {
    }

    default void onCancelRecord() {
    }

    default void onLandscapeEatVideoBtnClick() {
    }

    default void onLandscapeTimeSpeedBtnClick(int index) {
    }

    default void onLandscapeCcvlBtnClick(boolean show, int type) {
    }

    default void onLandscapeDatePickerBtnClick() {
    }

    default void onLandscapeExtraMealBtnClick() {
    }

    default void onLandscapeTripodHeadBtnClick() {
    }

    default void onBackLiveBtnClick() {
    }

    default void onExitFullScreenBtnClick() {
    }

    default void onSeekbarStartMoving() {
    }

    default void onSeekbarProgressChanged(int progress) {
    }

    default void onFastForwardResult(boolean isSuccess) {
    }

    default void onFastBackwardResult(boolean isSuccess) {
    }

    default void onPreviewVideoDownload() {
    }

    default void onFullVideoDownload() {
    }

    default void onDownloadFullVideo(Long deviceId, Long startTime, Long endTime, Long size) {
    }

    default void onDeleteEatVideoBtnClick(String url, int type, int index, int size) {
    }

    default void onDeleteEatVideoBtnClick(int groupPosition, String deviceTimes, long deviceId, long videoFeedingId,
                                          int videoStatus) {
    }

    default void onPreVideoRecordClick(String videoUrl, String videoTime) {
    }

    default void onCompareImageClick(D4shDayItem dayItem) {
    }

    default void onLandscapeQualityBtnClick(int quality) {
    }

    default void onEventDelete() {
    }

    default void onSaveImage() {
    }

    default void onRecordAudit() {
    }

    default void onRecordFeedbackClick() {
    }

    default void onVirtualMoreClick() {
    }

    default void onMultipleVideoItemClick(int index) {
    }

    default void onVideoRecordClick(Integer type, String previewUrl, String fullVideoUrl, Float timesSpeed, Long deviceId,
                                    Long startTime, int length, String title, String time, D4shDayItem item, long videoLen) {
    }
}
