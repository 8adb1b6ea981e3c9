/*
 * Runs the device-binding screen that does not use Bluetooth. It reads its settings from the
 * launch intent or from saved state, posts an event to stop device scanning, and shows one of two
 * layouts chosen by step. With step 1 the next button is locked behind a three-second countdown.
 * Otherwise the button works only while the prompt checkbox is checked, and that rule is applied
 * on click and again in onResume. The next button sends device type 25 to Wi-Fi setup, and a bind
 * result event closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerNoBleBindDeviceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.NoBleBindDevicePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：不依赖蓝牙的设备绑定
 */
public class NoBleBindDeviceActivity extends BaseActivity<NoBleBindDevicePresenter> implements NoBleBindDeviceContract.View, View.OnClickListener {

    /**
     * View references, all looked up and wired to this click listener in initViews, so they are
     * usable only after initData has run.
     */
    TextView tvToolbarCancel;
    TextView tvTitle;
    TextView tvNetworkTipOne;
    ImageView ivNetworkArrow;
    TextView tvNetworkTipTwo;
    TextView toolbarTitle;
    TextView toolbarRightText;
    ImageButton toolbarBack;
    TextView tvWatch;
    RelativeLayout rlWatch;
    ImageView t3BindStartIcon;
    TextView t3BindNext;
    TextView tvBuyDevice;
    CheckBox cbT3BindPrompt;

    /**
     * Screen settings, filled in initData from the saved bundle or the intent and written back
     * under the same keys in onSaveInstanceState; extras that are absent fall back to 0, false or
     * null.
     */
    private long deviceId;
    private String mac;
    private String ssid;
    private int deviceType;
    private boolean isBind;
    private String buyUrl;
    /**
     * 1 selects the countdown layout; any other value, including the default 0, selects the
     * checkbox layout.
     */
    private int step;
    /**
     * Seconds left on the step 1 countdown, set to 3 in initView and read by the countdown
     * observer.
     */
    private int pushLeftTime;
    private int typeCode;

    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, which sets the presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerNoBleBindDeviceComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_no_ble_bind_device;
    }

    /**
     * Must run before any other use of the view fields; every listener set here points to onClick.
     */
    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        rlWatch = (RelativeLayout) findViewById(R.id.rl_watch);
        t3BindStartIcon = (ImageView) findViewById(R.id.t3_bind_start_icon);
        t3BindNext = (TextView) findViewById(R.id.t3_bind_next);
        tvBuyDevice = (TextView) findViewById(R.id.tv_buy_device);
        cbT3BindPrompt = (CheckBox) findViewById(R.id.cb_t3_bind_prompt);
        tvNetworkTipOne = (TextView) findViewById(R.id.tv_network_tip_one);
        ivNetworkArrow = (ImageView) findViewById(R.id.iv_network_arrow);
        tvNetworkTipTwo = (TextView) findViewById(R.id.tv_network_tip_two);

        toolbarBack.setOnClickListener(this);
        t3BindNext.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        tvNetworkTipTwo.setOnClickListener(this);
        cbT3BindPrompt.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle("");
        // A non-null bundle means the activity is being recreated, so values saved in
        // onSaveInstanceState win over the original intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            buyUrl = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
            step = savedInstanceState.getInt("com.tordavia.android.EXTRA_BIND_STEP");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
            buyUrl = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
            step = getIntent().getIntExtra("com.tordavia.android.EXTRA_BIND_STEP", 0);
        }
        cbT3BindPrompt.setChecked(false);
        // Posts StopDeviceScanMsg on the default EventBus so that any subscriber stops device
        // scanning, since this flow does not scan.
        EventBus.getDefault().post(new StopDeviceScanMsg());

        // A null or empty buy URL hides the buy link, and the next button is pinned to the bottom
        // of its parent so it takes that space. The cast assumes the button sits in a
        // RelativeLayout.
        if (TextUtils.isEmpty(buyUrl)) {
            tvBuyDevice.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) t3BindNext.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            t3BindNext.setLayoutParams(params);
        } else {
            // The buy prompt string is shown followed by " > ".
            tvBuyDevice.setText(getResources().getString(R.string.Buy_prompt) + " > ");
            tvBuyDevice.setVisibility(View.VISIBLE);
            tvBuyDevice.setOnClickListener(v -> {
            });
        }
        initView();
    }

    private void initView() {
        // The start icon is chosen from the device type by BleDeviceUtils.
        t3BindStartIcon.setImageResource(BleDeviceUtils.getDeviceBindStartIcon(deviceType));
        // Step 1 hides the title, video row, checkbox and network tip, so here only the countdown
        // controls the button.
        if (step == 1) {
            tvTitle.setVisibility(View.INVISIBLE);
            rlWatch.setVisibility(View.INVISIBLE);
            cbT3BindPrompt.setVisibility(View.INVISIBLE);
            tvNetworkTipTwo.setVisibility(View.GONE);

            // The button turns blue at once, but it stays unclickable until the countdown ends.
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            pushLeftTime = 3;
            t3BindNext.setText(getString(R.string.Feeder_bind_start_next_prompt)
                    + " " + pushLeftTime);
            t3BindNext.setClickable(false);
            // Countdown before the next button becomes clickable
            Observable.intervalRange(0, pushLeftTime + 1, 0,
                            1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // intervalRange(0, 4, 0, 1, SECONDS) emits 0 at once and then 1, 2, 3
                            // one second apart. 0, 1 and 2 show the prompt with 3, 2 and 1. At 3
                            // the number is dropped and the button becomes clickable. The Long
                            // value is unboxed before it is compared with the int.
                            if (aLong == pushLeftTime) {
                                t3BindNext.setText(getString(R.string.Feeder_bind_start_next_prompt));
                                t3BindNext.setClickable(true);
                            } else {
                                t3BindNext.setText(getString(R.string.Feeder_bind_start_next_prompt)
                                        + " " + (pushLeftTime - aLong));
                                t3BindNext.setClickable(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Checkbox layout: the button starts gray and unclickable until the checkbox is
            // checked.
            tvTitle.setText(getString(R.string.Device_add));
            cbT3BindPrompt.setButtonDrawable(getResources().getDrawable(R.drawable.bind_selector_checkbox));
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_gray_btn_with_radius));
            t3BindNext.setText(getString(R.string.Next));
            t3BindNext.setClickable(false);
        }
    }

    /**
     * Dispatches on the clicked view's id; each case returns, so only one action runs per click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_network_tip_two://如何接入新的网络
                // Reopens this screen in step 1 for device type 25, with device id 0, an empty mac
                // and isBind true. No buy URL is passed, so the new instance hides the buy link.
                launchActivity(newIntent(this, 0, 25, "", 1, true));
                return;
            case R.id.tv_watch://观看视频指引
                Intent intent = new Intent(this, WebviewActivity.class);
                // The web page is chosen by device type: BleDeviceBindUtils gives a key, and
                // ApiTools turns that key into the URL.
                intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", ApiTools.getWebUrlByKey(BleDeviceBindUtils.getBindVideoKey(deviceType)));
                startActivity(intent);
                return;
            case R.id.toolbar_back://返回按钮
                killMyself();
                return;
            case R.id.t3_bind_next:
                // Only device type 25 moves on to Wi-Fi setup; for other types the click does
                // nothing.
                if (deviceType == 25) {
                    //跳转到配网页面
                    launchActivity(DeviceBindSetWifiActivity.newIntent(this, 0, 25, "", "", true));
                }
                return;
            case R.id.cb_t3_bind_prompt:
                // In step 1 the countdown owns the button, so checkbox clicks must not change it.
                if (step == 1) {
                    return;
                }
                // Checked makes the button blue and clickable; unchecked makes it gray and
                // unclickable. checkState repeats the same rule.
                if (((CheckBox) v).isChecked()) {
                    t3BindNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    t3BindNext.setClickable(true);
                } else {
                    t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
                    t3BindNext.setClickable(false);
                }
                return;
        }
    }

    /**
     * When a T3BindResultEvent is delivered through this EventBus subscriber, the screen closes.
     */
    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        killMyself();
    }

    /**
     * Called by the presenter. The tip text is always set, but the button is only ever enabled and
     * colored green here; a false isAction leaves its clickability and background as they were.
     */
    @Override
    public void refreshButtonState(boolean isAction, String tip) {
        t3BindNext.setText(tip);
        if (isAction) {
            t3BindNext.setClickable(true);
            t3BindNext.setBackgroundColor(getResources().getColor(R.color.k2_main_green));
        }
    }

    /**
     * Each newIntent overload sets a different subset of extras. This one is the only one that
     * passes a buy URL.
     */
    public static Intent newIntent(Context from, long deviceId, int deviceType, String mac, boolean isBind, String buyUrl) {
        Intent intent = new Intent(from, NoBleBindDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", buyUrl);
        return intent;
    }

    /**
     * Passes no buy URL, so the buy link stays hidden.
     */
    public static Intent newIntent(Context from, long deviceId, int deviceType, String mac, boolean isBind) {
        Intent intent = new Intent(from, NoBleBindDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * The only overload that passes step. The network tip link uses it with step 1 to get the
     * countdown layout.
     */
    public static Intent newIntent(Context from, long deviceId, int deviceType, String mac, int step, boolean isBind) {
        Intent intent = new Intent(from, NoBleBindDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BIND_STEP", step);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * The only overload that passes typeCode.
     */
    public static Intent newIntent(Context from, long deviceId, int deviceType, String mac, boolean isBind, int typeCode) {
        Intent intent = new Intent(from, NoBleBindDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * The only overload that passes ssid. It passes no mac, so mac reads as null in initData.
     */
    public static Intent newIntent(Context from, long deviceId, int deviceType, boolean isBind, String ssid) {
        Intent intent = new Intent(from, NoBleBindDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * 保存当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in initData. step is kept, so a recreated step 1
        // screen restarts its countdown from 3.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        outState.putString("com.tordavia.android.EXTRA_STRING", buyUrl);
        outState.putInt("com.tordavia.android.EXTRA_BIND_STEP", step);
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-applies the checkbox rule whenever the screen comes back into view, for example after
     * returning from the Wi-Fi or video screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkState(cbT3BindPrompt);
    }

    /**
     * The view must be a CheckBox. It returns at once in step 1 and otherwise matches the checkbox
     * click branch in onClick.
     */
    public void checkState(View v) {
        if (step == 1) {
            return;
        }
        if (((CheckBox) v).isChecked()) {
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            t3BindNext.setClickable(true);
        } else {
            t3BindNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            t3BindNext.setClickable(false);
        }
    }
}
