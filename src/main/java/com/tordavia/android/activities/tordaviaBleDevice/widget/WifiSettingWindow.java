/*
 * A popup listing Wi-Fi networks to choose from, sized to two thirds of the screen height, with a
 * loading icon that spins once shown. setWifiList picks one of two adapters depending on the
 * isSupport5G flag given at construction. Adapter taps come back through onClick(WifiInfo,
 * boolean), which forwards them to the caller's OnClickListener. That method dismisses the popup
 * unless a connection is starting.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.adapter.AllWifiInfoAdapter;
import com.tordavia.android.activities.device.adapter.AllWifiInfoSupport5GAdapter;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingWindow extends BaseTordaviaWindow implements View.OnClickListener, AllWifiInfoAdapter.OnClickListener, AllWifiInfoSupport5GAdapter.OnClickListener {

    private TextView tvSubTitle;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivLoading;
    private LinearLayout menuLayout;
    private TextView tvCancel;
    private RecyclerView rvWifiInfo;

    private AllWifiInfoSupport5GAdapter allWifiInfoSupport5GAdapter;
    private AllWifiInfoAdapter allWifiInfoAdapter;
    private RotateAnimation animation;

    private OnClickListener mListener;

    private TextView tvTip;
    private TextView tvChoiceOne;
    private TextView tvChoiceTwo;

    /**
     * Appended to on every setWifiList call, so repeated calls accumulate entries.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private float maxHeight;
    /**
     * Fixed at construction; chooses the adapter type in setWifiList and which adapter getListData
     * reads.
     */
    private boolean isSupport5G;

    public WifiSettingWindow(final Context context, boolean isSupport5G, OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.wifi_setting_window, null), true);
        this.context = context;
        this.mListener = listener;
        this.isSupport5G = isSupport5G;
        ivClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        tvSubTitle = (TextView) getContentView().findViewById(R.id.tv_sub_title);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        ivLoading = (ImageView) getContentView().findViewById(R.id.iv_loading);
        rvWifiInfo = (RecyclerView) getContentView().findViewById(R.id.rv_wifi_info);
        tvCancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        rvWifiInfo.setLayoutManager(new LinearLayoutManager(context));
        tvCancel.setOnClickListener(this);
        // Two thirds of the display height in pixels, e.g. 2400 px gives 1600 px for the menu
        // container.
        maxHeight = BaseApplication.displayMetrics.heightPixels / 3.0f * 2.0f;
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        layoutParams.height = (int) maxHeight;
        menuView.setLayoutParams(layoutParams);
    }

    /**
     * Each call builds a new adapter that replaces the previous one on the list, with this window
     * registered as its click listener.
     */
    public void setWifiList(List<WifiInfo> infoList, List<ScanResult> scanResultList) {
        this.scanResults.addAll(scanResultList);
        if (isSupport5G) {
            allWifiInfoSupport5GAdapter = new AllWifiInfoSupport5GAdapter(context, scanResultList, infoList, this);
            rvWifiInfo.setAdapter(allWifiInfoSupport5GAdapter);
        } else {
            allWifiInfoAdapter = new AllWifiInfoAdapter(context, scanResultList, infoList, this);
            rvWifiInfo.setAdapter(allWifiInfoAdapter);
        }
    }

    /**
     * Returns the active adapter's list, or null before setWifiList has run.
     */
    public List<WifiInfo> getListData() {
        if (isSupport5G) {
            if (allWifiInfoSupport5GAdapter != null) {
                return allWifiInfoSupport5GAdapter.getWifiInfos();
            }
        } else {
            if (allWifiInfoAdapter != null) {
                return allWifiInfoAdapter.getWifiInfos();
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void show(View parent) {
        // One full turn about the icon's center per second, repeated indefinitely until the view's
        // animation is cleared.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivLoading.startAnimation(animation);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(WifiInfo wifiInfo, boolean isStartConn) {
        if (null != mListener) {
            mListener.onClickItem(wifiInfo, isStartConn);
        }
        // When isStartConn is true, the popup stays open.
        if (!isStartConn) {
            dismiss();
        }
    }

    /**
     * Implemented by the caller to learn which network was chosen and whether a connection starts.
     */
    public interface OnClickListener {
        void onClickItem(WifiInfo wifiInfo, boolean isStartConn);
    }
}
