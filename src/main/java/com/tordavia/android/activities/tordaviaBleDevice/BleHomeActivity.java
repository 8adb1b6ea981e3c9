/*
 * Shows the Bluetooth remote-connection screen in one of two modes: a list of the user's supported
 * devices, or purchase links for compatible devices. Each mode can add a guide video and a
 * tutorial step. initData reads two flags from saved state or the launching intent, then sets up
 * both adapters and asks the presenter for data. The presenter fills the video player and the
 * lists through setVideoLink, refreshBuyLinksView and refreshOwnSupportDevice. Clicks open web
 * pages, open OTA screens chosen by device type, or relaunch this screen in purchase-link mode.
 * The shared PlayerManager instance follows this activity's resume, pause and destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ittiger.player.PlayerManager;
import cn.ittiger.player.VideoPlayerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.OwnSupportBleDeviceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.RemoteConnectDeviceBuyLinkAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerRemoteBleComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.RemoteBleModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.model.BuyLinkResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

public class BleHomeActivity extends BaseActivity<BleHomePresenter> implements BleHomeContract.View, RemoteConnectDeviceBuyLinkAdapter.OnAdapterItemClick, OwnSupportBleDeviceAdapter.OnVersionLowItemClick, View.OnClickListener {

    /**
     * All view fields below are assigned in initViews, which initData calls first, so they are
     * null before that.
     */
    RecyclerView rvSupportDevice;
    TextView tvLearnMoreAboutEquipment;
    LinearLayout llSupportRemoteConnectDevice;
    RecyclerView rvRemoteConnectDeviceBuyLinks;
    LinearLayout llRemoteConnectDeviceBuyLinks;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    LinearLayout llRemoteConnectVideo;
    VideoPlayerView videoPlayerView;
    ImageView ivBleFaq;
    LinearLayout llRemoteBleTutorial;
    TextView tvStepOnePrompt;

    private OwnSupportBleDeviceAdapter ownSupportBleDeviceAdapter;
    private RemoteConnectDeviceBuyLinkAdapter remoteConnectDeviceBuyLinkAdapter;

    /**
     * Defaults to true when neither saved state nor the intent supplies it; controls the video
     * section, the buy-links top margin and, together with withoutWifiDevice, the tutorial.
     */
    private boolean showGuideVideo;
    /**
     * When true the screen shows purchase links and skips loading the user's own devices; defaults
     * to false.
     */
    private boolean withoutWifiDevice;

    /**
     * Builds the component with a module wrapping this view and injects the presenter that
     * initData later uses as mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRemoteBleComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .remoteBleModule(new RemoteBleModule(this))
                .build()
                .inject(this);

    }

    /**
     * The returned layout must contain every id looked up in initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ble_home;
    }

    /**
     * Only the learn-more text and the FAQ icon get a click listener; onClick(View) switches on
     * exactly these two ids.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        rvSupportDevice = findViewById(R.id.rv_support_device);
        tvLearnMoreAboutEquipment = findViewById(R.id.tv_learn_more_about_equipment);
        llSupportRemoteConnectDevice = findViewById(R.id.ll_support_remote_connect_device);
        rvRemoteConnectDeviceBuyLinks = findViewById(R.id.rv_remote_connect_device_buy_links);
        llRemoteConnectDeviceBuyLinks = findViewById(R.id.ll_remote_connect_device_buy_links);
        videoPlayerView = findViewById(R.id.video_player_view);
        ivBleFaq = findViewById(R.id.iv_ble_faq);
        llRemoteConnectVideo = findViewById(R.id.ll_remote_connect_video);
        llRemoteBleTutorial = findViewById(R.id.ll_remote_ble_tutorial);
        tvStepOnePrompt = findViewById(R.id.tv_step_one_prompt);

        tvLearnMoreAboutEquipment.setOnClickListener(this);
        ivBleFaq.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before anything below, since every later step touches the view fields.
        initViews();

        // Saved state takes precedence over the intent. The keys must match those in newIntent and
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            withoutWifiDevice = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            showGuideVideo = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", true);
        } else {
            Intent intent = getIntent();
            withoutWifiDevice = intent.getBooleanExtra("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            showGuideVideo = intent.getBooleanExtra("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", true);
        }

        setTitle(R.string.Ble_remote_connect);
        // Each adapter gets this activity as both context and item-click listener, so row clicks
        // arrive in onClick(BuyLinkResult) and onItemClick.
        remoteConnectDeviceBuyLinkAdapter = new RemoteConnectDeviceBuyLinkAdapter(this, this);
        rvRemoteConnectDeviceBuyLinks.setLayoutManager(new LinearLayoutManager(this));
        rvRemoteConnectDeviceBuyLinks.setAdapter(remoteConnectDeviceBuyLinkAdapter);

        ownSupportBleDeviceAdapter = new OwnSupportBleDeviceAdapter(this, this);
        rvSupportDevice.setLayoutManager(new LinearLayoutManager(this));
        rvSupportDevice.setAdapter(ownSupportBleDeviceAdapter);

        // Requested in both modes; only the non-purchase-link mode also requests the user's own
        // supported devices below.
        mPresenter.bleProduct();

        // Exactly one of the two sections is visible, and its content comes from the matching
        // presenter request.
        if (withoutWifiDevice) {
            llRemoteConnectDeviceBuyLinks.setVisibility(View.VISIBLE);
            llSupportRemoteConnectDevice.setVisibility(View.GONE);
        } else {
            llRemoteConnectDeviceBuyLinks.setVisibility(View.GONE);
            llSupportRemoteConnectDevice.setVisibility(View.VISIBLE);
            mPresenter.getOwnSupportDevice();
        }

        // The cast requires the buy-links section's parent to be a LinearLayout. The margin is 30
        // dp when the video is shown above it and 0 otherwise.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llRemoteConnectDeviceBuyLinks.getLayoutParams();
        if (showGuideVideo) {
            llRemoteConnectVideo.setVisibility(View.VISIBLE);
            linearLayoutParams.topMargin = ArmsUtils.dip2px(this, 30);
        } else {
            llRemoteConnectVideo.setVisibility(View.GONE);
            linearLayoutParams.topMargin = 0;
        }
        llRemoteConnectDeviceBuyLinks.setLayoutParams(linearLayoutParams);

        // The player's width is known only after layout, so its height is set here to a 16:9
        // ratio. The listener removes itself first, because setLayoutParams triggers another
        // layout pass that would call it again. For example, a width of 1080 gives 1080 / 16 * 9 =
        // 607.5, which ceil rounds up to 608.
        videoPlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoPlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(this); //remove the listener.
                ViewGroup.LayoutParams params = videoPlayerView.getLayoutParams();
                int videoPlayerWidth = videoPlayerView.getMeasuredWidth();
                int videoPlayerHeight = (int) Math.ceil((float) videoPlayerWidth / 16.0f * 9.0f);
                TordaviaLog.d("BleHomeActivity", "videoPlayerWidth:" + videoPlayerWidth + ",videoPlayerHeight:" + videoPlayerHeight);
                params.height = videoPlayerHeight;
                videoPlayerView.setLayoutParams(params);
            }
        });

        // The tutorial is hidden only when withoutWifiDevice is true and showGuideVideo is false,
        // which is the combination the learn-more click launches.
        if (showGuideVideo || !withoutWifiDevice) {
            llRemoteBleTutorial.setVisibility(View.VISIBLE);
            String part1 = getResources().getString(R.string.Remote_ble_tutorial_step_one_distance_prompt);
            String part2 = getResources().getString(R.string.Remote_ble_tutorial_step_one_environment_prompt);
            // Both parts are inserted into the formatted prompt and then found again with indexOf
            // to bold them. The formatted text must contain each part, or indexOf returns -1 and
            // setSpan gets an invalid range. Only the first occurrence of each part is bolded.
            String stepOnePrompt = getResources().getString(R.string.Remote_ble_tutorial_step_one_prompt, part1, part2);
            SpannableString spannableString = new SpannableString(stepOnePrompt);
            int startIndex1 = stepOnePrompt.indexOf(part1);
            int endIndex1 = stepOnePrompt.indexOf(part1) + part1.length();
            int startIndex2 = stepOnePrompt.indexOf(part2);
            int endIndex2 = stepOnePrompt.indexOf(part2) + part2.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStepOnePrompt.setText(spannableString);
        } else {
            llRemoteBleTutorial.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the intent whose two extras initData reads when there is no saved state.
     */
    public static Intent newIntent(Context context, boolean withoutWifiDevice, boolean showGuideVideo) {
        Intent intent = new Intent(context, BleHomeActivity.class);
        intent.putExtra("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        intent.putExtra("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", showGuideVideo);

        return intent;
    }

    /**
     * Opens the clicked purchase entry's link in WebviewActivity.
     */
    @Override
    public void onClick(BuyLinkResult data) {
        launchActivity(WebviewActivity.newIntent(this, "", data.getLink()));
    }

    /**
     * Any link that has "https" somewhere in it is bound unchanged; any other link is first
     * converted by CommonUtils.getHttpsString. videoLink must not be null, since contains is
     * called on it.
     */
    @Override
    public void setVideoLink(String videoLink) {
        if (!videoLink.contains("https")) {
            videoLink = CommonUtils.getHttpsString(videoLink);
        }

        videoPlayerView.bind(videoLink, "");
    }

    /**
     * Replaces the adapter's data and redraws the whole list.
     */
    @Override
    public void refreshBuyLinksView(List<BuyLinkResult> data) {
        remoteConnectDeviceBuyLinkAdapter.setDatas(data);
        remoteConnectDeviceBuyLinkAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshOwnSupportDevice(List<BleDevice> data) {
        ownSupportBleDeviceAdapter.setDatas(data);
        ownSupportBleDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the device's type in the roster JSON stored under "SP_DEVICE_ROSTER", parsed with
     * Gson and filtered by CommonUtils.filterDevices. Types D3, D4, T3 and T4 open their OTA
     * screen, and any other type does nothing. An id missing from the roster also does nothing.
     */
    @Override
    public void onItemClick(long deviceID) {
        String res = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeDeviceListRsp = CommonUtils.filterDevices(new Gson().fromJson(res, HomeDeviceListRsp.class));
        List<HomeDeviceData> devices = homeDeviceListRsp.getResult().getDevices();
        for (HomeDeviceData homeDeviceData : devices) {
            if (homeDeviceData.getId() == deviceID) {
                switch (homeDeviceData.getType()) {
                    case "D3":
                        //OTA
                        launchActivity(D3SettingOtaActivity.newIntent(this, deviceID));
                        break;
                    case "D4":
                        //OTA
                        launchActivity(D4SettingOtaActivity.newIntent(this, deviceID));
                        break;
                    case "T3":
                        //OTA
                        launchActivity(T3SettingOtaActivity.newIntent(this, deviceID));
                        break;
                    case "T4":
                        //OTA
                        launchActivity(T4SettingOtaActivity.newIntent(this, deviceID));
                        break;
                    default:
                        break;
                }
                // Stops at the first device with a matching id, so a duplicate id later in the
                // roster is never considered.
                break;
            }
        }
    }

    //如果找不到对应的控件,需要重新编译
    @Override
    public void onClick(View v) {
        // Learn-more relaunches this activity with withoutWifiDevice true and showGuideVideo
        // false, so the new screen shows purchase links with no video or tutorial. The FAQ icon
        // opens the web address that ApiTools returns for the key "ble_faq".
        switch (v.getId()) {
            case R.id.tv_learn_more_about_equipment:
                launchActivity(BleHomeActivity.newIntent(this, true, false));
                break;
            case R.id.iv_ble_faq:
                launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("ble_faq")));
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PlayerManager is a single shared instance, so resuming, pausing and releasing it here
        // affects whatever player it currently manages.
        PlayerManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause();
    }

    /**
     * Stores both flags under the same keys initData reads, so a recreated activity keeps its
     * mode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        outState.putBoolean("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", showGuideVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().release(); //释放播放器
    }

}
