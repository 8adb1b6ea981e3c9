/*
 * Home page of a T7, also used for a T7 lite. initData reads the device id, type and optional
 * event id (saved state first), wires the clickable rows, hides the T7-only rows for the lite
 * type, registers on the event bus and asks the presenter to load. setupView draws the record it
 * receives. updateT7Event redraws from the cache whenever another screen posts a change for this
 * device. The static deviceId is set to this page's device on creation and on every resume, so the
 * event pages target whichever home page is in front.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @desc: T7主页 — the device's state and sand tray, a clean now, and the entries to its urine pH
 * and occult blood recognitions and its clean delay. T7LiteHomeActivity shows a T7 lite (device
 * type 31) on it.
 */
public class T7HomeActivity extends BaseActivity<T7HomePresenter> implements T7HomeContract.View, View.OnClickListener {

    /**
     * The device of the T7 home page on screen; the event pages post their updates for it.
     */
    public static long deviceId;

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView toolbarTitleStatusOne;
    TextView tvDeviceState;
    TextView tvSandTray;
    TextView tvSandTraySn;
    View llClean;
    View llAiPh;
    View llBlood;
    View llClearSetting;

    /**
     * This instance's own device; the static deviceId may be overwritten by another home page.
     */
    private long homeDeviceId;
    private int deviceType;
    /**
     * Event id from the second newIntent; it is not written to saved state.
     */
    private String eventId;
    private T7Record t7Record;

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        // The lite type opens its own subclass; every other type opens this class.
        Intent intent = new Intent(context, deviceType == T7LiteDataUtils.T7_LITE_TYPE ? T7LiteHomeActivity.class : T7HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType, String eventId) {
        Intent intent = newIntent(context, deviceId, deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT7HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t7_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state is preferred; it holds only the id and type.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // With no extras the device id is 0.
        homeDeviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        // Claims the shared id for this page's device.
        deviceId = homeDeviceId;
        deviceType = extras == null ? T7DataUtils.T7_TYPE : extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", T7DataUtils.T7_TYPE);
        eventId = extras == null ? null : extras.getString("com.tordavia.android.EXTRA_EVENT_ID");
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        tvDeviceState = findViewById(R.id.tv_device_state);
        tvSandTray = findViewById(R.id.tv_sand);
        tvSandTraySn = findViewById(R.id.tv_sn);
        llClean = findViewById(R.id.ll_clean);
        llAiPh = findViewById(R.id.ll_ai_ph);
        llBlood = findViewById(R.id.ll_blood);
        llClearSetting = findViewById(R.id.ll_clear_setting);
        // All five rows are handled by onClick below.
        for (View view : new View[]{toolbarBack, llClean, llAiPh, llBlood, llClearSetting}) {
            view.setOnClickListener(this);
        }
        // The recognitions and the clean delay are T7 screens.
        if (deviceType == T7LiteDataUtils.T7_LITE_TYPE) {
            llAiPh.setVisibility(View.GONE);
            llBlood.setVisibility(View.GONE);
            llClearSetting.setVisibility(View.GONE);
        }
        // Registered before loading, so any update posted during the load is not missed.
        EventBus.getDefault().register(this);
        mPresenter.initParams(homeDeviceId, deviceType);
        // A large widget's clean tap opens this page with its action, which runs once (as on the T4 home).
        String widget = extras == null ? null : extras.getString("APP_WIDGET_EXTRA_DATA");
        // The widget data is JSON; only a clear value of 1 starts a clean.
        if (!isFinishing() && widget != null && new Gson().fromJson(widget, WidgetDataInfo.class).getClear() == 1) {
            mPresenter.cleanup();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device and type across recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", homeDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another T7 home page opened on top may have changed the shared id, so it is reclaimed
        // here.
        deviceId = homeDeviceId;
    }

    @Override
    public void onDestroy() {
        // Unregisters so the bus stops delivering updates to a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Another T7 screen changed the stored record of this device: show it again.
     */
    @Subscriber
    public void updateT7Event(T7UpdateEvent event) {
        // Ignores updates for other devices and updates that arrive while the page is closing.
        if (event == null || event.getDeviceId() != homeDeviceId || isFinishing()) {
            return;
        }
        // Reads the cache that matches the device type, the same choice newIntent makes for the
        // class.
        T7Record record = deviceType == T7LiteDataUtils.T7_LITE_TYPE ? T7LiteDataUtils.getInstance().getT7LiteRecordById(homeDeviceId)
                : T7DataUtils.getInstance().getT7RecordById(homeDeviceId);
        if (record != null) {
            setupView(record);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.ll_clean) {
            mPresenter.cleanup();
        } else if (id == R.id.ll_ai_ph) {
            launchActivity(T7AiPhActivity.newIntent(this, homeDeviceId));
        } else if (id == R.id.ll_blood) {
            launchActivity(T7BloodActivity.newIntent(this, homeDeviceId));
        } else if (id == R.id.ll_clear_setting) {
            // Opened without an origin, so the clean-delay page stays open after a change.
            launchActivity(T7ClearSettingActivity.newIntent(this, homeDeviceId));
        }
    }

    @Override
    public void setupView(T7Record record) {
        if (record == null) {
            return;
        }
        t7Record = record;
        toolbarTitle.setText(record.getName());
        // overall 2: the device is offline.
        boolean offline = record.getState() != null && record.getState().getOverall() == 2;
        toolbarTitleStatusOne.setVisibility(offline ? View.VISIBLE : View.GONE);
        // The offline label is set every time but shown only when offline.
        toolbarTitleStatusOne.setText(R.string.Device_offline);
        tvDeviceState.setText(offline ? R.string.Device_offline : R.string.Pet_state_normal);
        // Without a state the sand tray fields keep what they showed before.
        if (record.getState() == null) {
            return;
        }
        // Sand tray state: 1 expired, 2 must be replaced, 3 not installed, else in order.
        switch (record.getState().getSandTrayState()) {
            case 1:
                tvSandTray.setText(R.string.T7_err_box_expires);
                break;
            case 2:
                tvSandTray.setText(R.string.T7_err_box_need_replace);
                break;
            case 3:
                tvSandTray.setText(R.string.T7_err_box_not_install);
                break;
            default:
                tvSandTray.setText(R.string.Pet_state_normal);
                break;
        }
        String sn = record.getState().getSandTraySn();
        // An empty serial hides the field instead of showing blank space.
        tvSandTraySn.setVisibility(TextUtils.isEmpty(sn) ? View.GONE : View.VISIBLE);
        tvSandTraySn.setText(sn);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
