/*
 * Shows and edits the settings of one D4 feeder, found by a device id read from the launching
 * intent or from saved state. On each resume it loads the cached D4Record and fills in the rows:
 * name, icon color, online state, firmware and OTA hints, light, manual lock, voice, desiccant
 * days, Wi-Fi name and warranty. If no record is cached, it asks the presenter to load the detail.
 * All taps go through one id-based onClick, which either launches another screen or hands a
 * setting change to the injected presenter; the presenter answers through the contract methods
 * such as setupViews, refreshDesiccant and passRelatedProductsInfor. A one-time guide overlay over
 * the card option row appears after a short delay, and event bus messages either reload the detail
 * or close the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Warranty;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4WarrantyListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4WarrantyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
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

public class D4SettingActivity extends BaseActivity<D4SettingPresenter> implements D4SettingContract.View, SettingNameEditWindow.SettingEditSureListener, D4WarrantyListener, View.OnClickListener {

    /**
     * View references are all assigned in initViews, together with tvTopUpdate and llTopOta
     * further down. They stay null until initData has called it, so no view work may run earlier.
     */
    TextView toolbarTitle;
    ImageView toolbarBack;
    TextView feederSkinChange;
    ImageView feederNameEdit;
    TextView feederDelete;
    CheckBox feederLightCheckbox;
    TextView feederRemind;
    TextView feederPlan;
    TextView feederWifiName;
    ImageView ivWarrantyStatusRedPoint;
    TextView tvWarrantyStatus;
    LinearLayout llWarranty;
    View lineShare;
    View divider;
    TextView feederPet;
    TextView feederVersion;
    LinearLayout feederSettingOta;
    LinearLayout feederSettingWifi;
    TextView feederUpdate;
    TextView feederState;
    TextView feederSettingLightTimePrompt;
    TextView feederSettingLightTime;
    LinearLayout feederSettingLightTimeView;
    View feederLightTimeGapLine;
    CheckBox feederMaunalCheckbox;
    TextView feederShareView;
    TextView feederIntro;
    CheckBox feederVoiceCheckbox;
    TextView feederContractState;
    LinearLayout feederSettingContract;
    TextView feederName;
    LinearLayout feederSettingPet;
    AutoToolbar toolbar;
    TextView tvWarrantySettings;
    TextView tvOtherSettings;
    View titleDividerLine;
    ImageView feederSettingIcon;
    TextView tvEdit;
    TextView feederMac;
    TextView feederMacCopy;
    TextView feederSn;
    TextView feederSnCopy;
    TextView feederDesiccantLeftTime;
    View feederVoiceGapLine;
    LinearLayout llFeederDesiccantLeftTime;
    TextView feederConsumables;
    View consumablesLine;
    View lineAlarmLackOfFood;
    TextView alarmLackOfFood;
    ScrollView scrollView;
    /**
     * Key for the cached record and an argument to nearly every launched screen. It is 0 when the
     * intent carries no device id extra.
     */
    private long deviceId;
    /**
     * Comes from the intent, from saved state, or later from the presenter through
     * passRelatedProductsInfor. It is only read when the desiccant row opens the consumables
     * screen, and it can still be null at that point.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Latest device snapshot, replaced by onResume, setupViews and setD3Record. Most click
     * branches and the refresh methods dereference it without a null check, so they assume a
     * record has already been loaded.
     */
    private D4Record d4Record;

    /**
     * Maximum pixel width for the name text. It is computed once in initSize after the first
     * layout and stays 0 until then; resizeTvWidth does not clamp anything while it is 0.
     */
    private int tvD4NameMaxWidth;

    LinearLayout feederSettingCardOptionView;

    /**
     * Once this is non-null, showGuideView returns early, so the overlay is built at most once per
     * activity instance.
     */
    private Guide cardGuide = null; // 控制指引蒙层

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter with this activity as its view. Every mPresenter call in this class
        // relies on this injection having run.
        DaggerD4SettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout whose ids initViews looks up with findViewById.
        return R.layout.activity_d4_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs first so that initSize and the delayed guide lambda find bound views.
        initViews();
        // Saved state wins over the intent. onSaveInstanceState stores only the device id, so
        // after recreation relatedProductsInfor reads back null and the presenter fetch below
        // runs.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        setTitle(R.string.Settings);
        initSize();

        // Waits 500 ms, then runs the callback on the main thread. The Disposable is kept so
        // onDestroy can cancel a pending timer before the lambda touches any views.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The stored flag is set when the guide is dismissed or its button is tapped,
                    // so once set, the guide never appears again.
                    boolean cardGuideShowed = DataHelper.getBooleanSF(this, "D4_SETTING_CONTROL");
                    if (cardGuideShowed) {
                        return;
                    }
                    // Scrolls to the end of the content before the overlay is built, so the
                    // highlight is placed against the scrolled position of the target row.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    showGuideView();
                });

        // The presenter gets the device id before any request. Related products are fetched only
        // when neither the intent nor saved state supplied them.
        mPresenter.initParams(deviceId);
        if (relatedProductsInfor == null) {
            mPresenter.getRelatedProductsInfor();
        }
    }

    private void initViews() {
        tvEdit = findViewById(R.id.tv_edit);
        feederSettingIcon = findViewById(R.id.feeder_setting_icon);
        feederName = findViewById(R.id.feeder_name);
        feederNameEdit = findViewById(R.id.feeder_name_edit);
        feederState = findViewById(R.id.feeder_state);
        feederVersion = findViewById(R.id.feeder_version);
        feederMac = findViewById(R.id.feeder_mac);
        feederDesiccantLeftTime = findViewById(R.id.feeder_desiccant_left_time);
        feederContractState = findViewById(R.id.feeder_contract_state);
        feederSettingContract = findViewById(R.id.feeder_setting_contract);
        feederPet = findViewById(R.id.feeder_pet);
        feederSettingPet = findViewById(R.id.feeder_setting_pet);
        feederPlan = findViewById(R.id.feeder_plan);
        feederIntro = findViewById(R.id.feeder_intro);
        feederShareView = findViewById(R.id.feeder_share_view);
        lineShare = findViewById(R.id.line_feeder_share_view);
        feederMaunalCheckbox = findViewById(R.id.feeder_maunal_checkbox);
        feederLightCheckbox = findViewById(R.id.feeder_light_checkbox);
        feederLightTimeGapLine = findViewById(R.id.feeder_light_time_gap_line);
        feederSettingLightTimePrompt = findViewById(R.id.feeder_setting_light_time_prompt);
        feederSettingLightTime = findViewById(R.id.feeder_setting_light_time);
        feederSettingLightTimeView = findViewById(R.id.feeder_setting_light_time_view);
        feederRemind = findViewById(R.id.feeder_remind);
        feederWifiName = findViewById(R.id.feeder_wifi_name);
        feederSettingWifi = findViewById(R.id.feeder_setting_wifi);
        feederUpdate = findViewById(R.id.feeder_update);
        feederSettingOta = findViewById(R.id.feeder_setting_ota);
        feederDelete = findViewById(R.id.feeder_delete);
        tvWarrantyStatus = findViewById(R.id.tv_warranty_status);
        ivWarrantyStatusRedPoint = findViewById(R.id.iv_warranty_status_red_point);
        llWarranty = findViewById(R.id.ll_warranty);
        tvWarrantySettings = findViewById(R.id.tv_warranty_settings);
        tvOtherSettings = findViewById(R.id.tv_other_settings);
        lineAlarmLackOfFood = findViewById(R.id.line_alarm_lack_of_food);
        alarmLackOfFood = findViewById(R.id.alarm_lack_of_food);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        divider = findViewById(R.id.divider);
        feederMacCopy = findViewById(R.id.feeder_mac_copy);
        feederSn = findViewById(R.id.feeder_sn);
        feederSnCopy = findViewById(R.id.feeder_sn_copy);
        llFeederDesiccantLeftTime = findViewById(R.id.ll_feeder_desiccant_left_time);
        feederVoiceGapLine = findViewById(R.id.feeder_voice_gap_line);
        feederVoiceCheckbox = findViewById(R.id.feeder_voice_checkbox);
        feederConsumables = findViewById(R.id.feeder_consumables);
        consumablesLine = findViewById(R.id.consumables_line);
        feederSkinChange = findViewById(R.id.feeder_skin_change);
        feederSettingCardOptionView = findViewById(R.id.feeder_setting_card_option_view);
        scrollView = findViewById(R.id.scroll_d4);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);


        // Every row registered here reaches onClick, which tells them apart by view id. A view
        // that is bound but not registered never triggers any action.
        feederConsumables.setOnClickListener(this);
        feederMacCopy.setOnClickListener(this);
        feederSnCopy.setOnClickListener(this);
        llWarranty.setOnClickListener(this);
        feederIntro.setOnClickListener(this);
        feederSettingWifi.setOnClickListener(this);
        feederSettingPet.setOnClickListener(this);
        feederSkinChange.setOnClickListener(this);
        feederNameEdit.setOnClickListener(this);
        feederSettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        feederShareView.setOnClickListener(this);
        feederRemind.setOnClickListener(this);
        feederPlan.setOnClickListener(this);
        feederDelete.setOnClickListener(this);
        feederLightCheckbox.setOnClickListener(this);
        feederMaunalCheckbox.setOnClickListener(this);
        feederVoiceCheckbox.setOnClickListener(this);
        feederSettingLightTimeView.setOnClickListener(this);
        llFeederDesiccantLeftTime.setOnClickListener(this);
        alarmLackOfFood.setOnClickListener(this);
        feederSettingCardOptionView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cache on every resume, so edits made in child screens such as name, skin or
        // light settings show up when the user returns.
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record != null) {
            setupViews(d4Record);
            initDeviceIcon(d4Record);
            // Passes this activity as the listener; the warranty result arrives in
            // warrantyCallBack.
            D4WarrantyUtils.getInstance().getWarrantyInfoForSettingRedPoint(this, d4Record, this);
        } else if (mPresenter != null) {
            // With nothing cached, the presenter loads the detail. The null check covers the case
            // where injection has not provided a presenter.
            mPresenter.initD4DeviceDetail();
        }
    }

    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        // Waits for the first layout, because getMeasuredWidth of the icon is 0 before that.
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A global layout listener fires on every layout pass. Removing it at once
                        // makes the width calculation happen only once.
                        feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Example: a 1080 px wide screen, 87 dp at density 3 (261 px) and a 180 px
                        // icon give 1080 - 261 - 180 = 639 px as the name limit.
                        tvD4NameMaxWidth = screenWidth
                                - ArmsUtils.dip2px(D4SettingActivity.this, 87f)
                                - feederSettingIcon.getMeasuredWidth();

                        // If the record arrived before layout, the clamp is applied now. Otherwise
                        // it waits for a later resizeTvWidth call.
                        if (d4Record != null) {
                            resizeTvWidth(d4Record);
                        }
                    }
                });
    }

    /**
     * 控制和卡片指引
     */
    Disposable disposable;
    /**
     * Builds the overlay that highlights feederSettingCardOptionView and shows it 300 ms later.
     */
    private void showGuideView() {
        if (cardGuide != null) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        // Dims the screen at alpha 180 of 255 and rounds the highlight corners with 30. The
        // highlight extends 10 dp to each side of the target and 1 dp above and below it.
        builder.setTargetView(feederSettingCardOptionView)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        // Any dismissal of the overlay sets the stored flag, so the initData timer
                        // skips the guide from then on.
                        DataHelper.setBooleanSF(D4SettingActivity.this, "D4_SETTING_CONTROL", true);
                    }

                    @Override
                    public void onShown() {

                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);
        // Takes the guide text and button label from resources and uses a separate card option
        // layout for the bubble.
        GuideParam guideParam = new GuideParam(getResources().getString(R.string.Device_setting_card_guide), "",
                2, 32, 0, -10, getResources().getString(R.string.Know), R.layout.layout_setting_guide_card_option);
        // The button callback sets the same flag and dismisses the overlay. The null check is
        // there because cardGuide is assigned only after this component has been created.
        GuidePetTipAndBtnAndLineComponent guideComponent = new GuidePetTipAndBtnAndLineComponent(guideParam, () -> {
            DataHelper.setBooleanSF(D4SettingActivity.this, "D4_SETTING_CONTROL", true);
            if (cardGuide != null) {
                cardGuide.dismiss();
            }
        });
        builder.addComponent(guideComponent);
        cardGuide = builder.createGuide();
        // Adds 300 ms on top of the 500 ms timer, so the overlay appears about 800 ms after
        // initData. The Handler is created on the main thread because the timer delivers there.
        new Handler().postDelayed(() -> cardGuide.show(this), 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes a still-pending guide timer so its lambda cannot run against a destroyed
        // activity.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Each branch either launches a screen or sends a
        // change through the presenter.
        int i = view.getId();
        if (i == R.id.feeder_consumables) {
            // Opens the consumables purchase page in a web view. setupViews shows this row only
            // when the URL is non-empty.
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(11)));

        } else if (i == R.id.feeder_mac_copy) {
            // The MAC and SN copy rows read the current record, so they need d4Record to be
            // loaded.
            TextUtil.getInstance().copyToClipboard(this, d4Record.getMac());

        } else if (i == R.id.feeder_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, d4Record.getSn());

        } else if (i == R.id.ll_warranty) {
            // Passes the status bar height along with the device id to the warranty screen.
            launchActivity(D4WarrantyActivity.newIntent(D4SettingActivity.this, deviceId, D4Utils.getStatusBarHeight(D4SettingActivity.this)));

        } else if (i == R.id.feeder_intro) {
            // A typeCode of 2 selects the "d41_instructions" web key; any other value uses
            // "d4_instructions".
            launchActivity(WebviewActivity.newIntent(this, "",
                    ApiTools.getWebUrlByKey(d4Record.getTypeCode() == 2 ? "d41_instructions" : "d4_instructions")));//d41使用新链接

        } else if (i == R.id.feeder_setting_wifi) {
            launchActivity(BleDeviceWifiSettingActivity.newIntent(this, deviceId, 11, d4Record.getTypeCode()));

        } else if (i == R.id.feeder_setting_pet) {
            launchActivity(BleDeviceChangePetActivity.newIntent(D4SettingActivity.this, deviceId,
                    11, false, true));


        } else if (i == R.id.feeder_skin_change) {
            launchActivity(D4SkinSelectActivity.newIntent(this, deviceId));

        } else if (i == R.id.feeder_name_edit) {
            // Opens a popup prefilled with the current name and colored with the green accent. The
            // confirmed text comes back through onSureClick.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(D4SettingActivity.this);
            settingNameEditWindow.setOriginalName(d4Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.d3_main_green));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.d3_main_green));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());

        } else if (i == R.id.feeder_setting_ota || i == R.id.ll_top_ota) {
            //点击OTA进入升级界面
            launchActivity(D4SettingOtaActivity.newIntent(D4SettingActivity.this, deviceId));

        } else if (i == R.id.feeder_share_view) {
            launchActivity(D4SettingShareActivity.newIntent(this, deviceId));

        } else if (i == R.id.feeder_remind) {
            //进入提醒的界面
            launchActivity(D4NotificationActivity.newIntent(D4SettingActivity.this, deviceId));

        } else if (i == R.id.feeder_plan) {
            //定时喂食
            launchActivity(DeviceFeedPlansMainActivity.newIntent(D4SettingActivity.this, d4Record.getDeviceId(), 11, false));

        } else if (i == R.id.feeder_delete) {
            // On a shared device the delete row cancels the share; sharedRightLimit also relabels
            // it for that case. On an owned device the row unbinds the device.
            if (d4Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }

        } else if (i == R.id.feeder_light_checkbox) {
            // By the time the click listener runs, the CheckBox has already toggled itself, so
            // isChecked is the new value the user asked for.
            mPresenter.updateDeviceSettings("lightMode", feederLightCheckbox.isChecked());

        } else if (i == R.id.feeder_maunal_checkbox) {
            mPresenter.updateDeviceSettings("manualLock", feederMaunalCheckbox.isChecked());

        } else if (i == R.id.feeder_voice_checkbox) {
            // The firmware string must parse as a double. For example "1.3" is at least 1.234 and
            // sends the change, while "1.2" is below it and takes the prompt path.
            if (Double.parseDouble(d4Record.getFirmware()) >= 1.234d) {
                mPresenter.updateDeviceSettings("feedSound", feederVoiceCheckbox.isChecked());
            } else {
                if (d4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    // The owner sees the update prompt with isResetCheckBox true, so the toggle
                    // the tap just made is flipped back.
                    showOtaWindow(true, feederVoiceCheckbox);
                }
            }

        } else if (i == R.id.feeder_setting_light_time_view) {
            // The same firmware threshold decides whether the light time screen opens or an update
            // prompt appears.
            if (Double.parseDouble(d4Record.getFirmware()) >= 1.234d) {
                launchActivity(FeederLightSettingActivity.newIntent(D4SettingActivity.this, deviceId, 11));
            } else {
                if (d4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow(true, feederVoiceCheckbox);
                }
            }

        } else if (i == R.id.ll_feeder_desiccant_left_time) {
            // Passes the related products info, which may still be null if the presenter has not
            // returned it yet.
            launchActivity(FeederConsumablesActivity.newIntent(D4SettingActivity.this, deviceId, relatedProductsInfor, 11));

        } else if (i == R.id.alarm_lack_of_food) { //缺粮提醒
            launchActivity(D4SurplusAlarmActivity.newIntent(D4SettingActivity.this, deviceId));

        } else if (i == R.id.feeder_setting_card_option_view) { //控制
            // Hands the card shortcuts screen the control settings of the current record.
            launchActivity(CardShortcutsActivity.newIntent(this, deviceId, 11, d4Record.getSettings().getControlSettings()));
        }

    }

    TextView tvTopUpdate;
    LinearLayout llTopOta;

    /**
     * Shows an update prompt. With isResetCheckBox true, both Cancel and Confirm flip the given
     * checkbox back, undoing the toggle made by the tap that opened it.
     */
    public void showOtaWindow(boolean isResetCheckBox, final CheckBox checkBox) {
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(D4SettingActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
                if (isResetCheckBox) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                // Cancelling re-renders from the stored record, so every control again matches the
                // device state.
                setupViews(d4Record);
            }

            @Override
            public void onConfirm() {
                // Confirm restores the checkbox first, then opens the OTA screen for this device.
                if (isResetCheckBox) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                //如果是主人，跳转ota
                launchActivity(D4SettingOtaActivity.newIntent(D4SettingActivity.this, deviceId));
            }
        }, true);
        // Dismissing the window by any route also re-renders from the record.
        otaPromptWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setupViews(d4Record);
                    }
                });
        otaPromptWindow.show(getWindow().getDecorView());
    }

    public void showShareOtaWindow() {
        // Users of a shared device only get an informational popup. setupViews runs immediately
        // after, so the tapped checkbox returns to the record value.
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(D4SettingActivity.this, null, getResources().getString(R.string.Ota_prompt_share), null);
        newIKnowWindow.show(getWindow().getDecorView());
        setupViews(d4Record);
    }


    /**
     * Writes the same extra keys that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, D4SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public void warrantyCallBack(D4Warranty warranty) {
        // An unclaimed warranty (status 0) is offered with a red point; otherwise its dates show.
        ivWarrantyStatusRedPoint.setVisibility(warranty.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // A status other than 0 fills the warranty format with start and end joined by " - ", so
        // start A and end B produce "A - B".
        tvWarrantyStatus.setText(warranty.getStatus() == 0 ? getString(R.string.Claim_your_warranty)
                : getString(R.string.Warranty_time_format, warranty.getWarrantStart() + " - " + warranty.getWarrantEnd()));
    }

    /**
     * 共享设备则按权限隐藏设置
     */
    public void sharedRightLimit() {
        // Hides the rows only an owner may use, and relabels the delete button as cancel share to
        // match the onClick branch for shared devices.
        lineShare.setVisibility(View.GONE);
        feederShareView.setVisibility(View.GONE);
        feederRemind.setVisibility(View.GONE);
        tvOtherSettings.setVisibility(View.GONE);
        feederSettingWifi.setVisibility(View.GONE);
        feederSettingOta.setVisibility(View.GONE);
        feederSkinChange.setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_contract).setVisibility(View.GONE);
        llTopOta.setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_pet).setVisibility(View.GONE);
        feederDelete.setText(getString(R.string.Mate_cancel_share));
        feederNameEdit.setVisibility(View.GONE);
    }

    @Override
    public void onSureClick(View view, String editName) {
        // Sends the edited name to the presenter; the screen updates through the presenter's later
        // callbacks.
        mPresenter.updateDeviceName(editName);
    }

    @Override
    public void initDeviceIcon(D4Record d4Record) {
        // Falls back to the default icon when there is no record or no settings. Colors 0 and 1
        // both map to white, 2 to blue, 3 to black and 4 to orange; any other value leaves the
        // current image unchanged.
        if (d4Record == null || d4Record.getSettings() == null) {
            feederSettingIcon.setImageResource(R.drawable.d4_setting_icon);
        } else {
            if (d4Record.getSettings().getColorSetting() == 1
                    || d4Record.getSettings().getColorSetting() == 0) {
                feederSettingIcon.setImageResource(R.drawable.d4_setting_icon_white);
            } else if (d4Record.getSettings().getColorSetting() == 2) {
                feederSettingIcon.setImageResource(R.drawable.d4_setting_icon_blue);
            } else if (d4Record.getSettings().getColorSetting() == 3) {
                feederSettingIcon.setImageResource(R.drawable.d4_setting_icon_black);
            } else if (d4Record.getSettings().getColorSetting() == 4) {
                feederSettingIcon.setImageResource(R.drawable.d4_setting_icon_orange);
            }
        }
    }

    @Override
    public void setupViews(D4Record d4Record) {
        // Stores the record before the null check, so a null argument also clears the stored
        // record.
        this.d4Record = d4Record;

        if (d4Record == null) {
            return;
        }

        // The voice box is checked only when feedSound equals 1.
        feederVoiceCheckbox.setChecked(d4Record.getSettings().getFeedSound() == 1);

        // An owned device shows its own name, or the default name when that is empty.
        if (d4Record.getDeviceShared() == null) {
            String petName = d4Record.getName();
            if (!TextUtils.isEmpty(petName)) {
                feederName.setText(petName);
            } else {
                feederName.setText(getString(R.string.T3_name_default));
            }
        } else {
            // A shared device prefixes the owner nickname, so nickname X and name Y display as
            // "X-Y".
            String nickName = d4Record.getName();
            if (!TextUtils.isEmpty(nickName)) {
                feederName.setText(d4Record.getDeviceShared().getOwnerNick() + "-" + nickName);
            } else {
                feederName.setText(d4Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.T3_name_default));
            }
        }

        // The consumables row and its divider appear only when the purchase URL is non-empty.
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(11)) ? View.GONE : View.VISIBLE);
        findViewById(R.id.feeder_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(11)) ? View.GONE : View.VISIBLE);

        // For example, firmware "1.3" displays as the localized label followed by ": v1.3".
        feederVersion.setText(getString(R.string.Firmware_version) + ": v" + d4Record.getFirmware());
        feederMac.setText(getString(R.string.Mac_address_format, d4Record.getMac()));
        feederSn.setText(getString(R.string.Sn_num, d4Record.getSn()));


        // Codes 1, 3, 4 and 6 get the blue badge and 5 the red one. Any other code, including 0
        // and 2, falls to Offline with the gray badge.
        switch (d4Record.getState().getOverall()) {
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
                break;
        }


        // The device's own OTA state value 1 is checked before the stored update flag. Either case
        // shows the top banner in red and hides the lower OTA row; only the third case shows the
        // lower row with gray no-update text.
        if (d4Record.getState().getOta() == 1) {
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);

            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));

            feederUpdate.setText(R.string.Mate_ota);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isD4NeedOtaById(d4Record.getDeviceId())) {
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);

            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));

            feederUpdate.setText(R.string.Hint_new_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            llTopOta.setVisibility(View.GONE);
            feederSettingOta.setVisibility(View.VISIBLE);

            tvTopUpdate.setText(R.string.Hint_no_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));

            feederUpdate.setText(R.string.Hint_no_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // refreshView reads this.d4Record, which was assigned at the top of this method.
        refreshView();
    }

    @Override
    public void claimResultCallBack(boolean result) {

    }

    @Override
    public void showWarrantyTipWindow() {

    }

    @Override
    public void resizeTvWidth(final D4Record d4Record) {
        // Only owned devices get the width clamp here. The text is set first, and the measurement
        // happens on the next layout pass.
        if (d4Record == null) {
            return;
        }
        if (d4Record.getDeviceShared() == null) {
            String petName = d4Record.getName();
            if (!TextUtils.isEmpty(petName)) {
                feederName.setText(petName);
            } else {
                feederName.setText(getString(R.string.T3_name_default));
            }
            if (tvD4NameMaxWidth > 0) {
                feederName.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removes itself right away so each call measures exactly one
                                // layout pass.
                                feederName.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                int w = feederName.getMeasuredWidth();
                                int h = feederName.getMeasuredHeight();

                                ViewGroup.LayoutParams layoutParams = feederName.getLayoutParams();
                                // Example: a measured width of 700 px against a 639 px limit fixes
                                // the width at 639 px and pins the height to the measured height.
                                if (w > tvD4NameMaxWidth) {
                                    layoutParams.width = tvD4NameMaxWidth;
                                    layoutParams.height = h;
                                    feederName.setLayoutParams(layoutParams);
                                } else {
                                    // Otherwise the view goes back to WRAP_CONTENT. A width
                                    // exactly equal to the limit may still be the clamped value
                                    // from an earlier pass, so a fresh call measures it again
                                    // under WRAP_CONTENT.
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    feederName.setLayoutParams(layoutParams);

                                    if (tvD4NameMaxWidth == w) {
                                        resizeTvWidth(d4Record);
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Kept only for the consumables screen that the desiccant row opens.
        this.relatedProductsInfor = relatedProductsInfor;
    }

    public void refreshView() {
        // 显示干燥剂剩余天数
        refreshDesiccant();

        refreshLightTimeView();
        updateManualLockView(); // 手动控制界面

        //wifiname
        feederWifiName.setText(d4Record.getState().getWifi() != null ? d4Record.getState().getWifi().getSsid() : "");

        // A record with share data restricts the screen. Otherwise FamilyUtils can still report
        // the device as shared, and then only delete and share are hidden.
        if (d4Record.getDeviceShared() != null) {
            sharedRightLimit();
        } else {
            if (FamilyUtils.getInstance().checkIsSharedDevice(this,
                    this.deviceId, 11)) {
                feederDelete.setVisibility(View.GONE);
                feederShareView.setVisibility(View.GONE);
                lineShare.setVisibility(View.GONE);
            }
        }

        if (d4Record.getTypeCode() == 3) {
            alarmLackOfFood.setText(R.string.No_food_alarm);
        } else {
            alarmLackOfFood.setText(R.string.No_food_alarm);
        }
    }

    private void showResetDesiccantDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    // 重置干燥剂天数
                    mPresenter.resetDesiccant();
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                }).show();
    }

    private void showDeleteDialog() {
        // Cannot be cancelled by tapping outside; OK starts the unbind through the presenter.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    // 开始解绑
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                })
                .create();
        alertDialog.show();
        // The button colors are set after show() because getButton returns the buttons only once
        // the dialog has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));

    }

    private void showCancelShareDialog() {

        // Same dialog pattern as the delete dialog, but OK cancels the share instead of unbinding.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_d3_share)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    // 取消共享
                    mPresenter.cancelD4Share(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                })
                .create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the device id is saved; related products info is fetched again after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void refreshDesiccant() {
        // Negative day counts are clamped to 0. For example, -3 shows 0 in the warning red, while
        // 5 shows in gray.
        int days = Math.max(d4Record.getState().getDesiccantLeftDays(), 0);

        feederDesiccantLeftTime.setText(getString(R.string.Desiccant_left_time_format, String.valueOf(days)));
        if (days > 0) {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.gray));
        } else {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }
    }

    @Override
    public void updateManualLockView() {
        // 手动出粮是否已锁定
        feederMaunalCheckbox.setChecked(d4Record.getSettings().getManualLock() == 1);
    }

    @Override
    public void refreshLightTimeView() {
        // Any nonzero light mode checks the box, but the time row appears only for mode 1; mode 2,
        // for example, checks the box and hides the row.
        feederLightCheckbox.setChecked(d4Record.getSettings().getLightMode() != 0);
        if (d4Record.getSettings().getLightMode() == 1) {
            feederLightTimeGapLine.setVisibility(View.VISIBLE);
            feederSettingLightTimeView.setVisibility(View.VISIBLE);
            TextView lightTime = findViewById(R.id.feeder_setting_light_time);
            // Firmware at or above 1.234 uses lightConfig. A value of 1 shows the whole-day label;
            // otherwise exactly one range shows its start and end, and zero or several ranges show
            // a generic "set" label.
            if (Double.parseDouble(d4Record.getFirmware()) >= 1.234d) {
                if (d4Record.getSettings().getLightConfig() == 1) {
                    lightTime.setText(R.string.Whole_day);
                } else {
                    if (d4Record.getSettings().getLightMultiRange() != null &&
                            d4Record.getSettings().getLightMultiRange().size() == 1) {
                        lightTime.setText(FeederUtils.formatLightTime(this,
                                d4Record.getSettings().getLightMultiRange().get(0).get(0),
                                d4Record.getSettings().getLightMultiRange().get(0).get(1)));
                    } else {
                        lightTime.setText(R.string.Aqh1_setted);
                    }
                }
            } else {
                // Older firmware reads the first two entries of lightRange and parses each as an
                // Integer for the formatter.
                lightTime.setText(FeederUtils.formatLightTime(this,
                        Integer.valueOf(d4Record.getSettings().getLightRange().get(0)),
                        Integer.valueOf(d4Record.getSettings().getLightRange().get(1))));
            }
        } else {
            feederLightTimeGapLine.setVisibility(View.GONE);
            feederSettingLightTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setD3Record(D4Record d4Record) {
        // Only stores the record without redrawing; a later setupViews or refresh call renders it.
        this.d4Record = d4Record;
    }

    /**
     * Runs on the main thread and asks the presenter for fresh detail, which flows back through
     * the view callbacks.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4UpdateSettingEvent d4UpdateSettingEvent) {
        // 收到设置更新事件，重新获取设备详情
        mPresenter.getDeviceDetail();
    }

    /**
     * Has no thread mode given and closes this screen whenever the message is posted.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        killMyself();
    }
}
