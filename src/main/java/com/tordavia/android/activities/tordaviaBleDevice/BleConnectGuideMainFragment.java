/*
 * Main page of the connection guide. It shows a grid menu of supported devices, an optional guide
 * video sized to 16:9, and a link to more devices. newInstance stores two flags in the arguments.
 * initData restores them from saved state or the arguments, wires the listeners and calls the
 * presenter's initParams. refreshOwnSupportDevice and setVideoLink are the view callbacks that
 * bring in the device list and the video link. Tapping a device finds it in a locally stored
 * device roster and opens the OTA settings screen that matches its type.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.ittiger.player.VideoPlayerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.OwnSupportBleDeviceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleConnectGuideMainComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideMainPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleConnectGuideMenuView;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * 连接引导主页
 */
public class BleConnectGuideMainFragment extends BaseFragment<BleConnectGuideMainPresenter> implements BleConnectGuideMainContract.View, OwnSupportBleDeviceAdapter.OnVersionLowItemClick, BleConnectGuideMenuView.OnMenuClickListener, View.OnClickListener {

    private BleConnectGuideMenuView gridMenuView;
    private VideoPlayerView videoPlayerView;
    private TextView tvKnowMoreDevice;
    private LinearLayout llLastGuide;
    private RelativeLayout rlKnowMoreDevices;

    /**
     * Read from the arguments on first creation and saved in onSaveInstanceState for recreation.
     */
    private boolean withoutWifiDevice;
    private boolean showGuideVideo;

    /**
     * Both flags travel in the argument bundle, so they are still there when the system recreates
     * the fragment.
     */
    public static BleConnectGuideMainFragment newInstance(boolean withoutWifiDevice, boolean showGuideVideo) {
        BleConnectGuideMainFragment fragment = new BleConnectGuideMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        bundle.putBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", showGuideVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerBleConnectGuideMainComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_connect_guide_main, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews(getView());
        if (savedInstanceState != null) {
            withoutWifiDevice = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            // A missing video flag defaults to true, so the video shows unless it was turned off
            // explicitly.
            showGuideVideo = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", true);
        } else {
            withoutWifiDevice = getArguments().getBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            showGuideVideo = getArguments().getBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", true);
        }

        initListener();
        // mPresenter is set by the injection in setupFragmentComponent, which must run before
        // initData.
        mPresenter.initParams(getContext());
        // Measured width is not known until layout, so the height is set in the first global
        // layout pass. The listener removes itself, so this runs only once.
        videoPlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoPlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = videoPlayerView.getLayoutParams();
                int videoPlayerWidth = videoPlayerView.getMeasuredWidth();
                // Height is 9/16 of the width, rounded up. For example, a width of 1080 gives
                // 607.5, so the height is 608.
                int videoPlayerHeight = (int) Math.ceil(videoPlayerWidth / 16.0f * 9.0f);
                TordaviaLog.d("BleHomeActivity", "videoPlayerWidth:" + videoPlayerWidth + ",videoPlayerHeight:" + videoPlayerHeight);
                layoutParams.height = videoPlayerHeight;
                videoPlayerView.setLayoutParams(layoutParams);
            }
        });
        // Only the initial visibility is set here. setVideoLink can still hide the player later.
        if (showGuideVideo) {
            videoPlayerView.setVisibility(View.VISIBLE);
        } else {
            videoPlayerView.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        gridMenuView = (BleConnectGuideMenuView) view.findViewById(R.id.grid_menu_view);
        videoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        tvKnowMoreDevice = (TextView) view.findViewById(R.id.tv_know_more_device);
        llLastGuide = (LinearLayout) view.findViewById(R.id.ll_last_guide);
        rlKnowMoreDevices = (RelativeLayout) view.findViewById(R.id.rl_know_more_devices);

        tvKnowMoreDevice.setOnClickListener(this);
    }

    private void initListener() {
        gridMenuView.setAdapterListener(this);
        gridMenuView.setOnMenuClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        outState.putBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", showGuideVideo);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void refreshOwnSupportDevice(List<BleDevice> deviceList) {
        // Bottom margin is 226dp when the list has three or more devices, otherwise 186dp. A null
        // list takes 186dp and is still passed on to the grid.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llLastGuide.getLayoutParams();
        if (deviceList != null && deviceList.size() >= 3)
            layoutParams.bottomMargin = ArmsUtils.dip2px(getContext(), 226);
        else
            layoutParams.bottomMargin = ArmsUtils.dip2px(getContext(), 186);
        llLastGuide.setLayoutParams(layoutParams);
        gridMenuView.refreshOwnSupportDevice(deviceList);
    }

    @Override
    public void setVideoLink(String link) {
        // A null link hides the player. Any other link is bound with an empty second argument.
        if (link == null)
            videoPlayerView.setVisibility(View.GONE);
        else
            videoPlayerView.bind(link, "");
    }

    @Override
    public void onMenuClick(BleMenuItem bleMenuItem, int menuType) {

    }

    @Override
    public void onHeightChange() {

    }

    @Override
    public void onItemClick(long deviceId) {
        // The roster is a JSON string from the system map, parsed with Gson and then filtered
        // before the device list is read.
        String deviceRoster = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp bleDeviceList = CommonUtils.filterDevices(new Gson().fromJson(deviceRoster, HomeDeviceListRsp.class));
        List<HomeDeviceData> deviceDataList = bleDeviceList.getResult().getDevices();

        // The first device whose id matches decides the screen. Types T3, T4, D3 and D4 open their
        // OTA settings. Any other type, or no match at all, opens nothing.
        for (HomeDeviceData deviceData : deviceDataList) {
            if (deviceData.getId() == deviceId) {
                String type = deviceData.getType();
                switch (type) {
                    case "T3":
                        launchActivity(T3SettingOtaActivity.newIntent(getContext(), deviceId));
                        break;
                    case "T4":
                        launchActivity(T4SettingOtaActivity.newIntent(getContext(), deviceId));
                        break;
                    case "D3":
                        launchActivity(D3SettingOtaActivity.newIntent(getContext(), deviceId));
                        break;
                    case "D4":
                        launchActivity(D4SettingOtaActivity.newIntent(getContext(), deviceId));
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onKnowMoreDevices() {
        // Opens the same screen with the same flags as the tv_know_more_device click.
        launchActivity(BleHomeActivity.newIntent(getContext(), true, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_know_more_device:
                launchActivity(BleHomeActivity.newIntent(getContext(), true, false));
                break;
            default:
                break;
        }
    }

    public Fragment getFragment() {
        return this;
    }

}
