/*
 * Shows and edits the settings of one connected device, picked by the device id and type it reads
 * from its launch Intent or saved state. Its Dagger-injected presenter does the loading and
 * updates, and calls back into this view through setupViews, resizeTvWidth,
 * passRelatedProductsInfor, initLanguageAndWeightUnit and showT6TipsWindow. The current T6Record
 * is held in a field, and every render reads from it. Each onResume either asks the presenter for
 * fresh device detail, when a tap set serviceMaybeChanged, or reloads the cached record through
 * T6Utils and renders it again. Taps are handled in one onClick, which either opens another screen
 * or sends a setting change to the presenter. An event-bus subscriber refreshes the privacy row or
 * the whole screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PrivacyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.RemindSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.UninterruptedRotationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the View of T6SettingContract and as the click listener for every tappable row. It also
 * receives the confirmed name from SettingNameEditWindow through SettingEditSureListener.
 */
public class T6SettingActivity extends BaseActivity<T6SettingPresenter> implements View.OnClickListener, T6SettingContract.View, SettingNameEditWindow.SettingEditSureListener {

    /**
     * These view references are all set by findViewById in initViews, so they stay null until
     * initData has called initViews.
     */
    ImageView ibBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    ImageView feederSettingIcon;
    TextView t6Name;
    ImageView t6NameEdit;
    TextView feederState;
    TextView feederVersion;
    View divider;
    TextView feederMac;
    TextView feederMacCopy;
    TextView feederSn;
    TextView feederSnCopy;
    RelativeLayout rlTopCard;
    TextView tvTordaviaCareTag;
    CheckBox t6PowerCheckbox;
    TextView tvCloudTitle;
    TextView feederCloudService;
    LinearLayout llFeederCloudService;
    CheckBox cbCameraSwitch;
    TextView workingTimeTitle;
    TextView workingTimePrompt;
    TextView workingTimeArrow;
    RelativeLayout llWorkingTime;
    TextView feederCameraSetting;
    View lineCameraSetting;
    TextView feederPrivacyControls;
    View lineFeederPrivacyControls;
    TextView feederIntelligentDetection;
    View lineFeederPersonalDressing;
    TextView feederPersonalDressing;
    TextView t6Intro;
    View line1;
    TextView tvT6Tip;
    TextView deodorationSetting;
    TextView t6CatLitter;
    View catLine1;
    TextView t6Box;
    View boxLine1;
    TextView tvPackageBox;
    LinearLayout llPackage;
    View consumablesLine;
    TextView tvConsumables;
    LinearLayout llDeodorationSetting;
    TextView tvGeneralSettings;
    TextView t6ShareState;
    LinearLayout t6ShareView;
    View currencySettingLine3;
    TextView t6Notification;
    LinearLayout t6SettingNotification;
    View remindSettingLine3;
    TextView t6Remind;
    LinearLayout llT6SettingRemind;
    LinearLayout llGeneralSettings;
    TextView t6Weight;
    TextView t3WeightDes;
    TextView t6PetWeight;
    LinearLayout t6SettingPet;
    View currencySettingLine1;
    TextView t6LitterType;
    LinearLayout t6LitterView;
    View currencySettingLine2;
    TextView t6ChildLock;
    TextView t6ChildLockDes;
    TextView tvLock;
    CheckBox t6ScreenCheckbox;
    TextView t6WeightSwitch;
    LinearLayout llT6WeightSwitch;
    View otherSettingLine2;
    TextView t6DeviceLanguage;
    LinearLayout llT6DeviceLanguage;
    View otherSettingLine1;
    LinearLayout t6SettingCardOption;
    TextView tvOtherSetting;
    TextView t6WifiName;
    LinearLayout t6SettingWifi;
    View otherSettingLine3;
    TextView t6Update;
    LinearLayout t6SettingOta;
    LinearLayout llOtherSetting;
    TextView t6Delete;
    ScrollView scrollT6;
    View deodorationLine;
    TextView tvDeodoration;
    TextView tvSpeechSetting;
    View currencySettingLine;
    TextView t6SettingLightTimePrompt;
    TextView t6SettingLightTime;
    LinearLayout t6SettingLightTimeView;
    LinearLayout llN60;
    TextView tvN60;
    TextView tvN60Install;
    View viewLine;
    LinearLayout llDeodoration;
    TextView tvDeodorationContent;
    LinearLayout llUninterruptedRotation;
    View viewUninterruptedRotation;
    TextView tvTopUpdate;
    LinearLayout llTopOta;
    View lineHomeMode;
    TextView tvHomeMode;
    TextView tvCleanSetting;
    TextView t4UninterruptedRotation;
    TextView t4UninterruptedRotationDes;
    TextView t4UninterruptedRotationRes;
    LinearLayout llLock;
    TextView tvClearGuide;
    LinearLayout t6SettingPrivacy;
    TextView tvSettingPrivacy;

    /**
     * Identifies the device for every presenter call and every screen this one launches. It comes
     * from saved state when there is one, and otherwise from the Intent, with a default of 0.
     */
    private long deviceId;
    /**
     * Chooses which rows are visible and which variant of a lookup is used. The value 27 is tested
     * throughout (for example the package row, the speech row and the instructions URL key), and
     * 21 chooses the spray and deodorant branch in setupViews.
     */
    private int deviceType;
    /**
     * Passed to the consumables, litter and cleaning-guide screens. It is null until the Intent
     * supplies it or the presenter hands it over through passRelatedProductsInfor.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * The record that every render reads. setupViews replaces it each time it runs, even with
     * null. onResume and the camera confirm window also reload it from T6Utils.
     */
    private T6Record t6Record;
    /**
     * Kept after openHomeModeTipWindow shows it; every call builds a new window and overwrites
     * this field.
     */
    private NewIKnowWindow homeModeWindow;
    /**
     * Kept so that showT6TipsWindow can skip building a second tips popup while this one is still
     * showing.
     */
    private EasyPopupWindow t6TipsPopupWindow;
    /**
     * Read from the EXTRA_DATA extra with a default of false. onSaveInstanceState does not write
     * that key, so a restored activity reads false.
     */
    private boolean option;
    /**
     * Turns the cloud service start and end times into year/month/day text in setupViews.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private OptionsPickerView weightUnitOptions;
    /**
     * The entries shown by the weight unit picker. The list is empty until
     * initLanguageAndWeightUnit fills it, and the picker's selected index is what gets sent to the
     * presenter.
     */
    private List<String> weightUnitList = new ArrayList<>();
    /**
     * Replaced as a whole by initLanguageAndWeightUnit, which clears it before copying in the
     * presenter's map.
     */
    private Map<String, String> languageMap = new HashMap<>();
    /**
     * Set to true when the cloud service row or the Wi-Fi row is tapped. The next onResume then
     * asks the presenter for device detail instead of reading the cached record, and sets the flag
     * back to false.
     */
    public boolean serviceMaybeChanged = false;

    /**
     * Pixel limit for the device name text. It stays 0 until the layout listener in initSize
     * measures the icon, and while it is 0, resizeTvWidth sets the name text but leaves the width
     * alone.
     */
    private int tvDeviceNameMaxWidth;

    /**
     * The camera-off confirmation window most recently built by openCloseCameraWindow.
     */
    private NormalCenterTipWindow closeWarnWindow;

    /**
     * Builds the Dagger component from the app component and this view, then injects mPresenter.
     * That injection must happen before initData, because initData calls mPresenter right away.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6SettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    /**
     * Returns the layout resource that the base activity sets as content; every id looked up in
     * initViews must exist in this layout.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_setting;
    }

    /**
     * Binds every field to its view in the layout, then registers this activity as the click
     * listener for each tappable row. onClick tells the rows apart by view id, so a row only
     * reaches onClick if it is registered here.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        feederSettingIcon = findViewById(R.id.feeder_setting_icon);
        t6Name = findViewById(R.id.t6_name);
        t6NameEdit = findViewById(R.id.t6_name_edit);
        feederState = findViewById(R.id.feeder_state);
        feederVersion = findViewById(R.id.feeder_version);
        divider = findViewById(R.id.divider);
        feederMac = findViewById(R.id.feeder_mac);
        feederMacCopy = findViewById(R.id.feeder_mac_copy);
        feederSn = findViewById(R.id.feeder_sn);
        feederSnCopy = findViewById(R.id.feeder_sn_copy);
        rlTopCard = findViewById(R.id.rl_top_card);
        tvTordaviaCareTag = findViewById(R.id.tv_tordavia_care_tag);
        t6PowerCheckbox = findViewById(R.id.t6_power_checkbox);
        tvCloudTitle = findViewById(R.id.tv_cloud_title);
        feederCloudService = findViewById(R.id.feeder_cloud_service);
        llFeederCloudService = findViewById(R.id.ll_feeder_cloud_service);
        cbCameraSwitch = findViewById(R.id.cb_camera_switch);
        workingTimeTitle = findViewById(R.id.working_time_title);
        workingTimePrompt = findViewById(R.id.working_time_prompt);
        workingTimeArrow = findViewById(R.id.working_time_arrow);
        llWorkingTime = findViewById(R.id.ll_working_time);
        feederCameraSetting = findViewById(R.id.feeder_camera_setting);
        lineCameraSetting = findViewById(R.id.line_camera_setting);
        feederPrivacyControls = findViewById(R.id.feeder_privacy_controls);
        lineFeederPrivacyControls = findViewById(R.id.line_feeder_privacy_controls);
        feederIntelligentDetection = findViewById(R.id.feeder_intelligent_detection);
        lineFeederPersonalDressing = findViewById(R.id.line_feeder_personal_dressing);
        feederPersonalDressing = findViewById(R.id.feeder_personal_dressing);
        t6Intro = findViewById(R.id.t6_intro);
        line1 = findViewById(R.id.line1);
        tvT6Tip = findViewById(R.id.tv_t6_tip);

        deodorationSetting = findViewById(R.id.deodoration_setting);
        t6CatLitter = findViewById(R.id.t6_cat_litter);
        catLine1 = findViewById(R.id.cat_line1);
        t6Box = findViewById(R.id.t6_box);
        boxLine1 = findViewById(R.id.box_line1);
        tvPackageBox = findViewById(R.id.tv_package_box);
        llPackage = findViewById(R.id.ll_package);
        consumablesLine = findViewById(R.id.consumables_line);
        tvConsumables = findViewById(R.id.tv_consumables);
        llDeodorationSetting = findViewById(R.id.ll_deodoration_setting);
        tvGeneralSettings = findViewById(R.id.tv_general_settings);
        t6ShareState = findViewById(R.id.t6_share_state);
        t6ShareView = findViewById(R.id.t6_share_view);
        currencySettingLine3 = findViewById(R.id.currency_setting_line3);
        t6Notification = findViewById(R.id.t6_notification);
        t6SettingNotification = findViewById(R.id.t6_setting_notification);
        remindSettingLine3 = findViewById(R.id.remind_setting_line3);
        t6Remind = findViewById(R.id.t6_remind);
        llT6SettingRemind = findViewById(R.id.ll_t6_setting_remind);
        llGeneralSettings = findViewById(R.id.ll_general_settings);
        t6Weight = findViewById(R.id.t6_weight);
        t3WeightDes = findViewById(R.id.t3_weight_des);
        t6PetWeight = findViewById(R.id.t6_pet_weight);
        t6SettingPet = findViewById(R.id.t6_setting_pet);
        currencySettingLine1 = findViewById(R.id.currency_setting_line1);
        t6LitterType = findViewById(R.id.t6_litter_type);
        t6LitterView = findViewById(R.id.t6_litter_view);
        currencySettingLine2 = findViewById(R.id.currency_setting_line2);
        t6ChildLock = findViewById(R.id.t6_child_lock);
        t6ChildLockDes = findViewById(R.id.t6_child_lock_des);
        tvLock = findViewById(R.id.tv_lock);
        t6ScreenCheckbox = findViewById(R.id.t6_screen_checkbox);
        t6WeightSwitch = findViewById(R.id.t6_weight_switch);
        llT6WeightSwitch = findViewById(R.id.ll_t6_weight_switch);
        otherSettingLine2 = findViewById(R.id.other_setting_line2);
        t6DeviceLanguage = findViewById(R.id.t6_device_language);
        llT6DeviceLanguage = findViewById(R.id.ll_t6_device_language);
        otherSettingLine1 = findViewById(R.id.other_setting_line1);
        t6SettingCardOption = findViewById(R.id.t6_setting_card_option);
        tvOtherSetting = findViewById(R.id.tv_other_setting);
        t6WifiName = findViewById(R.id.t6_wifi_name);
        t6SettingWifi = findViewById(R.id.t6_setting_wifi);
        otherSettingLine3 = findViewById(R.id.other_setting_line3);
        t6Update = findViewById(R.id.t6_update);
        t6SettingOta = findViewById(R.id.t6_setting_ota);
        llOtherSetting = findViewById(R.id.ll_other_setting);
        t6Delete = findViewById(R.id.t6_delete);
        scrollT6 = findViewById(R.id.scroll_t6);
        deodorationLine = findViewById(R.id.deodoration_line);
        tvDeodoration = findViewById(R.id.tv_deodoration);
        tvSpeechSetting = findViewById(R.id.tv_speech_setting);
        currencySettingLine = findViewById(R.id.currency_setting_line);
        t6SettingLightTimePrompt = findViewById(R.id.t6_setting_light_time_prompt);
        t6SettingLightTime = findViewById(R.id.t6_setting_light_time);
        t6SettingLightTimeView = findViewById(R.id.t6_setting_light_time_view);
        llN60 = findViewById(R.id.ll_n60);
        tvN60 = findViewById(R.id.tv_n60);
        tvN60Install = findViewById(R.id.tv_n60_install);
        viewLine = findViewById(R.id.view_line);
        llDeodoration = findViewById(R.id.ll_deodoration);
        tvDeodorationContent = findViewById(R.id.tv_deodoration_content);
        llUninterruptedRotation = findViewById(R.id.ll_uninterrupted_rotation);
        viewUninterruptedRotation = findViewById(R.id.view_uninterrupted_rotation);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        lineHomeMode = findViewById(R.id.line_home_mode);
        tvHomeMode = findViewById(R.id.tv_home_mode);
        tvCleanSetting = findViewById(R.id.tv_clean_setting);
        t4UninterruptedRotation = findViewById(R.id.t4_uninterrupted_rotation);
        t4UninterruptedRotationDes = findViewById(R.id.t4_uninterrupted_rotation_des);
        t4UninterruptedRotationRes = findViewById(R.id.t4_uninterrupted_rotation_res);
        llLock = findViewById(R.id.ll_lock);
        tvClearGuide = findViewById(R.id.tv_clear_guide);
        t6SettingPrivacy = findViewById(R.id.t6_setting_privacy);
        tvSettingPrivacy = findViewById(R.id.tv_setting_privacy);

        // Every listener is the activity itself. A new row needs a registration here and a
        // matching id branch in onClick, or its taps do nothing.
        tvHomeMode.setOnClickListener(this);
        t6PowerCheckbox.setOnClickListener(this);
        cbCameraSwitch.setOnClickListener(this);
        llWorkingTime.setOnClickListener(this);
        feederCameraSetting.setOnClickListener(this);
        t6Delete.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        t6SettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        feederMacCopy.setOnClickListener(this);
        feederSnCopy.setOnClickListener(this);
        feederIntelligentDetection.setOnClickListener(this);
        t6Intro.setOnClickListener(this);
        t6SettingWifi.setOnClickListener(this);
        t6NameEdit.setOnClickListener(this);
        t6LitterView.setOnClickListener(this);
        t6SettingPet.setOnClickListener(this);
        t6Box.setOnClickListener(this);
        llT6DeviceLanguage.setOnClickListener(this);
        tvT6Tip.setOnClickListener(this);
        llT6WeightSwitch.setOnClickListener(this);
        t6ScreenCheckbox.setOnClickListener(this);
        llLock.setOnClickListener(this);
        tvSpeechSetting.setOnClickListener(this);
        t6ShareView.setOnClickListener(this);
        t6Notification.setOnClickListener(this);
        t6SettingCardOption.setOnClickListener(this);
        t6CatLitter.setOnClickListener(this);
        llPackage.setOnClickListener(this);
        tvDeodoration.setOnClickListener(this);
        llFeederCloudService.setOnClickListener(this);
        t6SettingLightTimeView.setOnClickListener(this);
        tvConsumables.setOnClickListener(this);
        t6SettingPrivacy.setOnClickListener(this);
        llN60.setOnClickListener(this);
        tvCleanSetting.setOnClickListener(this);
        tvDeodorationContent.setOnClickListener(this);
        tvClearGuide.setOnClickListener(this);
        llUninterruptedRotation.setOnClickListener(this);
        llT6SettingRemind.setOnClickListener(this);
    }


    /**
     * Runs after the layout is set. The order matters: the views are bound first, then the id and
     * type are read, then the name-width measurement is started, and then the presenter is told
     * which device it works on before any request is made.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // A non-null Bundle means the activity is being recreated, so the values written by
        // onSaveInstanceState take precedence over the original Intent extras.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            option = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DATA");
        } else {
            // Missing extras default to 0 for the id and type and to false for option.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            option = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DATA", false);
        }
        setTitle(R.string.Settings);
        initSize();
        // initParams has to come before getRelatedProductsInfor and every later presenter call,
        // because those calls work on the device set here.
        mPresenter.initParams(deviceId,deviceType);
        // The info is only requested when the Intent did not carry it. The answer comes back later
        // through passRelatedProductsInfor, so a consumables screen opened before that point
        // receives null.
        if (relatedProductsInfor == null) {
            mPresenter.getRelatedProductsInfor();
        }

        // The uninterrupted rotation row and its divider start hidden.
        viewUninterruptedRotation.setVisibility(View.GONE);
        llUninterruptedRotation.setVisibility(View.GONE);

        // Type 27 shows the package row, its divider and the home mode row, and hides the
        // deodoration block and viewLine. Every other type gets the reverse. For example, type 21
        // shows llDeodoration and hides tvHomeMode.
        llPackage.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
        deodorationLine.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
        lineHomeMode.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
        tvHomeMode.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
        llDeodoration.setVisibility(deviceType == 27 ? View.GONE : View.VISIBLE);
        viewLine.setVisibility(deviceType == 27 ? View.GONE : View.VISIBLE);

        // The setting icon is chosen by device type together with the record's model code.
        final int deviceIcon = IconUtils.getInstance().getDeviceSettingIcon(deviceType,t6Record.getModelCode());
        feederSettingIcon.setImageResource(deviceIcon);
    }

    /**
     * Registers a layout listener on the icon, because the icon's measured width is only known
     * after layout.
     */
    private void initSize() {
        // Captured before the listener runs so the callback can use it; it is the app-wide display
        // width in pixels.
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        // max width of the device name, measured once the icon is laid out
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes it fire once; otherwise every later
                        // layout pass would recompute the width and resize the name again.
                        feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The limit is screen width minus 87 dp minus the icon width. For example,
                        // a 1080 px screen at density 3 gives 87 dp = 261 px, and with a 180 px
                        // icon the limit is 1080 − 261 − 180 = 639 px.
                        tvDeviceNameMaxWidth = screenWidth - ArmsUtils.dip2px(T6SettingActivity.this, 87) - feederSettingIcon.getMeasuredWidth();
                        // The record may not have arrived yet; in that case the name is sized
                        // later, when the presenter calls resizeTvWidth.
                        if (t6Record != null) {
                            resizeTvWidth(t6Record);
                        }
                    }
                });
    }

    /**
     * Saves the id, the type and the related products info so initData can restore them after
     * recreation. option is not written here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Sends each tap to its handler by comparing the view id against every registered row. Most
     * branches open another screen with the device id and type. The switch and picker branches
     * send setting changes to the presenter instead.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_home_mode) {
            // All three of noSound, cameraOff and cameraInward must be 0 to open the initial home
            // mode screen. If any one of them is non-zero, the home mode settings screen opens
            // instead.
            if (t6Record.getSettings().getNoSound() == 0 && t6Record.getSettings().getCameraOff() == 0 && t6Record.getSettings().getCameraInward() == 0) {
                launchActivity(T6InitHomeModeActivity.newIntent(this, deviceId, t6Record.getTypeCode()));
            } else {
                launchActivity(T6HomeModeSettingActivity.newIntent(this, deviceId, t6Record.getTypeCode()));
            }
        } else if (view.getId() == R.id.ll_t6_setting_remind) {
            launchActivity(RemindSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.ll_uninterrupted_rotation) {
            launchActivity(UninterruptedRotationActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.tv_clean_setting) {
            launchActivity(T6SmartSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.tv_consumables) {
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(deviceType)));
        } else if (view.getId() == R.id.t6_setting_light_time_view) {
            launchActivity(T6LightSettingActivity.newIntent(this, deviceId, t6Record.getTypeCode()));
        } else if (view.getId() == R.id.ll_feeder_cloud_service) {
            // Set before the branch, so that after returning from either the service page or the
            // purchase page, onResume refetches the device detail instead of using the cached
            // record.
            serviceMaybeChanged = true;
            // With a cloud product on record, the presenter looks up the service for this device;
            // without one, the purchase page is built and opened.
            if (t6Record != null && t6Record.getCloudProduct() != null) {
                mPresenter.getServiceByDeviceId(deviceType, deviceId);
            } else {
                //跳转购买H5页面
                DeviceUtils.createPurchasePageUrlAndRedirectToH5(this, deviceType, deviceId);
            }
        } else if (view.getId() == R.id.ll_n60) {
            // The fourth argument tells T6ConsumablesActivity which consumable to show. This row
            // passes 4 for type 27 and 6 for every other type; the deodoration rows pass 5, the
            // package row 3, the box row 2 and the cat litter row 1.
            if (deviceType == 27) {
                launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 4, relatedProductsInfor));
            } else {
                launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 6, relatedProductsInfor));
            }
        }else if (view.getId() == R.id.tv_deodoration_content || view.getId() == R.id.tv_deodoration) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 5, relatedProductsInfor));
        }else if (view.getId() == R.id.ll_package) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 3, relatedProductsInfor));
        } else if (view.getId() == R.id.t6_box) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 2, relatedProductsInfor));
        } else if (view.getId() == R.id.t6_cat_litter) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 1, relatedProductsInfor));
        } else if (view.getId() == R.id.t6_setting_card_option) {
            launchActivity(CardShortcutsActivity.newIntent(this, deviceId, deviceType, t6Record.getSettings().getControlSettings()));
        } else if (view.getId() == R.id.t6_notification) {
            launchActivity(T6NotificationSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_share_view) {
            launchActivity(T6SettingShareActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.tv_speech_setting) {
            launchActivity(T6SpeechSettingsActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_setting_pet) {
            launchActivity(PetWeightActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.ll_lock) {
            launchActivity(KidLockActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_screen_checkbox) {
            // A CheckBox has already toggled by the time its click listener runs, so isChecked()
            // is the new state, and that is what gets sent as "lightMode".
            mPresenter.updateDeviceSettings("lightMode", t6ScreenCheckbox.isChecked());
        } else if (view.getId() == R.id.ll_t6_weight_switch) {
            showWeightWindow();
        } else if (view.getId() == R.id.ll_t6_device_language) {
            launchActivity(T6DeviceLanguageActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_delete) {
            // A record that is shared with this user gets the cancel-share dialog; an owned device
            // gets the delete dialog.
            if (t6Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (view.getId() == R.id.tv_t6_tip) {
            // The presenter fetches the tip URLs and answers through showT6TipsWindow.
            mPresenter.getTips();
        } else if (view.getId() == R.id.tv_clear_guide) {
            launchActivity(ToiletCleanGuideActivity.newIntent(this, deviceId, deviceType, 0, relatedProductsInfor));
        } else if (view.getId() == R.id.t6_litter_view) {
            launchActivity(T6ChangeCatLitterActivity.newIntent(this, deviceId, deviceType, relatedProductsInfor));
        } else if (view.getId() == R.id.feeder_intelligent_detection) {
            launchActivity(T6IntelligentDetectionActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.feeder_camera_setting) {
            launchActivity(T6BasicSettingsActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.ll_working_time) {
            launchActivity(T6WorkingTimeActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.cb_camera_switch) {
            // While home mode is on and the home mode setting has the camera off, the camera can't
            // be turned on from here. The tip is shown, and the checkbox is flipped back to the
            // state it had before the tap.
            if(t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1){
                openHomeModeTipWindow(getString(R.string.Home_mode_can_not_open_camera_tip));
                // The tap already toggled the box, so setting the opposite of isChecked() undoes
                // that toggle.
                if (!cbCameraSwitch.isChecked()) {
                    cbCameraSwitch.setChecked(true);
                } else {
                    cbCameraSwitch.setChecked(false);
                }
            }else {
                // Turning the camera off (the box is now unchecked) asks for confirmation first.
                // Turning it on (the box is now checked) sends "camera" with true straight away.
                if (!cbCameraSwitch.isChecked()) {
                    openCloseCameraWindow(getResources().getString(R.string.T6_close_camera), "camera", cbCameraSwitch.isChecked());
                }else {
                    mPresenter.updateDeviceSettings("camera", cbCameraSwitch.isChecked());
                }
            }
        }else if (view.getId() == R.id.t6_power_checkbox) {
            // Sends the toggled power state; the checkbox already shows the new value.
            mPresenter.turnOnOrOffDevice(t6PowerCheckbox.isChecked());
        }else if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.feeder_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, t6Record.getMac());
        } else if (view.getId() == R.id.feeder_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, t6Record.getSn());
        } else if (view.getId() == R.id.t6_intro) {
            // The web URL key depends on the type: 27 uses "t6_instructions" and every other type
            // uses "t5_instructions". The same key is logged and then opened.
            Log.d(TAG, "t6_instructions: " + ApiTools.getWebUrlByKey(deviceType == 27 ? "t6_instructions" : "t5_instructions"));
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey(deviceType == 27 ? "t6_instructions" : "t5_instructions")));
        } else if (view.getId() == R.id.t6_setting_wifi) {
            serviceMaybeChanged = true;
            launchActivity(BleDeviceWifiSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_name_edit) {
            // The edit window is filled with the current name. When it is confirmed, the window
            // calls onSureClick, which hands the new name to the presenter.
            SettingNameEditWindow window = new SettingNameEditWindow(this);
            window.setOriginalName(t6Record.getName());
            window.getFeederSure().setTextColor(getResources().getColor(R.color.d4sh_main_blue));
            window.setLineColor(getResources().getColor(R.color.d4sh_main_blue));
            window.setSettingEditSureListener(this);
            window.show(getWindow().getDecorView());
        } else if (view.getId() == R.id.ll_top_ota || view.getId() == R.id.t6_setting_ota) {
            // The top OTA row and the lower OTA row open the same screen; setupViews decides which
            // of the two is visible.
            launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.t6_setting_privacy) {
            // Uses startActivity directly, not the base class launchActivity helper used by the
            // other branches.
            startActivity(PrivacyActivity.newIntent(this, deviceId, deviceType));
        }
    }


    /**
     * Builds a new single-button tip window for each call and anchors it to the window's decor
     * view.
     */
    public void openHomeModeTipWindow(String tipContent) {
        homeModeWindow = new NewIKnowWindow(this, null, tipContent, null);
        homeModeWindow.show(getWindow().getDecorView());
    }

    /**
     * Carries the id, the type and the related products info. Without the option extra, initData
     * reads option as false.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(packageContext, T6SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Same as the other newIntent, and also writes option under EXTRA_DATA.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, RelatedProductsInfor relatedProductsInfor, boolean option) {
        Intent intent = new Intent(packageContext, T6SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", option);
        return intent;
    }


    /**
     * Renders the whole screen from one record. It is called from onResume, from the presenter and
     * from the camera confirm window. The field is replaced before the null check, so a null
     * record also clears it, and nothing is rendered in that case.
     */
    @Override
    public void setupViews(T6Record t6Record) {
        this.t6Record = t6Record;
        // A null record leaves every view as it was; refreshView and updatePrivacy are not reached
        // either.
        if (t6Record == null) {
            return;
        }
        // 根据serviceStatus 展示不同颜色卡片和标签
        final int serviceStatus = t6Record.getServiceStatus();
        // Status 0 gives the plain card with no tag. Status 1 gives the gold card with a gold tag.
        // Status 2 gives the plain card with a gray tag. Any other value leaves the card and tag
        // as they were.
        switch (serviceStatus) {
            case 0:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
                tvTordaviaCareTag.setVisibility(View.GONE);
                break;
            case 1:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_gold_bg);
                tvTordaviaCareTag.setVisibility(View.VISIBLE);
                tvTordaviaCareTag.setBackgroundResource(R.drawable.gradient_gold_corners_petkitcare_btn_bg);
                tvTordaviaCareTag.setTextColor(getResources().getColor(R.color.receive_for_free));
                break;
            case 2:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
                tvTordaviaCareTag.setVisibility(View.VISIBLE);
                tvTordaviaCareTag.setBackgroundResource(R.drawable.gradient_gray_corners_petkitcare_btn_bg);
                tvTordaviaCareTag.setTextColor(getResources().getColor(R.color.gray));
                break;
        }

        // For type 21, the label says not installed when sprayState is not 1, expired when the
        // spray days left are 0 or fewer, and is hidden otherwise. Other types only check
        // purification days. The later block that fills the deodoration text rewrites this same
        // label's text and color and always makes it visible, so that block decides what is
        // finally shown.
        if (deviceType == 21) {
            if (t6Record.getState().getSprayState() != 1) {
                tvN60Install.setText(R.string.T5_k4_not_install);
                tvN60Install.setVisibility(View.VISIBLE);
            } else if (t6Record.getState().getSprayLeftDays() <= 0) {
                tvN60Install.setText(R.string.T6_box_expired);
                tvN60Install.setVisibility(View.VISIBLE);
            } else {
                tvN60Install.setText("");
                tvN60Install.setVisibility(View.GONE);
            }
        } else {
            if (t6Record.getState().getPurificationLeftDays() <= 0) {
                tvN60Install.setText(R.string.T6_box_expired);
                tvN60Install.setVisibility(View.VISIBLE);
            } else {
                tvN60Install.setText("");
                tvN60Install.setVisibility(View.GONE);
            }
        }

        // The speech row and its divider appear only for type 27.
        tvSpeechSetting.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
        findViewById(R.id.currency_setting_line).setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);

        // An owned device shows its own name. A device shared with this user shows the owner's
        // nick and the name joined by "-": owner nick A and name B display as "A-B". An empty name
        // falls back to the default name string in both cases.
        if (t6Record.getDeviceShared() == null) {
            String name = t6Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t6Name.setText(name);
            } else {
                t6Name.setText(getString(R.string.T6_name_default));
            }
        } else {
            String name = t6Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t6Name.setText(t6Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                t6Name.setText(t6Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.T6_name_default));
            }

        }
        // Days of deodorant left of 0 or fewer are shown as 0 in red; otherwise the actual count
        // is formatted in gray. For example, 12 days left gives the Desiccant_left_time_format
        // text with "12".
        if (deviceType == 21) {
            if (t6Record.getState().getDeodorantLeftDays() <= 0) {
                tvDeodorationContent.setTextColor(getResources().getColor(R.color.ctw3_warn_red));
                tvDeodorationContent.setText(getResources().getString(R.string.Desiccant_left_time_format, String.valueOf(0)));
                tvDeodorationContent.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvDeodorationContent.setTextColor(getResources().getColor(R.color.gray));
                tvDeodorationContent.setText(getResources().getString(R.string.Desiccant_left_time_format, String.valueOf(t6Record.getState().getDeodorantLeftDays())));
                tvDeodorationContent.setTextColor(getResources().getColor(R.color.gray));
            }
            // Spray installed with days left at 0 or below shows expired in red. Spray installed
            // with days remaining shows empty gray text. Spray not installed shows not installed
            // in red. The label is visible in all three cases.
            if (t6Record.getState().getSprayState() == 1) {
                if (t6Record.getState().getSprayLeftDays() <= 0) {
                    tvN60Install.setText(getResources().getString(R.string.T6_box_expired));
                    tvN60Install.setTextColor(getResources().getColor(R.color.ctw3_warn_red));
                } else {
                    tvN60Install.setText("");
                    tvN60Install.setTextColor(getResources().getColor(R.color.gray));
                }
            } else {
                tvN60Install.setText(getResources().getString(R.string.T5_k4_not_install));
                tvN60Install.setTextColor(getResources().getColor(R.color.ctw3_warn_red));
            }
            tvN60Install.setVisibility(View.VISIBLE);
        } else {
            // Types other than 21 always show the label: expired in red when the purification days
            // left are 0 or fewer, and the normal state in gray otherwise.
            tvN60Install.setVisibility(View.VISIBLE);
            if (t6Record.getState().getPurificationLeftDays() <= 0) {
                tvN60Install.setText(getResources().getString(R.string.T6_box_expired));
                tvN60Install.setTextColor(getResources().getColor(R.color.ctw3_warn_red));
            } else {
                tvN60Install.setText(getResources().getString(R.string.Pet_state_normal));
                tvN60Install.setTextColor(getResources().getColor(R.color.gray));
            }
        }

        // The consumables row and its divider are shown only when a purchase URL exists. The
        // lookup always uses type 27, whatever the current deviceType is.
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(27)) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(27)) ? View.GONE : View.VISIBLE);

        // Builds "<Firmware_version>: v<hardware>.<firmware>", so hardware 1 with firmware 35
        // reads "…: v1.35". Any exception is logged, and the version text then keeps its earlier
        // value.
        try {
            feederVersion.setText(getString(R.string.Firmware_version) + ": v" + t6Record.getHardware() + "." + t6Record.getFirmware());
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
            LogcatStorageHelper.addLog(e.getMessage());
        }
        // Both texts go into format strings that take the raw MAC and SN from the record; the copy
        // buttons copy these same values.
        feederMac.setText(getString(R.string.Mac_address_format, t6Record.getMac()));
        feederSn.setText(getString(R.string.Sn_num, t6Record.getSn()));
        // Home mode with its camera-off setting forces the switch to unchecked, whatever the
        // camera setting is. Otherwise the switch follows camera == 1.
        if(t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1){
            cbCameraSwitch.setChecked(false);
        }else {
            cbCameraSwitch.setChecked(t6Record.getSettings().getCamera() == 1);
        }
        // The working time row is tied to the switch state just set, so it is hidden whenever the
        // camera shows as off.
        llWorkingTime.setVisibility(cbCameraSwitch.isChecked() ? View.VISIBLE : View.GONE);
        t6PowerCheckbox.setChecked(t6Record.getState().getPower() == 1);
        t6ScreenCheckbox.setChecked(t6Record.getSettings().getLightMode() == 1);
        // Cloud product times are strings of seconds. They are parsed as long and multiplied by
        // 1000 to get milliseconds, so both strings must be numeric. Without a cloud product the
        // text is cleared.
        if (t6Record.getCloudProduct() != null) {
            // The service counts as expired when its end time in milliseconds is already earlier
            // than the current time.
            if ((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000) < System.currentTimeMillis()) {
                feederCloudService.setText(getString(R.string.Out_of_date));
            } else {
                // Shows the range as start and end, each formatted as yyyy/MM/dd and joined by
                // "-".
                feederCloudService.setText(dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkTime()) * 1000)) + "-" + dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000)));
            }
        } else {
            feederCloudService.setText("");
        }

        // Overall 1 means the device is up. With power 0 the badge reads powered off in gray; with
        // a non-null work state it reads working; otherwise it reads online, both in blue. Overall
        // 2 is offline in gray, 3 is updating in blue and 4 is error in red. Any other value
        // leaves the badge unchanged.
        switch (t6Record.getState().getOverall()) {
            case 1:
                if (t6Record.getState().getPower() == 0) {
                    feederState.setText(R.string.Power_off);
                    feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                } else {
                    if (t6Record.getState().getWorkState() != null) {
                        feederState.setText(R.string.State_working);
                        feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    } else {
                        feederState.setText(R.string.Online);
                        feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    }
                }
                break;
            case 2:
                feederState.setText(R.string.Offline);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
            case 3:
                feederState.setText(R.string.Mate_ota);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 4:
                feederState.setText(R.string.State_error);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                break;
        }
        // Three cases. An OTA flag of 1 in the device state shows the top row with the updating
        // text. DeviceCenterUtils reporting an update needed shows the top row with the new-update
        // hint. Otherwise the top row is hidden and the lower row shows that there is no update.
        // The texts of both rows are always set, so whichever row is visible is up to date.
        if (t6Record.getState().getOta() == 1) {
            //有升级则展示顶部升级按钮
            llTopOta.setVisibility(View.VISIBLE);
            //隐藏下侧升级按钮
            t6SettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            t6Update.setText(R.string.Mate_ota);
            t6Update.setTextColor(CommonUtils.getColorById(R.color.red));
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isT6NeedOtaById(t6Record.getDeviceId())) {
            llTopOta.setVisibility(View.VISIBLE);
            //隐藏下侧升级按钮
            t6SettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            t6Update.setText(R.string.Hint_new_update);
            t6Update.setTextColor(CommonUtils.getColorById(R.color.red));
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            // The lower OTA row is made visible again here, because an earlier render may have
            // hidden it. For a shared record, refreshView runs afterwards and hides it once more.
            llTopOta.setVisibility(View.GONE);
            t6SettingOta.setVisibility(View.VISIBLE);
            tvTopUpdate.setText(R.string.Hint_no_update);
            t6Update.setText(R.string.Hint_no_update);
            t6Update.setTextColor(CommonUtils.getColorById(R.color.gray));
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // cameraConfig 1 reads whole day. Exactly one range is formatted from that range's first
        // time pair, using index 0 as the start and index 1 as the end. A null range list, an
        // empty one, or a list with more than one range reads as already set.
        if (t6Record.getSettings().getCameraConfig() == 1) {
            workingTimeArrow.setText(R.string.Whole_day);
        } else if (t6Record.getSettings().getCameraMultiRange() != null && t6Record.getSettings().getCameraMultiRange().size() == 1) {
            // Camera ranges wrap their pairs in getTime(), unlike light ranges, which are plain
            // nested lists.
            workingTimeArrow.setText(BleDeviceUtils.formatLightTime(this,
                    t6Record.getSettings().getCameraMultiRange().get(0).getTime().get(0).get(0), t6Record.getSettings().getCameraMultiRange().get(0).getTime().get(0).get(1)));
        } else {
            workingTimeArrow.setText(R.string.Aqh1_setted);
        }

        // Both calls come after the record field and the null check, because refreshView reads
        // t6Record without checking it.
        refreshView();
        updatePrivacy();
    }

    /**
     * Shows the on label only when manualLock is 1; any other value leaves the row's value blank.
     */
    public void updateManualLockView() {
        if (t6Record.getSettings().getManualLock() == 1) {
            tvLock.setText(getResources().getString(R.string.State_on));
        } else {
            tvLock.setText("");
        }
    }

    /**
     * Refreshes the rows that depend on sharing, on the app check state and on the light settings.
     * It assumes a non-null t6Record, so it is only called from setupViews after that check.
     */
    public void refreshView() {
        updateManualLockView();
        t6WifiName.setText(t6Record.getState().getWifi() != null ? t6Record.getState().getWifi().getSsid() : "");
        // The remind row and its line are reset to visible on every call before the sharing checks
        // run. They are the only views here that come back when a device stops being shared; the
        // other views hidden by sharing are never re-shown here.
        llT6SettingRemind.setVisibility(View.VISIBLE);
        remindSettingLine3.setVisibility(View.VISIBLE);

        // Three cases. A record that carries a share relation gets the full restricted layout. A
        // device that FamilyUtils reports as shared loses the delete, share, cloud and remind
        // rows. An owned device loses nothing.
        if (t6Record.getDeviceShared() != null) {
            //分享者权限界面不展示
            sharedRightLimit();
        } else if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
            t6Delete.setVisibility(View.GONE);
            t6ShareView.setVisibility(View.GONE);
            currencySettingLine3.setVisibility(View.GONE);
            findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
            findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);
            llT6SettingRemind.setVisibility(View.GONE);
            remindSettingLine3.setVisibility(View.GONE);
        }

        // When the app version check state is true, the cloud service section is hidden for every
        // device, whatever the sharing state.
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
            findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);
        }

        // The light time row is shown only when lightMode is 1, matching the screen checkbox state
        // set in setupViews.
        if (t6Record.getSettings().getLightMode() == 1) {
            t6SettingLightTimeView.setVisibility(View.VISIBLE);
        } else {
            t6SettingLightTimeView.setVisibility(View.GONE);
        }

        // Same rule as the camera time. lightConfig 1 reads whole day. Exactly one range is
        // formatted from its start and end entries. Anything else, including null, reads as
        // already set.
        if (t6Record.getSettings().getLightConfig() == 1) {
            t6SettingLightTime.setText(R.string.Whole_day);
        } else if (t6Record.getSettings().getLightMultiRange() != null && t6Record.getSettings().getLightMultiRange().size() == 1) {
            // Each light range is a two-element list, with the start at index 0 and the end at
            // index 1.
            t6SettingLightTime.setText(BleDeviceUtils.formatLightTime(this,
                    t6Record.getSettings().getLightMultiRange().get(0).get(0), t6Record.getSettings().getLightMultiRange().get(0).get(1)));
        } else {
            t6SettingLightTime.setText(R.string.Aqh1_setted);
        }

    }

    /**
     * Restricts the screen for a device shared with this user. It hides sharing, Wi-Fi, OTA,
     * cloud, home mode, renaming, general and other settings, the pet weight row and the remind
     * row. Nothing in this class makes those views visible again except the remind row, the lower
     * OTA row and the top OTA row.
     */
    public void sharedRightLimit() {
        t6ShareView.setVisibility(View.GONE);
        currencySettingLine3.setVisibility(View.GONE);
        t6Remind.setVisibility(View.GONE);
        t6SettingWifi.setVisibility(View.GONE);
        t6SettingOta.setVisibility(View.GONE);
        llTopOta.setVisibility(View.GONE);
        findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
        findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);

        lineHomeMode.setVisibility(View.GONE);
        tvHomeMode.setVisibility(View.GONE);

        // The delete button turns into cancel-share. onClick separately checks deviceShared to
        // open the matching dialog, so this label and that dialog always agree.
        t6Delete.setText(getString(R.string.Mate_cancel_share));
        t6NameEdit.setVisibility(View.GONE);
        findViewById(R.id.feeder_personal_dressing).setVisibility(View.GONE);
        findViewById(R.id.line_feeder_personal_dressing).setVisibility(View.GONE);
        tvGeneralSettings.setVisibility(View.GONE);
        llGeneralSettings.setVisibility(View.GONE);
        tvOtherSetting.setVisibility(View.GONE);
        llOtherSetting.setVisibility(View.GONE);
        t6SettingPet.setVisibility(View.GONE);
        llT6SettingRemind.setVisibility(View.GONE);
        remindSettingLine3.setVisibility(View.GONE);
    }

    /**
     * Also runs on first start, right after initData, so the screen is first rendered from the
     * cached record here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the request, so a later resume without another tap goes
        // back to the cached record.
        if (serviceMaybeChanged) {
            mPresenter.getDeviceDetail();
            serviceMaybeChanged = false;
        } else {
            // The second argument is 0 for type 27 and 1 for every other type. The same lookup
            // appears in the camera confirm window.
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
            setupViews(t6Record);
        }
    }


    /**
     * Stores the info from the presenter. Consumable screens opened after this point receive it,
     * and onSaveInstanceState keeps it across recreation.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
    }

    /**
     * Forwards the confirmed name. Nothing in this class updates the name view directly; a redraw
     * depends on the presenter calling back.
     */
    @Override
    public void onSureClick(View view, String name) {
        mPresenter.updateDeviceName(name);
    }

    /**
     * Fits the device name into the width computed by initSize. It is called from that layout
     * listener and from the presenter. A record shared with this user keeps the owner-prefixed
     * text set by setupViews, and its width is left alone.
     */
    @Override
    public void resizeTvWidth(final T6Record t6Record) {
        if (t6Record == null) {
            return;
        }
        // Only an owned device rewrites and resizes the name here. Note that the fallback here is
        // T3_name_default, while setupViews uses T6_name_default.
        if (t6Record.getDeviceShared() == null) {
            String name = t6Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t6Name.setText(name);
            } else {
                t6Name.setText(getString(R.string.T3_name_default));
            }
            // While the limit is still 0, nothing is measured; the listener in initSize calls this
            // again once the limit exists.
            if (tvDeviceNameMaxWidth > 0) {
                t6Name.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                // Removed first so that each call measures exactly once; a new
                                // pass is only requested through the recursive call below.
                                t6Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int tvWidth = t6Name.getMeasuredWidth();
                                int tvHeight = t6Name.getMeasuredHeight();
                                ViewGroup.LayoutParams layoutParams = t6Name.getLayoutParams();
                                // A name wider than the limit is clamped to the limit, and its
                                // measured height is fixed. For example, with a limit of 639 px, a
                                // measured width of 700 px becomes 639 px.
                                if (tvWidth > tvDeviceNameMaxWidth) {
                                    layoutParams.width = tvDeviceNameMaxWidth;
                                    layoutParams.height = tvHeight;
                                    t6Name.setLayoutParams(layoutParams);
                                } else {
                                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a name
                                    // narrower than the limit, for example 500 px against 639 px,
                                    // sizes to its text.
                                    layoutParams.width = -2;
                                    t6Name.setLayoutParams(layoutParams);
                                    // A width exactly equal to the limit registers a new listener
                                    // through a recursive call, so the next layout pass measures
                                    // the name again under wrap content.
                                    if (tvDeviceNameMaxWidth == tvWidth) {
                                        resizeTvWidth(t6Record);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shows the tips pager in a centered, dimmed popup. A second call while the popup is showing
     * does nothing. A popup that is no longer showing is replaced by a new one.
     */
    @Override
    public void showT6TipsWindow(List<List<String>> tipsUrl, T6Record t6Record) {
        if (t6TipsPopupWindow != null && t6TipsPopupWindow.isShowing()) {
            return;
        }
        // The layout is inflated without a parent, because the popup supplies its own container.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_t4_tips, null);
        t6TipsPopupWindow = new EasyPopupWindow(this);
        t6TipsPopupWindow.setOutsideTouchable(false);

        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.vp_tip_video);
        // Each entry of tipsUrl becomes one page of the pager, and the pager starts on the first
        // page.
        viewPager.setAdapter(new T4TipsViewPagerAdapter(T6SettingActivity.this, tipsUrl));
        viewPager.setCurrentItem(0);

        ((LinearLayout) inflate.findViewById(R.id.ll_outside)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t6TipsPopupWindow.dismiss();
            }
        });

        // The bottom margin is 5% of the screen width; on a 1080 px screen that is 54 px.
        LinearLayout llT4Tips = inflate.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llT4Tips.getLayoutParams();
        // Only the bottom margin is set; the left, top and right margins are 0.
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        llT4Tips.setLayoutParams(params);

        // Sets a dim level of 0.5 and then fills the height of the screen. The width is 90% of the
        // screen width, so 972 px on a 1080 px screen.
        t6TipsPopupWindow.setmShowAlpha(0.5f);
        t6TipsPopupWindow.setContentView(inflate);
        t6TipsPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width is cast to int, which truncates any fraction of a pixel.
        t6TipsPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));

        t6TipsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Asks for confirmation before a setting is turned off; the tap handler calls it with "camera"
     * and false. Its two view labels are swapped on purpose, so each label must stay matched with
     * its callback when either is changed.
     */
    public void openCloseCameraWindow(String content, final String key, final boolean value) {
        SpannableString spannableString = new SpannableString(content);
        // The OK callback reloads the cached record and re-renders it, which restores the switch.
        // The Cancel callback sends the key and value to the presenter.
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // Uses the same lookup as onResume, with 0 for type 27 and 1 for every other type.
                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                setupViews(t6Record);
            }

            @Override
            public void onCancelClick() {
                // value is final because the anonymous class captures it; it holds the switch
                // state from when the tap happened.
                mPresenter.updateDeviceSettings(key, value);
            }
        }, null, spannableString);
        // The tv_cancel view is labeled OK and the tv_ok view is labeled Cancel, which pairs with
        // the callbacks described above.
        TextView ok = closeWarnWindow.getContentView().findViewById(R.id.tv_cancel);
        ok.setText(getString(R.string.OK));
        TextView cancel = closeWarnWindow.getContentView().findViewById(R.id.tv_ok);
        cancel.setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }


    /**
     * Confirms unlinking an owned device. The dialog can't be dismissed by back or by tapping
     * outside, so one of its two buttons has to be chosen. Cancel does nothing.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_t3)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                }).create();
        alertDialog.show();
        // AlertDialog buttons only exist once the dialog has been shown, so the colors are set
        // after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    /**
     * Confirms that the user leaves a device shared with them. It has the same non-cancelable
     * layout as the delete dialog, and its positive button calls cancelShare instead of unlink.
     */
    private void showCancelShareDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_t3_share)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.cancelShare(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                }).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    /**
     * Opens a picker over weightUnitList, preselected with the current unit. The chosen index is
     * routed to one of two presenter calls depending on how the device is shared.
     */
    private void showWeightWindow() {
        int unit = 0;
        // With no record or no settings, the picker starts on index 0.
        if (t6Record != null && t6Record.getSettings() != null) {
            unit = t6Record.getSettings().getUnit();
        }
        weightUnitOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A device that is owned, with no share relation and not reported shared by
                // FamilyUtils, goes through updateWeightUnit. Every other device sends the index
                // as the "unit" device setting. For example, choosing index 1 on a family-shared
                // device sends unit=1.
                if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(T6SettingActivity.this, deviceId, deviceType)) {
                    mPresenter.updateWeightUnit(options1);
                } else {
                    mPresenter.updateDeviceSettings("unit", options1);
                }
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(unit)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // Only the first picker column is used. With an empty list the picker shows no entries.
        weightUnitOptions.setPicker(weightUnitList, null, null);
        weightUnitOptions.show();
    }


    /**
     * Copies the presenter's data into the activity's own collections. The collections are cleared
     * first, so repeated calls replace entries instead of adding to them, and later changes to the
     * caller's collections don't reach this screen.
     */
    @Override
    public void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList) {
        this.languageMap.clear();
        this.languageMap.putAll(languageMap);
        this.weightUnitList.clear();
        this.weightUnitList.addAll(weightUnitList);
    }

    /**
     * The privacy row reads agreed or not allowed, as AuditDataUtil reports for this device type
     * and id.
     */
    private void updatePrivacy() {
        if (AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId)) {
            tvSettingPrivacy.setText(R.string.Privacy_policy_agreed);
        } else {
            tvSettingPrivacy.setText(R.string.Not_allowed);
        }
    }

    /**
     * Event-bus handler that runs on the main thread, so it can touch views directly.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T6UpdateSettingEvent t6UpdateSettingEvent) {
        // An event of type 1 only refreshes the privacy row and skips the network request.
        if (t6UpdateSettingEvent != null && t6UpdateSettingEvent.getType() == 1) {
            //权限修改刷新
            updatePrivacy();
            return;
        }
        // Any other event type, including a null event, requests full device detail from the
        // presenter.
        mPresenter.getDeviceDetail();
    }
}
