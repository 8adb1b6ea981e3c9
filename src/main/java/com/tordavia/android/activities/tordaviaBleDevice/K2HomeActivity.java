/*
 * Runs the home screen for one device record, which it passes to other screens with the type code
 * 8. It reads the device id from saved state or the launching intent and asks the presenter to
 * load that record. The record arrives through setupView and refreshView, which fill the title,
 * status line, temperature, humidity and schedule. Menu taps become presenter control or settings
 * calls, or launches of other screens, and event-bus messages reload or redraw the record. Each
 * resume runs initWindow, which adds a first-run tip panel and, once per activity instance, a
 * delayed error popup; upgrade prompts interleave with it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.feed.WeightUnitSettingActivity;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.TipPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TempUnitChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class K2HomeActivity extends BaseActivity<K2HomePresenter> implements K2HomeContract.View, K2HomeDeviceView.OnMenuClickListener, K2HomeDeviceView.K2DeviceViewPanelSlideListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, View.OnClickListener {

    /**
     * Last record given to setupView or loaded on a unit change. refreshTimeSetting, onMenuClick
     * and the details and reset handlers read it without a null check, so they rely on setupView
     * having run with a non-null record.
     */
    private K2Record k2Record;
    private TextView mTitleStatus;
    private TextView mTitle;
    private K2HomeDeviceView k2HomeDeviceView;
    private TextView tvK2Temperature;
    private TextView tvK2Humidity;
    private LinearLayout llK2TopStatePanel;
    /**
     * Id from saved state or the intent extra; it is 0 when the extra is absent.
     */
    private long mDeviceId;
    private FrameLayout flK2RootView;
    /**
     * Set true in initData and cleared by the first initWindow call, so the error popup is
     * scheduled at most once for each run of initData.
     */
    private boolean isFirst;
    private ImageView mSetting;
    private RelativeLayout rlK2Title;
    /**
     * Null until passRelatedProductsInfor runs; the consumables screen receives whatever value is
     * held when its menu item is tapped.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Non-null only while the tip panel is attached to flK2RootView; initWindow tests it so
     * repeated resumes do not add a second panel.
     */
    private View tipPanel;
    private InterceptViewPager feedPager;
    private CirclePageIndicator feedIndicator;
    private RelativeLayout feedParent;
    private ImageView feedClose;
    private LinearLayout llFeedTipRoot;
    /**
     * Once set, later showRecommendUpgradeWindow calls schedule no further prompt for this
     * activity instance, unless the version is already silenced, in which case they only run
     * initWindow.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    @Override
    public void controlDeviceSuccess() {

    }
    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The key joins the type code, the id and a suffix, so id 123 reads
        // "8123DEVICE_BIND_COMPLETE". While that flag is set, every resume opens the device info
        // screen and skips initWindow.
        if (DataHelper.getBooleanSF(this, "8" + String.valueOf(mDeviceId) + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, mDeviceId, 8, true));
        } else {
            initWindow();
        }
    }

    /**
     * Called from onResume, noUpgrade and both recommendation-prompt paths, so it can run several
     * times. Each part guards itself: the tip panel needs no panel attached and the first-run flag
     * unset, and the error popup needs isFirst.
     */
    private void initWindow() {
        if (tipPanel == null && !DataHelper.getBooleanSF(K2HomeActivity.this, "K2_HOME_IS_FIRST")) {
            initTipPanel();
        }

        if (isFirst) {
            isFirst = false;
            // showErrorWindow reads the k2Record field when the timer fires, not when it is
            // scheduled, so a record stored within those 500 ms is used. If none has arrived yet,
            // it returns without showing anything, and isFirst is already false.
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showErrorWindow(k2Record);
                        }
                    });
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the contract view and injects mPresenter.
        // initData calls mPresenter, so injection has to be done before it.
        DaggerK2HomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_home;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // initData reads this key first and only falls back to the intent extra when there is no
        // saved state.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up before loading starts, because setupView and refreshView write into
        // these fields.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        isFirst = true;
        // Starts loading for this id. The screen stays empty until the record comes back through
        // setupView.
        mPresenter.initParams(mDeviceId);
    }


    private void initViews() {
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitleStatus = (TextView) findViewById(R.id.toolbar_title_status);
        mSetting = findViewById(R.id.toolbar_setting);
        k2HomeDeviceView = (K2HomeDeviceView) findViewById(R.id.k2_home_device_view);
        rlK2Title = (RelativeLayout) findViewById(R.id.rl_k2_title);
        tvK2Temperature = (TextView) findViewById(R.id.tv_k2_temperature);
        tvK2Humidity = (TextView) findViewById(R.id.tv_k2_humidity);
        llK2TopStatePanel = (LinearLayout) findViewById(R.id.ll_k2_top_state_panel);
        flK2RootView = (FrameLayout) findViewById(R.id.fl_k2_root_view);
        // This is the only click target registered for onClick, which is why its switch handles
        // just the settings icon.
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K2HomeActivity.class);
        // Uses the same key that initData and onSaveInstanceState use.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(K2Record k2Record) {
        // Stored before the null check, so a null record clears the field and then finishes the
        // activity.
        this.k2Record = k2Record;
        if (k2Record == null) {
            killMyself();
            return;
        }
        // The settings icon shows the drawable with a notification flag while an update is pending
        // for this device.
        boolean needOta = DeviceCenterUtils.isK2NeedOtaById(k2Record.getDeviceId());
        mSetting.setImageResource(needOta ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);

        mTitle = (TextView) findViewById(R.id.toolbar_title);
        String name;
        // A shared device gets the owner's nickname as a prefix, so nickname A and name B give
        // "A-B". An empty name falls back to the default string in both branches.
        if (k2Record.getDeviceShared() == null) {
            name = k2Record.getName();
            if (!TextUtils.isEmpty(name)) {
                mTitle.setText(name);
            } else {
                mTitle.setText(getString(R.string.K2_name_default));
            }
        } else {
            name = k2Record.getName();
            if (!TextUtils.isEmpty(name)) {
                mTitle.setText(k2Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                mTitle.setText(k2Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.K2_name_default));
            }
        }
        k2HomeDeviceView.setOnMenuClickListener(this);
        k2HomeDeviceView.setK2DeviceViewPanelSlideListener(this);
        // refreshView also pushes the record and schedule into the device view, so the listeners
        // are set before the view gets data.
        refreshView(k2Record);
        k2HomeDeviceView.startUpArrowAnimation();
    }

    @Override
    public void updateSettingSuccess() {
        // After any settings change, the whole record is reloaded rather than patched locally.
        mPresenter.getK2DeviceDetail(mDeviceId);
    }

    /**
     * Dereferences getState() and getState().getWifi() without checks, so the record must carry
     * both.
     */
    private void refreshView(K2Record k2Record) {
        tvK2Humidity.setText(String.valueOf(k2Record.getState().getHumidity()));
        tvK2Temperature.setText(String.valueOf(k2Record.getState().getTemp()));
        StringBuilder sb = new StringBuilder();
        // Overall codes 2, 3 and 4 override everything else. Otherwise power 0 shows power off,
        // power 2 shows waiting, and any other power shows the mode label. A mode outside 0 to 3
        // leaves the text empty.
        switch (k2Record.getState().getOverall()) {
            case 2:
                sb.append(getString(R.string.Offline));
                break;
            case 3:
                sb.append(getString(R.string.Mate_ota));
                break;
            case 4:
                sb.append(getString(R.string.Cozy_error));
                break;
            default:
                if (k2Record.getState().getPower() == 0) {
                    sb.append(getString(R.string.Power_off));
                } else if (k2Record.getState().getPower() == 2) {
                    sb.append(getString(R.string.Cozy_await));
                } else {
                    switch (k2Record.getState().getMode()) {
                        case 0:
                            sb.append(getString(R.string.Cozy_auto) + getString(R.string.Video_mode));
                            break;
                        case 1:
                            sb.append(getString(R.string.Mute) + getString(R.string.Video_mode));
                            break;
                        case 2:
                            sb.append(getString(R.string.Standard) + getString(R.string.Video_mode));
                            break;
                        case 3:
                            sb.append(getString(R.string.Powerful) + getString(R.string.Video_mode));
                            break;
                    }
                }
                break;
        }

        // An rsq of -75 appends the weak-signal text, while -70 does not, because the test is
        // strictly less than -70.
        if (k2Record.getState().getWifi().getRsq() < -70) {
            sb.append(" | " + getString(R.string.Signal_weak));
        }
        // The separator exists only when the weak-signal text was appended. The span greys just
        // its three characters, from its index to index plus 3, and leaves both labels in their
        // normal colour.
        if (sb.indexOf(" | ") >= 0) {
            SpannableString spannableString = new SpannableString(sb.toString());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t3_mask_block_gray)), sb.toString().indexOf(" | "),
                    sb.toString().indexOf(" | ") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleStatus.setText(spannableString);
        } else {
            mTitleStatus.setText(sb.toString());
        }

        k2HomeDeviceView.setK2Record(k2Record);
        // Each inner list's first two integers become one K2TimingResult, so every entry must hold
        // at least two values. A null workTime gives an empty list.
        List<K2TimingResult> list = new ArrayList<>();
        if (k2Record.getWorkTime() != null) {
            for (List<Integer> item : k2Record.getWorkTime()) {
                list.add(new K2TimingResult(item.get(0), item.get(1)));
            }
        }
        // refreshTimeSetting may still replace this list, depending on the autoWork setting.
        refreshTimeSetting(list);
    }

    @Override
    public void showErrorWindow(K2Record k2Record) {
        // Nothing is shown without a record or state, or when there is no error code and overall is not 2.
        if (k2Record == null || k2Record.getState() == null || (TextUtils.isEmpty(k2Record.getState().getErrorCode()) && k2Record.getState().getOverall() != 2)) {
            return;
        }

        // Offline takes precedence over any error code. The earlier guard ensures that when
        // overall is not 2, the error code is non-empty, so the switch below never sees null.
        if (k2Record.getState().getOverall() == 2) {
            BleDeviceHomeOfflineWarnWindow bleDeviceHomeOfflineWarnWindow = new BleDeviceHomeOfflineWarnWindow(this, 8, getString(R.string.K2_offline_title), R.drawable.remind_offline_icon, this);
            bleDeviceHomeOfflineWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }

        // Only "dc_1" and "fan_1" open a window, with the same title and the record's error
        // detail, differing only in the icon. Any other code shows nothing.
        switch (k2Record.getState().getErrorCode()) {
            case "dc_1":
                BleDeviceHomeTroubleWarnWindow powerWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 8, getString(R.string.Failure_remind), k2Record.getState().getErrorDetail(), R.drawable.remind_power_icon);
                powerWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "fan_1":
                BleDeviceHomeTroubleWarnWindow fanWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 8, getString(R.string.Failure_remind), k2Record.getState().getErrorDetail(), R.drawable.remind_wrong_icon);
                fanWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void refreshTimeSetting(List<K2TimingResult> list) {
        // Reads the k2Record field, not the parameter. With autoWork 0, the view gets a single
        // slot from 0 to 1440 instead of the record's list.
        if (k2Record.getSettings().getAutoWork() == 0) {
            List<K2TimingResult> items = new ArrayList<>();
            items.add(new K2TimingResult(0, 1440));
            k2HomeDeviceView.setTimeSetting(items);
        } else {
            k2HomeDeviceView.setTimeSetting(list);
        }
    }

    @Override
    public void onClick(View v) {
        // The settings icon is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.toolbar_setting:
                launchActivity(K2SettingActivity.newIntent(this, mDeviceId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMenuClick(K2HomeDeviceView.MenuType type) {
        Map<String, String> map = new HashMap<>();
        // Mode values match refreshView's labels: AUTO sends 0, MUTE 1, GENERAL 2 and POWERFUL 3.
        switch (type) {
            case AUTO:
                mPresenter.controlDevice("mode", 0);
                map.put("type", "auto");
                break;
            case MUTE:
                mPresenter.controlDevice("mode", 1);
                map.put("type", "Silent");
                break;
            case GENERAL:
                mPresenter.controlDevice("mode", 2);
                map.put("type", "Normal");
                break;
            case POWERFUL:
                mPresenter.controlDevice("mode", 3);
                map.put("type", "Strong");
                break;
            case TIMING:
                launchActivity(K2TimingSettingActivity.newIntent(this, mDeviceId));
                break;
            case LIGHT_TIME:
                launchActivity(K2SettingLightRangeActivity.newIntent(this, mDeviceId));
                break;
            case CONSUMABLES_LIQUID:
                launchActivity(K2ConsumablesActivity.newIntent(this, mDeviceId, relatedProductsInfor));
                break;
            case TEMPERATURE:
                // A unit change made there reaches this screen only if a TempUnitChangeEvent is
                // posted, which onTempUnitChanged handles.
                launchActivity(new Intent(this, WeightUnitSettingActivity.class));
                break;
            case ON_OFF:
                // Power 0 sends 1. Any other value, including the waiting state 2, sends 0.
                mPresenter.controlDevice("power", k2Record.getState().getPower() == 0 ? 1 : 0);
                map.put("type", k2Record.getState().getPower() == 0 ? "off" : "on");
                break;
        }
    }

    @Override
    public void onMenuClick(K2HomeDeviceView.MenuType type, boolean isChecked) {
        // Each toggle sends 1 when checked and 0 when not. Other menu types are ignored here.
        switch (type) {
            case VOICE:
                mPresenter.updateSettings(K2HomeDeviceView.MenuType.VOICE, isChecked ? 1 : 0);
                break;
            case DEODORANT:
                mPresenter.updateSettings(K2HomeDeviceView.MenuType.DEODORANT, isChecked ? 1 : 0);
                break;
            case LIGHT:
                mPresenter.updateSettings(K2HomeDeviceView.MenuType.LIGHT, isChecked ? 1 : 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick() {
        mPresenter.controlDevice("switch", 1);
    }

    @Override
    public void onClickSeeDetails() {
        // Uses the record's own device id and the same type code 8 as the other screens.
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, k2Record.getDeviceId(), 8));
    }

    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, k2Record.getDeviceId(), 8, k2Record.getBtMac(), false));
    }

    /**
     * Overloads the private refreshView by parameter type. This version only triggers a reload,
     * and the redraw happens when the new record arrives.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshTimingMsg msg) {
        mPresenter.getK2DeviceDetail(mDeviceId);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onTempUnitChanged(TempUnitChangeEvent temperatureChangeEvent) {
        // Re-reads the record through BleDeviceUtils and runs setupView again so values are
        // redrawn; a null lookup finishes the activity.
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(mDeviceId);
        setupView(k2Record);
    }

    /**
     * Declares no thread mode, unlike the two subscribers above.
     */
    @Subscriber
    public void onPromoteData(PromoteData data){
        Map<String, String> map = new HashMap<>();
        map.put("type", data.getShareUrl());
        MallUtils.goToWebOrProductDetail(this,data.getShareUrl(),data.getUrlType());
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        // Stored first, so a later consumables tap passes the same object the device view shows.
        k2HomeDeviceView.setPromoteView(relatedProductsInfor);
    }


    /**
     * Forced prompt: touching outside does not dismiss it and it has no checkbox. Cancel, back and
     * confirm all finish the activity, and confirm opens the update screen first. No new window is
     * built while one is already showing.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(K2HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(K2SettingOtaActivity.newIntent(K2HomeActivity.this, mDeviceId));
                                    killMyself();
                                }

                                @Override
                                public void onBack() {
                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(K2HomeActivity.this.getWindow().getDecorView());
                        }
                    }
                });
    }

    @Override
    public void showRecommendUpgradeWindow(final OtaCheckResult otaCheckResult) {
        isForceUpgrade = false;
        // The key adds the id and 8 as longs before concatenating the version, so id 100 and
        // version "1.2" give "108" plus "1.2", which is "1081.2". A stored true skips the prompt
        // and goes straight to initWindow.
        if (DataHelper.getBooleanSF(this, mDeviceId + 8L + otaCheckResult.getVersion())) {
            initWindow();
        } else if (!isShowRecommendUpgradeWindow) {
            isShowRecommendUpgradeWindow = true;
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(K2HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        // A checked box stores the same key, so later results for
                                        // this version skip the prompt. Cancel then continues to
                                        // initWindow.
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(K2HomeActivity.this, mDeviceId + 8L + otaCheckResult.getVersion(), true);
                                        }
                                        initWindow();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        // Confirm opens the update screen without calling
                                        // initWindow. Back does nothing, and touching outside is
                                        // allowed.
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(K2HomeActivity.this, mDeviceId + 8L + otaCheckResult.getVersion(), true);
                                        }
                                        launchActivity(K2SettingOtaActivity.newIntent(K2HomeActivity.this, mDeviceId));
                                    }

                                    @Override
                                    public void onBack() {

                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(K2HomeActivity.this.getWindow().getDecorView());
                            }
                        }
                    });
        }
    }

    /**
     * While the panel is shown, the device view's animation is stopped and hidden; closing the
     * panel restores both and sets the first-run flag, so the panel never appears again.
     */
    private void initTipPanel() {
        tipPanel = View.inflate(K2HomeActivity.this, R.layout.k2_home_tip_layout, null);
        feedPager = (InterceptViewPager) tipPanel.findViewById(R.id.feed_pager);
        feedIndicator = (CirclePageIndicator) tipPanel.findViewById(R.id.feed_indicator);
        feedParent = (RelativeLayout) tipPanel.findViewById(R.id.feed_parent);
        feedClose = (ImageView) tipPanel.findViewById(R.id.feed_close);
        llFeedTipRoot = (LinearLayout) tipPanel.findViewById(R.id.ll_feed_tip_root);

        k2HomeDeviceView.setDeviceAni(false);
        k2HomeDeviceView.getFsvDeviceAni().setVisibility(View.INVISIBLE);

        feedClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipPanel != null) {
                    flK2RootView.removeView(tipPanel);
                    tipPanel = null;
                    DataHelper.setBooleanSF(K2HomeActivity.this, "K2_HOME_IS_FIRST", true);
                    k2HomeDeviceView.setDeviceAni(true);
                    k2HomeDeviceView.getFsvDeviceAni().setVisibility(View.VISIBLE);
                }
            }
        });

        feedIndicator.setFillColor(getResources().getColor(R.color.k2_main_green));
        TipPageAdapter feedPagerAdapter = new TipPageAdapter(this);
        feedPager.setAdapter(feedPagerAdapter);
        feedIndicator.setIndicatorStyle(1);
        // The indicator gets its page count from the adapter, so both stay in step.
        feedIndicator.setViewPager(feedPager, 0, feedPagerAdapter.getCount());

        flK2RootView.addView(tipPanel);
        // A width-to-height ratio below 0.5625 (9 to 16) marks a taller screen. A 1080 by 2340
        // screen gives about 0.46, so the card becomes 918 wide and 1638 high (85% and 70%); wider
        // screens get 80% and 72%.
        final int h = BaseApplication.displayMetrics.heightPixels;
        final int w = BaseApplication.displayMetrics.widthPixels;
        float rate = (float) w * 1.0F / (float) h;
        if (rate < 0.5625f) {
            // The listener removes itself after the first layout pass, so the size is set only
            // once.
            feedParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = feedParent.getLayoutParams();
                    int screenHeight = BaseApplication.displayMetrics.heightPixels;
                    layoutParams.width = (int) (w * 0.85f);
                    layoutParams.height = (int) (screenHeight * 0.7F);
                    feedParent.setLayoutParams(layoutParams);
                    feedParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            feedParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = feedParent.getLayoutParams();
                    int screenHeight = BaseApplication.displayMetrics.heightPixels;
                    layoutParams.width = (int) (w * 0.8f);
                    layoutParams.height = (int) (screenHeight * 0.72F);
                    feedParent.setLayoutParams(layoutParams);
                    feedParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /**
     * Shared by both prompts. Each checks isShowing before building a new one, so the prompts are
     * not stacked.
     */
    OtaPromptWindow otaPromptWindow;
    /**
     * Written by the upgrade callbacks: true only after a forced-upgrade result.
     */
    private boolean isForceUpgrade;
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }
}
