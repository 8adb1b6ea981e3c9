package com.tordavia.android.activities.virtual.d4sh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shHomeDeviceView;

/**
 * The home body of the demo D4sh/D4h. It is the device's home view, except that the "live"
 * picture is a video the demo data points to, played by the ordinary player from a URL.
 */
public class VirtualD4shHomeDeviceView extends D4shHomeDeviceView {
    private String deviceUrl;

    public VirtualD4shHomeDeviceView(Context context) {
        super(context);
    }

    public VirtualD4shHomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualD4shHomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setd4shHomeDeviceViewListener(D4shHomeDeviceViewListener listener) {
        setD4shHomeDeviceViewListener(listener);
    }

    /**
     * day is yyyyMMdd, date its text.
     */
    public void setD4shDeviceRecordDateTextViewText(String day, String date) {
        setD4shDeviceRecordDateTextViewText(day, date, null);
    }

    /**
     * The demo device's video, played as the live picture until a live URL arrives.
     */
    public void setDeviceUrl(String url) {
        deviceUrl = url;
        if (videoType == VIDEO_LIVE && playerStatus != PLAYING && !TextUtils.isEmpty(url)) {
            setLiveUrl(url, true);
        }
    }

    /**
     * Plays url as the live picture, muted or not.
     */
    public void setLiveUrl(String url, boolean mute) {
        if (TextUtils.isEmpty(url)) {
            url = deviceUrl;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoType = VIDEO_LIVE;
        getPlayer().clearCoverView();
        getPlayer().startVideo(url);
        if (mute) {
            getPlayer().openMuteVolume();
        } else {
            getPlayer().closeMuteVolume();
        }
        setVolumeIcon(mute);
        onPrepared();
    }

    public void continuePlay() {
        getPlayer().continuePlay();
    }

    public void switchMuteVolume() {
        getPlayer().switchMuteVolume();
    }
}
