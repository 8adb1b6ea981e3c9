package com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener;

/**
 * Button callbacks of the landscape live view of the D4sh home screen.
 */
public interface D4shHomePlayerLandscapeLiveViewListener {

    void onMicrophoneBtnTouchDown();

    void onMicrophoneBtnTouchUp();

    void onExitFullScreenBtnClick();

    void onVolumeBtnClick();

    void onVideoQualityBtnClick();

    void onVideoRecordBtnClick();

    void onScreenShotBtnClick();

    void onEatVideoBtnClick();

    void onExtraMealBtnClick();
}
