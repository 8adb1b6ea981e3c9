/*
 * Callbacks that a video record view sends to its host: toolbar actions such as volume, share,
 * feedback and downloads, page and playback speed changes, player start and restart, media source
 * switches, H5 redirects and event deletion. onRecordAudit is the only method with a default body,
 * which is empty, so implementers may leave it out.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

public interface TordaviaDeviceVideoRecordViewListener {

    public void onVirtualMoreClick();

    public void onVolumeBtnClick();

    public void onShareBtnClick();

    public void onPreviewVideoDownload();

    public void onFullVideoDownload();

    public void onPageScrolled(int position);

    public void onTimesSpeedChanged(int timesSpeedIndex);

    public void onSaveImage();

    public void onInitSuccess();

    public void onPlayerStartPlay(boolean playedEventBoolean);

    void onVideoRestart();

    void onRedirectToH5(String url);

    default void onRecordAudit(){}

    void onFeedbackBtnClick();

    void onCurMediaSourceChanged(int ii);

    void onEventDelete();
}
