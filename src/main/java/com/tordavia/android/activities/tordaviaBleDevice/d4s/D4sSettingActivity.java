/*
 * Shows and edits the settings of one feeder device, identified by a device id that comes from the
 * launching intent or from saved state. The screen reloads the device record from D4sUtils on
 * every resume and draws it through setupViews, which calls refreshView and its helpers. All taps
 * go through one onClick switch. Depending on the row, a tap sends a keyed setting change to the
 * presenter, opens a sub-screen or shows a prompt window. Three things can block or redirect an
 * action: the firmware version (compared as a decimal number), whether the device is shared with
 * this user, and a deep energy-saving state worked out in setupViews. The presenter answers
 * through the contract view methods, event-bus messages ask for a reload or close the screen, and
 * a one-time guide overlay is controlled by a SharedPreferences flag.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.utils.GuidePetTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the contract view the presenter calls back into, as the listener that receives a
 * confirmed new name from the name-edit window, and as the single click listener for every
 * interactive row.
 */
public class D4sSettingActivity extends BaseActivity<D4sSettingPresenter> implements D4sSettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {
    /**
     * Recomputed on every setupViews call. It is true only when state pim is 2 and conservation
     * status is 1. While it is true, the Wi-Fi, OTA, light, manual-lock and light-time taps show a
     * tip instead of acting.
     */
    private boolean isRunningDeepEnergySaving = false;
    /**
     * Created the first time it is needed and then reused, so repeated blocked taps never stack
     * several copies of the tip.
     */
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    TextView tvEdit;
    ImageView feederSettingIcon;
    TextView feederName;
    ImageView feederNameEdit;
    TextView feederState;
    TextView feederVersion;
    TextView feederMac;
    TextView feederDesiccantLeftTime;
    TextView feederContractState;
    LinearLayout feederSettingContract;
    TextView feederPlan;
    TextView feederIntro;
    TextView feederShareView;
    View lineShare;
    CheckBox feederMaunalCheckbox;
    CheckBox feederLightCheckbox;
    View feederLightTimeGapLine;
    TextView feederSettingLightTimePrompt;
    TextView feederSettingLightTime;
    LinearLayout feederSettingLightTimeView;
    TextView feederRemind;
    TextView feederWifiName;
    LinearLayout feederSettingWifi;
    TextView feederUpdate;
    LinearLayout feederSettingOta;
    TextView feederDelete;
    View lineAlarmLackOfFood;
    TextView alarmLackOfFood;
    ImageView toolbarBack;
    TextView toolbarTitle;
    View titleDividerLine;
    AutoToolbar toolbar;
    View divider;
    TextView feederMacCopy;
    LinearLayout llFeederDesiccantLeftTime;
    TextView bucketName;
    View lineBucketNameView;
    View lineFeederPlanView;
    TextView tvOtherSettings;
    CheckBox feederVoiceCheckbox,feederEatRecordCheckbox;
    TextView tvEatTime;
    LinearLayout llEatTime;
    View viewEatTimeLine;
    LinearLayout feederSettingCardOptionView;
    TextView feederSn,feederSnCopy;
    ScrollView scrollView;
    TextView tvTopUpdate;
    LinearLayout llTopOta;
    TextView feederConsumables;
    View consumablesLine;
    View feederVoiceGapLine;
    View feederEatRecordGapLine;
    LinearLayout llEatRecord;
    /**
     * Read in initData from saved state or from the intent, defaulting to 0 when the intent lacks
     * the extra. Every sub-screen and presenter call for this device is keyed by it.
     */
    private long deviceId;
    /**
     * Replaced on each resume and by presenter callbacks, and may be null. Most click branches and
     * the refresh helpers dereference it, so they rely on a record having been loaded.
     */
    private D4sRecord d4sRecord;
    /**
     * Kept in a field so its own OK callback can dismiss it after sending the change.
     */
    private NormalCenterTipWindow closeEatRecordWindow;
    /**
     * Holds the delayed guide timer so onDestroy can cancel it if the screen closes within the 500
     * ms delay.
     */
    private Disposable disposable;
    /**
     * Arrives from the intent, from saved state or later from the presenter, and is handed to the
     * consumables screen. It can still be null if that fetch has not returned yet.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Stays non-null once built, which makes showGuideView return early, so the guide is built at
     * most once per activity instance.
     */
    private Guide cardGuide = null;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // initData calls mPresenter straight away, so it depends on this injection having filled
        // the presenter, with a module that holds this activity as the contract view.
        DaggerD4sSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4sSettingModule(new D4sSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base activity inflates the layout whose id is returned here before initData runs,
        // which is why initViews can find every view.
        return R.layout.activity_d4s_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come first, because initSize and the timer callback below use view fields that are
        // null until they are bound.
        initViews();
        // Saved state wins over the intent when the activity is recreated. onSaveInstanceState
        // stores only the device id, so after a restore the related-products value is null, and
        // the fetch further down requests it again.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        setTitle(R.string.Settings);
        initSize();
        // After 500 ms, on the main thread, the guide is shown only if the persisted flag is still
        // false. Scrolling to the bottom first brings the card-option row, which is the guide's
        // target, onto the screen.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            boolean isShow = DataHelper.getBooleanSF(D4sSettingActivity.this, "D4S_SETTING_CONTROL");
            if (isShow) {
                return;
            }
            scrollView.fullScroll(View.FOCUS_DOWN);
            showGuideView();
        });
        // Gives the presenter the device id before any fetch, so that getRelatedProductsInfor and
        // later setting updates act on this device.
        mPresenter.initParams(deviceId);
        // Only fetched when neither the intent nor saved state supplied it. The result comes back
        // through passRelatedProductsInfor.
        if (relatedProductsInfor == null){
            mPresenter.getRelatedProductsInfor();
        }
    }

    /**
     * Binds every view field and registers this activity as click listener on the clickable ones.
     * Each such view must have a case in onClick, since the id alone decides what a tap does.
     * Display-only views such as the version and state labels get no listener.
     */
    private void initViews() {
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        feederSettingIcon = (ImageView) findViewById(R.id.feeder_setting_icon);
        feederName = (TextView) findViewById(R.id.feeder_name);
        feederNameEdit = (ImageView) findViewById(R.id.feeder_name_edit);
        feederState = (TextView) findViewById(R.id.feeder_state);
        feederVersion = (TextView) findViewById(R.id.feeder_version);
        feederMac = (TextView) findViewById(R.id.feeder_mac);
        feederDesiccantLeftTime = (TextView) findViewById(R.id.feeder_desiccant_left_time);
        feederContractState = (TextView) findViewById(R.id.feeder_contract_state);
        feederSettingContract = (LinearLayout) findViewById(R.id.feeder_setting_contract);
        feederPlan = (TextView) findViewById(R.id.feeder_plan);
        feederIntro = (TextView) findViewById(R.id.feeder_intro);
        feederShareView = (TextView) findViewById(R.id.feeder_share_view);
        lineShare = (View) findViewById(R.id.line_feeder_share_view);
        feederMaunalCheckbox = (CheckBox) findViewById(R.id.feeder_maunal_checkbox);
        feederLightCheckbox = (CheckBox) findViewById(R.id.feeder_light_checkbox);
        feederLightTimeGapLine = (View) findViewById(R.id.feeder_light_time_gap_line);
        feederSettingLightTimePrompt = (TextView) findViewById(R.id.feeder_setting_light_time_prompt);
        feederSettingLightTime = (TextView) findViewById(R.id.feeder_setting_light_time);
        feederSettingLightTimeView = (LinearLayout) findViewById(R.id.feeder_setting_light_time_view);
        feederRemind = (TextView) findViewById(R.id.feeder_remind);
        feederWifiName = (TextView) findViewById(R.id.feeder_wifi_name);
        feederSettingWifi = (LinearLayout) findViewById(R.id.feeder_setting_wifi);
        feederUpdate = (TextView) findViewById(R.id.feeder_update);
        feederSettingOta = (LinearLayout) findViewById(R.id.feeder_setting_ota);
        feederDelete = (TextView) findViewById(R.id.feeder_delete);
        lineAlarmLackOfFood = (View) findViewById(R.id.line_alarm_lack_of_food);
        alarmLackOfFood = (TextView) findViewById(R.id.alarm_lack_of_food);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        divider = (View) findViewById(R.id.divider);
        feederMacCopy = (TextView) findViewById(R.id.feeder_mac_copy);
        feederSn = (TextView) findViewById(R.id.feeder_sn);
        feederSnCopy = (TextView) findViewById(R.id.feeder_sn_copy);
        llFeederDesiccantLeftTime = (LinearLayout) findViewById(R.id.ll_feeder_desiccant_left_time);
        bucketName = (TextView) findViewById(R.id.bucket_name);
        lineBucketNameView = (View) findViewById(R.id.line_bucket_name_view);
        lineFeederPlanView = (View) findViewById(R.id.line_feeder_plan_view);
        tvOtherSettings = (TextView) findViewById(R.id.tv_other_settings);
        feederVoiceCheckbox = (CheckBox) findViewById(R.id.feeder_voice_checkbox);
        feederEatRecordCheckbox = (CheckBox) findViewById(R.id.feeder_eat_record_checkbox);
        tvEatTime = (TextView) findViewById(R.id.tv_eat_time);
        llEatTime = (LinearLayout) findViewById(R.id.ll_eat_time);
        viewEatTimeLine = (View) findViewById(R.id.feeder_eat_time_gap_line);
        feederSettingCardOptionView = (LinearLayout) findViewById(R.id.feeder_setting_card_option_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_d4s);
        tvTopUpdate = (TextView) findViewById(R.id.tv_top_update);
        llTopOta = (LinearLayout) findViewById(R.id.ll_top_ota);
        feederConsumables = (TextView) findViewById(R.id.feeder_consumables);
        consumablesLine = (View) findViewById(R.id.consumables_line);
        feederVoiceGapLine = (View) findViewById(R.id.feeder_voice_gap_line);
        feederEatRecordGapLine = (View) findViewById(R.id.feeder_eat_record_gap_line);
        llEatRecord = (LinearLayout) findViewById(R.id.ll_eat_record);

        feederConsumables.setOnClickListener(this);
        llEatTime.setOnClickListener(this);
        feederEatRecordCheckbox.setOnClickListener(this);
        feederVoiceCheckbox.setOnClickListener(this);
        feederMacCopy.setOnClickListener(this);
        feederSnCopy.setOnClickListener(this);
        feederIntro.setOnClickListener(this);
        feederSettingWifi.setOnClickListener(this);
        feederNameEdit.setOnClickListener(this);
        feederSettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        feederShareView.setOnClickListener(this);
        feederRemind.setOnClickListener(this);
        feederPlan.setOnClickListener(this);
        feederDelete.setOnClickListener(this);
        feederLightCheckbox.setOnClickListener(this);
        feederMaunalCheckbox.setOnClickListener(this);
        feederSettingLightTimeView.setOnClickListener(this);
        llFeederDesiccantLeftTime.setOnClickListener(this);
        alarmLackOfFood.setOnClickListener(this);
        bucketName.setOnClickListener(this);
        feederSettingCardOptionView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in the sub-screens launched from here
        // visible on return. A null record is tolerated, because setupViews returns early.
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        setupViews(d4sRecord);
    }

    /**
     * Stays 0 until the first layout pass measures the icon, and resizeTvWidth does not cap the
     * name while it is 0.
     */
    private int tvD4NameMaxWidth;
    /**
     * Works out, once after the first layout, how wide the name may grow: screen width minus 87 dp
     * minus the measured icon width. For example, a screen 1080 px wide at density 3, with an icon
     * 150 px wide, gives 1080 − 261 − 150 = 669 px.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself straight away, so the cap is computed only once and
                // not again on every later layout pass.
                feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvD4NameMaxWidth = screenWidth - ArmsUtils.dip2px(D4sSettingActivity.this, 87) - feederSettingIcon.getMeasuredWidth();
                // The record may already have been loaded by onResume before this layout pass ran;
                // if so, the name is sized now, since no other call would do it.
                if (d4sRecord != null) {
                    resizeTvWidth(d4sRecord);
                }
            }
        });
    }

    /**
     * Builds a guide that highlights the card-shortcuts row with a little padding and rounded
     * corners. Touches outside the guide are ignored, and the guide dismisses itself when its
     * component is tapped.
     */
    private void showGuideView() {
        if (cardGuide != null) {
            return;
        }
        GuideBuilder cardGuideBuilder = new GuideBuilder();
        cardGuideBuilder.setTargetView(feederSettingCardOptionView)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the guide by any route persists the flag, so the timer in
                        // initData will not show it again on later visits.
                        DataHelper.setBooleanSF(D4sSettingActivity.this, "D4S_SETTING_CONTROL", true);
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);

        // Adds the tip text and a "Know" button laid out from the given resource. Tapping the
        // button sets the same persisted flag and dismisses the guide explicitly.
        cardGuideBuilder.addComponent(new GuidePetTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Device_setting_card_guide), "",
                2, 32, 0, -10, getResources().getString(R.string.Know), R.layout.layout_setting_guide_card_option), () -> {
            DataHelper.setBooleanSF(this, "D4S_SETTING_CONTROL", true);
            if (cardGuide != null) {
                cardGuide.dismiss();
            }
        }));
        cardGuide = cardGuideBuilder.createGuide();
        // Posting the show 300 ms later gives the fullScroll requested in the timer callback time
        // to move the target row before it is highlighted.
        new Handler().postDelayed(() -> {
            cardGuide.show(this);
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending guide timer so its callback never touches the views of a
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Checkbox cases run after Android has already flipped the
        // checkbox, so isChecked() gives the new value the user asked for.
        switch (v.getId()){
            case R.id.feeder_consumables:
                // Opens the purchase page for consumables in the in-app web view. The row is
                // hidden by setupViews whenever this URL is empty.
                launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(20)));
                break;
            case R.id.ll_eat_time:
                // The firmware string is parsed as a decimal. For example, "1.16" becomes 1.16,
                // which is at least 1.155, so the duration picker opens; "1.15" is below it, so an
                // update prompt appears instead. A shared device gets a prompt with only an
                // acknowledge button, and the owner gets one that can open the OTA screen.
                if (Double.parseDouble(d4sRecord.getFirmware()) >= 1.155){
                    showTimeWindow();
                }else if (d4sRecord.getDeviceShared() != null){
                    //共享设备没有权限升级
                    OtaPromptWindow window = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.I_know), "", new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onBack() {

                        }
                    }, true);
                    window.setTouchOutAble(false);
                    window.show(getWindow().getDecorView());
                }else {
                    OtaPromptWindow window = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            launchActivity(D4sSettingOtaActivity.newIntent(D4sSettingActivity.this, deviceId));
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onBack() {

                        }
                    }, true);
                    window.setTouchOutAble(false);
                    window.show(getWindow().getDecorView());
                }
                break;
            case R.id.feeder_eat_record_checkbox:
                // The branch is chosen by the stored setting, not by the checkbox. If recording is
                // stored as on, this tap means switching it off, and that needs confirmation
                // first; switching it on is sent at once.
                if (d4sRecord.getSettings().getEatRecord() == 1) {
                    closeEatRecordWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {

                        @Override
                        public void onOkClick() {
                            // Sends the checkbox's already-flipped value, which is false in this
                            // branch, then closes the confirmation.
                            mPresenter.updateDeviceSettings("eatRecord", feederEatRecordCheckbox.isChecked());
                            closeEatRecordWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling undoes the flip the tap already made, so the checkbox
                            // again matches the stored setting.
                            feederEatRecordCheckbox.setChecked(!feederEatRecordCheckbox.isChecked());
                        }
                    }, null, getString(R.string.Close_eat_record_prompt));
                    closeEatRecordWindow.setOkText(getString(R.string.Confirm));
                    closeEatRecordWindow.show(getWindow().getDecorView());
                }else {
                    mPresenter.updateDeviceSettings("eatRecord", feederEatRecordCheckbox.isChecked());
                }
                break;
            case R.id.feeder_voice_checkbox:
                // Feed-tone changes need firmware 1.155 or later. On older firmware, confirm and
                // cancel both flip the checkbox back, because no change is sent. The shared-device
                // branch restores it through the setupViews call inside showShareOtaWindow.
                if (Double.parseDouble(d4sRecord.getFirmware()) >= 1.155){
                    mPresenter.updateDeviceSettings("feedTone", feederVoiceCheckbox.isChecked());
                }else if (d4sRecord.getDeviceShared() != null){
                    //共享设备没有权限升级
                    showShareOtaWindow();
                }else {
                    OtaPromptWindow window = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            feederVoiceCheckbox.setChecked(!feederVoiceCheckbox.isChecked());
                            launchActivity(D4sSettingOtaActivity.newIntent(D4sSettingActivity.this, deviceId));
                        }

                        @Override
                        public void onCancel() {
                            feederVoiceCheckbox.setChecked(!feederVoiceCheckbox.isChecked());
                        }

                        @Override
                        public void onBack() {

                        }
                    }, true);
                    window.setTouchOutAble(false);
                    window.show(getWindow().getDecorView());
                }
                break;
            case R.id.feeder_mac_copy:
                // Copies the raw MAC address from the record, not the formatted label text.
                TextUtil.getInstance().copyToClipboard(this, d4sRecord.getMac());
                break;
            case R.id.feeder_sn_copy:
                TextUtil.getInstance().copyToClipboard(this, d4sRecord.getSn());
                break;
            case R.id.feeder_intro:
                launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("d4s_instructions")));
                break;
            case R.id.feeder_setting_wifi:
                // Blocked while deep energy saving runs; otherwise the Wi-Fi setup screen opens
                // for this device.
                if (isRunningDeepEnergySaving) {
                    openDeepEnergySavingIKnowWindow();
                } else {
                    launchActivity(BleDeviceWifiSettingActivity.newIntent(this, deviceId,
                            20));
                }
                break;
            case R.id.feeder_name_edit:
                // The confirmed name comes back through onSureClick. The window starts with the
                // current name and uses the green accent on its confirm button and underline.
                SettingNameEditWindow editWindow = new SettingNameEditWindow(this);
                editWindow.setOriginalName(d4sRecord.getName());
                editWindow.getFeederSure().setTextColor(getResources().getColor(R.color.d3_main_green));
                editWindow.setLineColor(getResources().getColor(R.color.d3_main_green));
                editWindow.setSettingEditSureListener(this);
                editWindow.show(getWindow().getDecorView());
                break;
            // The top banner and the regular OTA row lead to the same screen; setupViews shows
            // only one of them at a time.
            case R.id.feeder_setting_ota:
            case R.id.ll_top_ota:
                if (isRunningDeepEnergySaving) {
                    openDeepEnergySavingIKnowWindow();
                } else {
                    launchActivity(D4sSettingOtaActivity.newIntent(this, deviceId));
                }
                break;
            case R.id.feeder_share_view:
                launchActivity(D4sSettingShareActivity.newIntent(this, deviceId));
                break;
            case R.id.feeder_remind:
                launchActivity(D4sNotificationActivity.newIntent(this, deviceId));
                break;
            case R.id.feeder_plan:
                // Uses the device id carried by the record rather than the field. The two match
                // once a record for this id has been loaded.
                launchActivity(DeviceFeedPlansMainActivity.newIntent(this, d4sRecord.getDeviceId(), 20,
                        false));
                break;
            case R.id.feeder_delete:
                // A shared device can only leave the share; only an owned device can be unlinked.
                if (d4sRecord.getDeviceShared() != null){
                    showCancelShareDialog();
                }else {
                    showDeleteDialog();
                }
                break;
            case R.id.feeder_light_checkbox:
                // When blocked, the checkbox stays flipped until the tip's acknowledge button
                // calls setupViews, which resets it from the record. The manual-lock case below
                // behaves the same way.
                if (isRunningDeepEnergySaving) {
                    openDeepEnergySavingIKnowWindow();
                } else {
                    mPresenter.updateDeviceSettings("lightMode", feederLightCheckbox.isChecked());
                }
                break;
            case R.id.feeder_maunal_checkbox:
                if (isRunningDeepEnergySaving) {
                    openDeepEnergySavingIKnowWindow();
                } else {
                    mPresenter.updateDeviceSettings("manualLock", feederMaunalCheckbox.isChecked());
                }
                break;
            case R.id.feeder_setting_light_time_view:
                if (isRunningDeepEnergySaving) {
                    openDeepEnergySavingIKnowWindow();
                } else {
                    // Light-time editing has a lower firmware threshold than the eat-time and
                    // feed-tone rows: for example, "1.15" passes here but fails the 1.155 checks.
                    if (Double.parseDouble(d4sRecord.getFirmware()) >= 1.149) {
                        launchActivity(FeederLightSettingActivity.newIntent(this, deviceId,
                                20));
                    } else if (d4sRecord.getDeviceShared() != null) {
                        showShareOtaWindow();
                    } else {
                        showOtaWindow();
                    }
                }
                break;
            case R.id.ll_feeder_desiccant_left_time:
                // Passes relatedProductsInfor as it is, which can be null if the presenter's fetch
                // has not finished.
                launchActivity(FeederConsumablesActivity.newIntent(this, deviceId, relatedProductsInfor, 20));
                break;
            case R.id.alarm_lack_of_food:
                launchActivity(D4sSurplusAlarmActivity.newIntent(this, deviceId));
                break;
            case R.id.bucket_name:
                launchActivity(D4sBucketNameSettingActivity.newIntent(this, deviceId));
                break;
            case R.id.feeder_setting_card_option_view:
                // Hands the card-shortcuts screen the current control settings from the record, so
                // it starts from the stored selection.
                launchActivity(CardShortcutsActivity.newIntent(this, deviceId, 20, d4sRecord.getSettings().getControlSettings()));
                break;
        }
    }

    /**
     * Update prompt with "update now" and "cancel". Only confirm does anything: it opens the OTA
     * screen for this device.
     */
    public void showOtaWindow(){
        OtaPromptWindow window = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                launchActivity(D4sSettingOtaActivity.newIntent(D4sSettingActivity.this, deviceId));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, true);
        window.show(getWindow().getDecorView());
    }

    /**
     * After the acknowledge-only tip is shown, the screen is redrawn from the record, which undoes
     * any checkbox flip from the tap that led here.
     */
    public void showShareOtaWindow(){
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Ota_prompt_share), null);
        newIKnowWindow.show(getWindow().getDecorView());
        setupViews(d4sRecord);
    }

    /**
     * The extra keys must match the ones initData reads; the related-products object goes in as a
     * Serializable extra.
     */
    public static Intent newIntent(Context packageContext, long deviceId,  RelatedProductsInfor relatedProductsInfor){
        Intent intent = new Intent(packageContext, D4sSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Hides every row that only the owner may use, including Wi-Fi, OTA, sharing, notifications,
     * eat recording and eat time, and the name edit icon. The delete row is relabelled as "cancel
     * share", which matches the branch in onClick.
     */
    public void sharedRightLimit(){
        lineShare.setVisibility(View.GONE);
        feederShareView.setVisibility(View.GONE);
        feederRemind.setVisibility(View.GONE);
        feederSettingWifi.setVisibility(View.GONE);
        feederSettingOta.setVisibility(View.GONE);
        llTopOta.setVisibility(View.GONE);
        findViewById(R.id.ll_eat_record).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_contract).setVisibility(View.GONE);
        findViewById(R.id.alarm_lack_of_food).setVisibility(View.GONE);
        findViewById(R.id.line_alarm_lack_of_food).setVisibility(View.GONE);
        findViewById(R.id.tv_other_settings).setVisibility(View.GONE);
        findViewById(R.id.line_feeder_plan_view).setVisibility(View.GONE);
        findViewById(R.id.feeder_eat_time_gap_line).setVisibility(View.GONE);
        findViewById(R.id.ll_eat_time).setVisibility(View.GONE);
        feederDelete.setText(getString(R.string.Mate_cancel_share));
        feederNameEdit.setVisibility(View.GONE);
    }



    @Override
    public void onSureClick(View v, final String result) {
        mPresenter.updateDeviceName(result);
    }

    @Override
    public void setupViews(D4sRecord d4sRecord) {
        this.d4sRecord = d4sRecord;
        if (d4sRecord == null) {
            return;
        }
        if (d4sRecord.getDeviceShared() == null){
            String name = d4sRecord.getName();
            if (!TextUtils.isEmpty(name)){
                feederName.setText(name);
            }else {
                feederName.setText(getString(R.string.T3_name_default));
            }
        }else {
            String name = d4sRecord.getName();
            if (!TextUtils.isEmpty(name)){
                feederName.setText(d4sRecord.getDeviceShared().getOwnerNick()+"-"+name);
            }else {
                feederName.setText(d4sRecord.getDeviceShared().getOwnerNick() +"-"+getString(R.string.T3_name_default));
            }
        }
        // Deep energy saving counts as running only when pim is 2 and conservation status is 1;
        // any other combination clears it.
        if (d4sRecord.getState().getPim() == 2) {
            if (d4sRecord.getState().getConservationStatus() == 1) {
                isRunningDeepEnergySaving = true;
            } else {
                isRunningDeepEnergySaving = false;
            }
        } else {
            isRunningDeepEnergySaving = false;
        }
        // The consumables row and its divider appear only when a purchase URL exists for this
        // device type.
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(20)) ? View.GONE : View.VISIBLE);
        findViewById(R.id.feeder_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(20)) ? View.GONE : View.VISIBLE);
        feederVoiceCheckbox.setChecked(d4sRecord.getSettings().getFeedTone() == 1);
        feederVersion.setText(getString(R.string.Firmware_version) + ": v" + d4sRecord.getFirmware());
        feederMac.setText(getString(R.string.Mac_address_format, d4sRecord.getMac()));
        feederSn.setText(getString(R.string.Sn_num, d4sRecord.getSn()));
        feederEatRecordCheckbox.setChecked(d4sRecord.getSettings().getEatRecord() == 1);
        // Picks the plural unit when the value is above 1: for example 5 gives "5" plus the
        // seconds unit, and 1 gives "1" plus the singular unit.
        tvEatTime.setText(d4sRecord.getSettings().getShortest() + getResources().getString(d4sRecord.getSettings().getShortest() > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short));
        // The minimum-duration row and its divider are visible only while eat recording is stored
        // as on.
        llEatTime.setVisibility(d4sRecord.getSettings().getEatRecord() == 1 ? View.VISIBLE : View.GONE);
        viewEatTimeLine.setVisibility(d4sRecord.getSettings().getEatRecord() == 1 ? View.VISIBLE : View.GONE);
        // Overall state 1, 3, 4 and 6 get a blue badge with online, feeding, updating or
        // battery-mode text; 5 gets a red error badge. Any other value, 2 included, shows gray
        // "offline".
        switch (d4sRecord.getState().getOverall()){
            case 1:
                feederState.setText(R.string.Online);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 3:
                feederState.setText(R.string.Feeding);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 4:
                feederState.setText(R.string.Mate_ota);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 5:
                feederState.setText(R.string.State_error);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                break;
            case 6:
                feederState.setText(R.string.D2_battery_mode);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            default:
                feederState.setText(R.string.Offline);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
        }

        // When an update is running (ota == 1), or when DeviceCenterUtils reports one is
        // available, the red top banner replaces the regular OTA row. Otherwise the banner is
        // hidden and the regular row shows gray "no update". Both labels are always set so they
        // stay in step.
        if (d4sRecord.getState().getOta() == 1){
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            feederUpdate.setText(R.string.Mate_ota);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        }else if (DeviceCenterUtils.isD4NeedOtaById(d4sRecord.getDeviceId())){
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            feederUpdate.setText(R.string.Hint_new_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        }else {
            llTopOta.setVisibility(View.GONE);
            feederSettingOta.setVisibility(View.VISIBLE);
            tvTopUpdate.setText(R.string.Hint_no_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
            feederUpdate.setText(R.string.Hint_no_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        // Runs only after the null check above, so the helpers it calls can dereference the
        // record.
        refreshView();
    }

    @Override
    public void resizeTvWidth(D4sRecord d4sRecord) {
        if (d4sRecord == null) {
            return;
        }
        if (d4sRecord.getDeviceShared() == null){
            String name = d4sRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(name);
            }else {
                feederName.setText(getString(R.string.T3_name_default));
            }
            if (tvD4NameMaxWidth > 0) {
                feederName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        feederName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = feederName.getMeasuredWidth();
                        int height = feederName.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = feederName.getLayoutParams();
                        if (width > tvD4NameMaxWidth) {
                            layoutParams.width = tvD4NameMaxWidth;
                            layoutParams.height = height;
                            feederName.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            feederName.setLayoutParams(layoutParams);
                            if (tvD4NameMaxWidth == width) {
                                resizeTvWidth(d4sRecord);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
    }

    /**
     * Updates the desiccant, light and manual-lock rows and the Wi-Fi name, with an empty name
     * when the state has no Wi-Fi object. A device shared to this user gets the full restriction.
     * A device that FamilyUtils reports as shared for this id only loses its delete and share
     * rows.
     */
    public void refreshView() {
        refreshDesiccant();
        refreshLightTimeView();
        updateManualLockView();
        feederWifiName.setText(d4sRecord.getState().getWifi() != null ? d4sRecord.getState()
                .getWifi().getSsid() : "");
        if (d4sRecord.getDeviceShared() != null){
            sharedRightLimit();
        }else if (FamilyUtils.getInstance().checkIsSharedDevice(D4sSettingActivity.this, deviceId, 20)) {
            feederDelete.setVisibility(View.GONE);
            feederShareView.setVisibility(View.GONE);
            lineShare.setVisibility(View.GONE);
        }
        // The low-food alarm row is hidden only for devices shared to this user; both other
        // branches make it visible.
        if (d4sRecord.getDeviceShared() != null) {
            alarmLackOfFood.setVisibility(View.GONE);
            lineAlarmLackOfFood.setVisibility(View.GONE);
        } else if (d4sRecord.getState() != null && d4sRecord.getState().getPim() == 2) {
            alarmLackOfFood.setVisibility(View.VISIBLE);
            lineAlarmLackOfFood.setVisibility(View.VISIBLE);
        } else {
            alarmLackOfFood.setVisibility(View.VISIBLE);
            lineAlarmLackOfFood.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the tip at most once at a time. Its acknowledge button redraws from the record, which
     * undoes the checkbox flip made by the blocked tap.
     */
    public void openDeepEnergySavingIKnowWindow() {
        if (deepEnergySavingRunningTipWindow == null) {
            deepEnergySavingRunningTipWindow = new NewIKnowWindow(this, null, getResources()
                    .getString(R.string.Deep_energy_saving_is_running_tip), null);
            deepEnergySavingRunningTipWindow.setOnClickIKnowListener(new NewIKnowWindow
                    .onClickIKnowListener() {
                @Override
                public void onClickIKnow() {
                    setupViews(d4sRecord);
                }
            });
        }
        if (!deepEnergySavingRunningTipWindow.isShowing()) {
            deepEnergySavingRunningTipWindow.show(getWindow().getDecorView());
        }
    }


    /**
     * Confirming asks the presenter to reset the desiccant counter. The dialog cannot be cancelled
     * by tapping outside or pressing back, only by a button.
     */
    private void showResetDesiccantDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .show();
    }

    /**
     * Confirming unlinks this device through the presenter. The buttons are recoloured after
     * show(), because AlertDialog.getButton returns null until the dialog has been created.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
    }

    /**
     * Same dialog pattern as the delete dialog, but confirming ends this user's share of the
     * device instead of unlinking it.
     */
    private void showCancelShareDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_d3_share)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.cancelD4Share(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshDesiccant() {
        int days = Math.max(d4sRecord.getState().getDesiccantLeftDays(), 0);
        feederDesiccantLeftTime.setText(getString(R.string.Desiccant_left_time_format, String.valueOf(days)));
        if (days > 0) {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.gray));
        } else {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }
    }

    @Override
    public void updateManualLockView() {
        // Checked only when the stored value is exactly 1.
        feederMaunalCheckbox.setChecked(d4sRecord.getSettings().getManualLock() == 1);
    }

    @Override
    public void refreshLightTimeView() {
        feederLightCheckbox.setChecked(d4sRecord.getSettings().getLightMode() != 0);
        if (d4sRecord.getSettings().getLightMode() == 1) {
            feederLightTimeGapLine.setVisibility(View.VISIBLE);
            feederSettingLightTimeView.setVisibility(View.VISIBLE);
            final TextView feederSettingLightTime = findViewById(R.id.feeder_setting_light_time);
            if (Double.parseDouble(d4sRecord.getFirmware()) >= 1.149) {
                if (d4sRecord.getSettings().getLightConfig() == 1) {
                    feederSettingLightTime.setText(R.string.Whole_day);
                } else {
                    if (d4sRecord.getSettings().getLightMultiRange() != null && d4sRecord.getSettings().getLightMultiRange().size() == 1) {
                        feederSettingLightTime.setText(FeederUtils.formatLightTime(this,
                                d4sRecord.getSettings().getLightMultiRange().get(0).get(0),
                                d4sRecord.getSettings().getLightMultiRange().get(0).get(1)));
                    } else {
                        feederSettingLightTime.setText(R.string.Aqh1_setted);
                    }
                }
            } else {
                feederSettingLightTime.setText(FeederUtils.formatLightTime(this,
                        Integer.valueOf(d4sRecord.getSettings().getLightRange().get(0)),
                        Integer.valueOf(d4sRecord.getSettings().getLightRange().get(1))));
            }
        } else {
            feederLightTimeGapLine.setVisibility(View.GONE);
            feederSettingLightTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setD3Record(D4sRecord d4sRecord) {
        this.d4sRecord = d4sRecord;
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4sUpdateSettingEvent event) {
        mPresenter.getDeviceDetail();
    }

    /**
     * Offers the presenter's list of second labels. The current value is preselected by matching
     * its label built with the plural unit; when nothing matches, indexOf gives −1. The value sent
     * is the picked index plus 3, so index 0 sends 3 and index 4 sends 7.
     */
    private void showTimeWindow(){
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mPresenter.updateDeviceSettings("shortest", options1 + 3 );
            }
        })
                .setTitleText(getResources().getString(R.string.Minimum_duration))
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.light_black))
                .setCancelColor(getResources().getColor(R.color.light_black))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(mPresenter.getSecList().indexOf(d4sRecord .getSettings().getShortest() + getResources().getString(R.string.Unit_seconds_short)))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        pickerView.setPicker(mPresenter.getSecList(), null, null);
        pickerView.show();
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }
}
