package com.tordavia.android.activities.tordaviaBleDevice.listener;

/**
 * Taps on the landscape record view of the device player: play, preview or full video, seek bar,
 * volume, speed, recording, screenshot, eating video, back to live, more actions, audit and
 * feedback.
 */
public interface BaseTordaviaPlayerLandscapeRecordViewListener {

    void onRecordViewPreviewVideoBtnClick();

    void onRecordViewFullVideoBtnClick();

    void onSeekbarStartMoving();

    void onRecordViewSeekbarProgressChanged(int progress);

    void onRecordAudit();

    void onRecordFeedbackClick();

    void onRecordViewPlayBtnClick();

    void onRecordViewExitFullScreenBtnClick();

    void onRecordViewVolumeBtnClick();

    void onRecordViewTimesSpeedBtnClick();

    void onRecordViewVideoRecordBtnClick();

    void onRecordViewScreenShotBtnClick();

    void onRecordViewEatVideoBtnClick();

    void onRecordViewBackLiveBtnClick();

    void onRecordViewMoreActionBtnClick();

    void onRecordViewStopStartVideoBtnClick();
}
