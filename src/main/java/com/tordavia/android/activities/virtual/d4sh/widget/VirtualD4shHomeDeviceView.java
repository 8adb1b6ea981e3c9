package com.tordavia.android.activities.virtual.d4sh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.shopify.sample.util.MallUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shHomeDeviceView;
import com.tordavia.oversea.R;

/**
 * The home body of the demo D4sh/D4h. It is the device's home view, except that the "live"
 * picture is a video the demo data points to, played by the ordinary player from a URL, and the
 * device's shop link is kept as its buy entry.
 */
public class VirtualD4shHomeDeviceView extends D4shHomeDeviceView {
    private String deviceUrl;
    private TextView buyView;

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
     * The demo device's shop link: the buy entry under the player (as the demo D3's), not a
     * picture to play. An empty link hides the entry.
     */
    public void setDeviceUrl(String url) {
        deviceUrl = url;
        if (buyView == null) {
            buyView = new TextView(getContext());
            buyView.setText(R.string.Buy_immediately);
            buyView.setGravity(Gravity.CENTER);
            buyView.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            buyView.setOnClickListener(v -> MallUtils.goToWebOrProductDetail(getContext(), deviceUrl, 2));
            // after the player, in the page's scrolling column
            ((ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(0)).addView(buyView, 1);
        }
        buyView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    }

    /**
     * Plays url as the live picture, muted or not.
     */
    public void setLiveUrl(String url, boolean mute) {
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
