/*
 * Shows a litter-box device's cleaning, deodorizing, light, do-not-disturb and kitten-protection
 * settings, and turns each user change into a presenter updateDeviceSettings call with a setting
 * key and its new value. The device id and type come from intent extras or saved state. initData
 * fills the picker tables and starts the presenter, and the view-contract callback setupView
 * redraws every row from the T6Record it receives. The shared t6Record field holds the last known
 * device state, and confirmation windows and update prompts restore checkboxes from it when the
 * user backs out. onResume, the event-bus subscriber refreshData and setupView all replace
 * t6Record, while getFixTimeSettingSuccess fills the timed-action lists handed to the scheduling
 * screens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.AvoidRepeatedCleaningActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SmartSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SmartSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * <p>
 * 猫厕所智能设置页面
 */
public class T6SmartSettingActivity extends BaseActivity<T6SmartSettingPresenter> implements View.OnClickListener, T6SmartSettingContract.View, TipWindow.TipClickListener {
    /**
     * View references bound by id in initViews. They stay null until initData has called it, so
     * nothing that writes to them may run earlier.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvConfirm;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvSecuritySetting;
    CheckBox kittenProtectionCheckbox;
    LinearLayout llKittenProtection;

    ImageView ivAutoIcon;
    TextView tvAutoCleanTitle;
    CheckBox t4AutoCheckbox;
    TextView tvAutoCleanContent;
    RelativeLayout rlAutoClean;
    ImageView ivWaitTimeIcon;
    TextView tvWaitTimeTitle;
    TextView tvWaitTimeState;
    TextView tvWaitTimeContent;
    ImageView ivWaitTimeArrowIcon;
    RelativeLayout rlWaitTime;
    TextView tvAvoidRepeatedCleaning;
    TextView tvAvoidRepeatedCleaningPrompt;
    CheckBox cbAvoidRepeatedCleaning;
    TextView tvAvoidRepeatedCleaningState;
    RelativeLayout rlAvoidRepeatedCleaning; //避免重复清理 开关
    ImageView ivIntervalTimeIcon;
    TextView tvIntervalTimeTitle;
    TextView tvIntervalTimeState;
    ImageView ivIntervalTimeArrowIcon;
    TextView tvIntervalTimeContent;
    RelativeLayout rlIntervalTime;
    TextView tvUnderweightNotClean;
    CheckBox cbUnderweightNotClean;
    TextView tvUnderweightNotCleanPrompt;
    RelativeLayout rlUnderweightNotClean;
    ImageView ivRegularCleanIcon;
    TextView tvRegularCleanTitle;
    TextView tvRegularCleanContent;
    TextView tvRegularCleanState;
    ImageView ivRegularCleanArrowIcon;
    RelativeLayout rlRegularClean;
    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    TextView tvRegularDeodorizationState;
    ImageView ivRegularDeodorizationArrowIcon;
    RelativeLayout rlRegularDeodorization;

    ImageView ivDoNotDisturbIcon;
    TextView tvDoNotDisturbTitle;
    CheckBox t4DoNotDisturbCheckbox;
    TextView tvDoNotDisturbContent;
    RelativeLayout rlDoNotDisturb;

    TextView dontDisturbValue;
    LinearLayout llT4DontDisturbTime;
    CheckBox cbLightAssistTakingPhotos;

    TextView tvTitleDeepClean;
    CheckBox deepCleanCheckbox;
    TextView tvDeepCleanTitle;
    TextView tvDeepCleanContent;
    RelativeLayout rlDeepClean;
    TextView tvAuxiliaryBurialTitle;
    TextView tvAuxiliaryBurialContent;
    CheckBox auxiliaryBurialCheckbox;
    RelativeLayout rlAuxiliaryBurial;
    TextView tvTitleAutoDeodorant;
    ImageView ivAutoDeodorantIcon;
    TextView tvAutoDeodorantTitle;
    TextView tvAutoDeodorantContent;
    CheckBox cbAutoDeodorantCheckbox;
    RelativeLayout rlAutoDeodorant;
    LinearLayout llDeodorization;

    RelativeLayout rlSandSaving;
    CheckBox sandSavingCheckbox;

    TextView tvSandSavingTitle;
    TextView tvSandSavingContent;
    CheckBox deepDeodorizationCheckbox;
    TextView tvDeepDeodorizationTitle;
    TextView tvDeepDeodorizationContent;
    RelativeLayout rlDeepDeodorization;
    TextView tvDeodorizationPrompt;

    TextView tvLightAssistTakingPhotosPrompt;
    RelativeLayout rlLightAssistTakingPhotos;
    TextView tvTitleCleanLight;
    ImageView ivLightAssistTakingPhotosIcon;
    TextView tvLightAssistTakingPhotos;
    ImageView ivLightAssistWhenToilet;
    TextView tvLightAssistWhenToilet;
    CheckBox cbLightAssistWhenToilet;
    TextView tvLightAssistWhenToiletPrompt;
    RelativeLayout rlLightAssistWhenToilet;
    LinearLayout llLight;
    LinearLayout llDeepClean;
    /**
     * Kept so that showEnableAutoCleanWindow can skip building a second window while the previous
     * one is still showing.
     */
    private TipWindow enableAutoCleanWindow;
    /**
     * Identifies the device to the presenter, to the screens launched from here and to the T6Utils
     * lookup in refreshData.
     */
    private long deviceId;
    /**
     * Besides identifying the device, this switches type-specific rows: setupView treats types 21
     * and 27 differently, and refreshData picks its lookup argument from it.
     */
    private int deviceType;
    /**
     * Last known device record, null until setupView or onResume sets it. Click handlers read it
     * without a null check. Cancel paths restore checkboxes from its stored flags, or call
     * setupView with it, to undo a toggle the user did not confirm.
     */
    private T6Record t6Record;
    /**
     * 62 labels filled by initTimeData. A picker position equals its index here, and
     * showWaitTimeWindow turns that index back into seconds.
     */
    private List<String> waitMinList = new ArrayList<>(); //猫入厕等待时间
    /**
     * Keys are intervals in seconds and values are their labels. LinkedHashMap keeps insertion
     * order, so position i of the key array matches label i of the values shown in the picker.
     */
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>(); //推荐铲屎间隔
    /**
     * Main-looper handler, used only to post the delayed wait-time picker. It is cleared in
     * onDestroy.
     */
    private MyHandler handler;
    /**
     * Timed-clean entries delivered by getFixTimeSettingSuccess. Only its size is shown on this
     * screen, and the whole list is passed to the regular-clean editor.
     */
    private ArrayList<TimingResult> cleanList = new ArrayList<>();
    /**
     * Timed-deodorize entries, refreshed only when deviceType is 21. It is passed to
     * T5RegularDeodorizationActivity.
     */
    private ArrayList<TimingResult> deodorantList = new ArrayList<>();
    /**
     * Holds the latest sand-saving or burial confirmation so that its onOkClick can dismiss it.
     * Each click builds a new window and overwrites this field.
     */
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Deep-clean confirmation. This activity is its listener, so the outcome is handled by
     * onConfirmClick and onCancelClick below.
     */
    private TipWindow deepClearWindow;
    /**
     * Deep-deodorization confirmation, guarded against duplicates like the other tip windows.
     */
    private TipWindow deepRefreshWindow;
    /**
     * Prompt asking the user to create a pet, shown when the underweight option is turned on and
     * the count below is 0.
     */
    private TipWindow createPetWindow;
    /**
     * When this is 1, initData opens the wait-time picker 500 ms after start. Any other value,
     * including the default 0, does nothing.
     */
    private int jumpType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component with this activity as the view, then
        // injects into this activity.
        DaggerT6SmartSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base activity inflates this layout. The views in it are bound later in initData
        // through initViews.
        return R.layout.activity_t6_smart_setting;
    }

    /**
     * Binds every view field by id and makes this activity the click listener of each interactive
     * view. Toggle rows are routed by their checkbox id. Picker and navigation rows are routed by
     * their row layout id.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvSecuritySetting = (TextView) findViewById(R.id.tv_security_setting);
        kittenProtectionCheckbox = (CheckBox) findViewById(R.id.kitten_protection_checkbox);
        llKittenProtection = (LinearLayout) findViewById(R.id.ll_kitten_protection);
        ivAutoIcon = (ImageView) findViewById(R.id.iv_auto_icon);
        tvAutoCleanTitle = (TextView) findViewById(R.id.tv_auto_clean_title);
        t4AutoCheckbox = (CheckBox) findViewById(R.id.t4_auto_checkbox);
        tvAutoCleanContent = (TextView) findViewById(R.id.tv_auto_clean_content);
        rlAutoClean = (RelativeLayout) findViewById(R.id.rl_auto_clean);
        ivWaitTimeIcon = (ImageView) findViewById(R.id.iv_wait_time_icon);
        tvWaitTimeTitle = (TextView) findViewById(R.id.tv_wait_time_title);
        tvWaitTimeState = (TextView) findViewById(R.id.tv_wait_time_state);
        tvWaitTimeContent = (TextView) findViewById(R.id.tv_wait_time_content);
        ivWaitTimeArrowIcon = (ImageView) findViewById(R.id.iv_wait_time_arrow_icon);
        rlWaitTime = (RelativeLayout) findViewById(R.id.rl_wait_time);
        tvAvoidRepeatedCleaning = (TextView) findViewById(R.id.tv_avoid_repeated_cleaning);
        tvAvoidRepeatedCleaningPrompt = (TextView) findViewById(R.id.tv_avoid_repeated_cleaning_prompt);
        cbAvoidRepeatedCleaning = (CheckBox) findViewById(R.id.cb_avoid_repeated_cleaning);
        tvAvoidRepeatedCleaningState = (TextView) findViewById(R.id.tv_avoid_repeated_cleaning_state);
        rlAvoidRepeatedCleaning = (RelativeLayout) findViewById(R.id.rl_avoid_repeated_cleaning);
        ivIntervalTimeIcon = (ImageView) findViewById(R.id.iv_interval_time_icon);
        tvIntervalTimeTitle = (TextView) findViewById(R.id.tv_interval_time_title);
        tvIntervalTimeState = (TextView) findViewById(R.id.tv_interval_time_state);
        ivIntervalTimeArrowIcon = (ImageView) findViewById(R.id.iv_interval_time_arrow_icon);
        tvIntervalTimeContent = (TextView) findViewById(R.id.tv_interval_time_content);
        rlIntervalTime = (RelativeLayout) findViewById(R.id.rl_interval_time);
        tvUnderweightNotClean = (TextView) findViewById(R.id.tv_underweight_not_clean);
        cbUnderweightNotClean = (CheckBox) findViewById(R.id.cb_underweight_not_clean);
        tvUnderweightNotCleanPrompt = (TextView) findViewById(R.id.tv_underweight_not_clean_prompt);
        rlUnderweightNotClean = (RelativeLayout) findViewById(R.id.rl_underweight_not_clean);
        ivRegularCleanIcon = (ImageView) findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = (TextView) findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = (TextView) findViewById(R.id.tv_regular_clean_content);
        tvRegularCleanState = (TextView) findViewById(R.id.tv_regular_clean_state);
        ivRegularCleanArrowIcon = (ImageView) findViewById(R.id.iv_regular_clean_arrow_icon);
        rlRegularClean = (RelativeLayout) findViewById(R.id.rl_regular_clean);
        tvDeepCleanTitle = (TextView) findViewById(R.id.tv_deep_clean_title);
        tvDeepCleanContent = (TextView) findViewById(R.id.tv_deep_clean_content);
        deepCleanCheckbox = (CheckBox) findViewById(R.id.deep_clean_checkbox);
        rlDeepClean = (RelativeLayout) findViewById(R.id.rl_deep_clean);
        tvAuxiliaryBurialTitle = (TextView) findViewById(R.id.tv_auxiliary_burial_title);
        tvAuxiliaryBurialContent = (TextView) findViewById(R.id.tv_auxiliary_burial_content);
        auxiliaryBurialCheckbox = (CheckBox) findViewById(R.id.auxiliary_burial_checkbox);
        rlAuxiliaryBurial = (RelativeLayout) findViewById(R.id.rl_auxiliary_burial);
        tvTitleAutoDeodorant = (TextView) findViewById(R.id.tv_title_auto_deodorant);
        ivAutoDeodorantIcon = (ImageView) findViewById(R.id.iv_auto_deodorant_icon);
        tvAutoDeodorantTitle = (TextView) findViewById(R.id.tv_auto_deodorant_title);
        cbAutoDeodorantCheckbox = (CheckBox) findViewById(R.id.cb_auto_deodorant_checkbox);
        tvAutoDeodorantContent = (TextView) findViewById(R.id.tv_auto_deodorant_content);
        rlAutoDeodorant = (RelativeLayout) findViewById(R.id.rl_auto_deodorant);
        llDeodorization = (LinearLayout) findViewById(R.id.ll_deodorization);
        ivRegularDeodorizationIcon = (ImageView) findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = (TextView) findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = (TextView) findViewById(R.id.tv_regular_deodorization_content);
        tvRegularDeodorizationState = (TextView) findViewById(R.id.tv_regular_deodorization_state);
        ivRegularDeodorizationArrowIcon = (ImageView) findViewById(R.id.iv_regular_deodorization_arrow_icon);
        rlRegularDeodorization = (RelativeLayout) findViewById(R.id.rl_regular_deodorization);
        tvDeepDeodorizationTitle = (TextView) findViewById(R.id.tv_deep_deodorization_title);
        tvDeepDeodorizationContent = (TextView) findViewById(R.id.tv_deep_deodorization_content);
        deepDeodorizationCheckbox = (CheckBox) findViewById(R.id.deep_deodorization_checkbox);
        rlDeepDeodorization = (RelativeLayout) findViewById(R.id.rl_deep_deodorization);
        tvDeodorizationPrompt = (TextView) findViewById(R.id.tv_deodorization_prompt);
        ivDoNotDisturbIcon = (ImageView) findViewById(R.id.iv_do_not_disturb_icon);
        tvDoNotDisturbTitle = (TextView) findViewById(R.id.tv_do_not_disturb_title);
        t4DoNotDisturbCheckbox = (CheckBox) findViewById(R.id.t4_do_not_disturb_checkbox);
        tvDoNotDisturbContent = (TextView) findViewById(R.id.tv_do_not_disturb_content);
        rlDoNotDisturb = (RelativeLayout) findViewById(R.id.rl_do_not_disturb);
        dontDisturbValue = (TextView) findViewById(R.id.dont_disturb_value);
        llT4DontDisturbTime = (LinearLayout) findViewById(R.id.ll_t4_dont_disturb_time);
        cbLightAssistTakingPhotos = (CheckBox) findViewById(R.id.cb_light_assist_taking_photos);
        tvTitleDeepClean = (TextView) findViewById(R.id.tv_title_deep_clean);
        tvSandSavingTitle = (TextView) findViewById(R.id.tv_sand_saving_title);
        tvSandSavingContent = (TextView) findViewById(R.id.tv_sand_saving_content);
        sandSavingCheckbox = (CheckBox) findViewById(R.id.sand_saving_checkbox);
        rlSandSaving = (RelativeLayout) findViewById(R.id.rl_sand_saving);
        llDeepClean = (LinearLayout) findViewById(R.id.ll_deep_clean);
        tvTitleCleanLight = (TextView) findViewById(R.id.tv_title_clean_light);
        ivLightAssistTakingPhotosIcon = (ImageView) findViewById(R.id.iv_light_assist_taking_photos_icon);
        tvLightAssistTakingPhotos = (TextView) findViewById(R.id.tv_light_assist_taking_photos);
        tvLightAssistTakingPhotosPrompt = (TextView) findViewById(R.id.tv_light_assist_taking_photos_prompt);
        rlLightAssistTakingPhotos = (RelativeLayout) findViewById(R.id.rl_light_assist_taking_photos);
        llLight = (LinearLayout) findViewById(R.id.ll_light);
        ivLightAssistWhenToilet = (ImageView) findViewById(R.id.iv_light_assist_when_toilet);
        tvLightAssistWhenToilet = (TextView) findViewById(R.id.tv_light_assist_when_toilet);
        cbLightAssistWhenToilet = (CheckBox) findViewById(R.id.cb_light_assist_when_toilet);
        tvLightAssistWhenToiletPrompt = (TextView) findViewById(R.id.tv_light_assist_when_toilet_prompt);
        rlLightAssistWhenToilet = (RelativeLayout) findViewById(R.id.rl_light_assist_when_toilet);

        // Every view registered here is dispatched by its id in onClick. A view that is not
        // registered never reaches onClick.
        cbLightAssistWhenToilet.setOnClickListener(this);
        sandSavingCheckbox.setOnClickListener(this);
        rlAutoClean.setOnClickListener(this);
        rlWaitTime.setOnClickListener(this);
        rlIntervalTime.setOnClickListener(this);
        rlRegularClean.setOnClickListener(this);
        t4AutoCheckbox.setOnClickListener(this);
        deepCleanCheckbox.setOnClickListener(this);
        t4DoNotDisturbCheckbox.setOnClickListener(this);
        llT4DontDisturbTime.setOnClickListener(this);
        cbAvoidRepeatedCleaning.setOnClickListener(this);
        cbUnderweightNotClean.setOnClickListener(this);
        kittenProtectionCheckbox.setOnClickListener(this);
        rlAvoidRepeatedCleaning.setOnClickListener(this);
        auxiliaryBurialCheckbox.setOnClickListener(this);
        rlRegularDeodorization.setOnClickListener(this);
        cbAutoDeodorantCheckbox.setOnClickListener(this);
        deepDeodorizationCheckbox.setOnClickListener(this);
        cbLightAssistTakingPhotos.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before anything else because the rest of startup and the presenter
        // callbacks write into them.
        initViews();
        // After the activity is recreated, the saved bundle takes priority over the intent.
        // onSaveInstanceState writes only the id and type, so the jump key is absent and getInt
        // returns 0, and the delayed picker is not posted again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            jumpType = savedInstanceState.getInt("com.tordavia.android.EXTRA_JUMP_TYPE");
        } else {
            // Any missing extra defaults to 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            jumpType = getIntent().getIntExtra("com.tordavia.android.EXTRA_JUMP_TYPE", 0);
        }
        // Bound to the main looper, so the delayed runnable below runs on the UI thread.
        handler = new MyHandler(getMainLooper(), this);

        // jump type 1 opens the wait time picker directly
        if (jumpType == 1) {
            // Opens the picker 500 ms after startup. showWaitTimeWindow reads
            // t6Record.getSettings(), so a record must be set by the time this runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWaitTimeWindow();
                }
            }, 500);
        }
        setTitle(getString(R.string.Set_clean));
        // initTimeData fills waitMinList and intervalMinSec, which setupView and both pickers
        // read, so it runs before the presenter is initialized.
        initTimeData();
        // Hands the device identity to the presenter, which provides the record through setupView
        // and onResume.
        mPresenter.initParams(deviceId, deviceType);
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that initData reads back after the activity is recreated.
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);

    }

    /**
     * Has no jump extra, so initData reads jumpType as 0 and no picker opens on its own.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6SmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Passing 1 as jumpType makes the screen open the wait-time picker shortly after it starts.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int jumpType) {
        Intent intent = new Intent(context, T6SmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_JUMP_TYPE", jumpType);
        return intent;
    }

    @Override
    public void setupView(T6Record record) {
        // The field is updated before the null check, so a null record clears t6Record but leaves
        // every view showing what it showed before.
        this.t6Record = record;
        if (t6Record == null) {
            return;
        }

        // The label comes from getWaitTimeStr. For example, a stillTime of 300 shows as 5 minutes.
        tvWaitTimeState.setText(getWaitTimeStr());
        // Looks up the label by interval seconds. A value that is not a key gives null from get,
        // and TextView shows null as empty text.
        tvIntervalTimeState.setText(intervalMinSec.get(t6Record.getSettings().getAutoIntervalMin()));
        // Each flag is an int where 1 means on, so any other value leaves its checkbox unchecked.
        deepCleanCheckbox.setChecked(t6Record.getSettings().getDeepClean() == 1);
        kittenProtectionCheckbox.setChecked(t6Record.getSettings().getKitten() == 1);
        auxiliaryBurialCheckbox.setChecked(t6Record.getSettings().getBury() == 1);
        deepDeodorizationCheckbox.setChecked(t6Record.getSettings().getDeepSpray() == 1);
        cbLightAssistTakingPhotos.setChecked(t6Record.getSettings().getLightAssist() == 1);
        sandSavingCheckbox.setChecked(t6Record.getSettings().getSandSaving() == 1);
        cbLightAssistWhenToilet.setChecked(t6Record.getSettings().getToiletLight() == 1);
        // Kitten protection overrides automatic cleaning. The auto checkbox is shown off whatever
        // autoWork says, the wait, avoid-repeat, interval and underweight rows are hidden, and
        // regular cleaning shows as disabled with no count.
        if (t6Record.getSettings().getKitten() == 1) {
            t4AutoCheckbox.setChecked(false);
            tvAutoCleanContent.setText(getResources().getString(R.string.T4_Smart_setting_dont_auto_prompt));
            tvWaitTimeState.setTextColor(getResources().getColor(R.color.walk_text));
            tvIntervalTimeState.setTextColor(getResources().getColor(R.color.walk_text));
            rlWaitTime.setVisibility(View.GONE);
            rlAvoidRepeatedCleaning.setVisibility(View.GONE);
            rlIntervalTime.setVisibility(View.GONE);
            rlUnderweightNotClean.setVisibility(View.GONE);
            tvRegularCleanState.setText(getResources().getString(R.string.Disabled));
            tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
            tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
        } else {
            // Without kitten protection, the auto checkbox follows autoWork, and only while it is
            // on are the wait-time and avoid-repeat rows shown.
            t4AutoCheckbox.setChecked(t6Record.getSettings().getAutoWork() == 1);
            if (t6Record.getSettings().getAutoWork() == 1) {
                tvAutoCleanContent.setText(getResources().getString(R.string.T4_Smart_setting_auto_prompt));
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.walk_text));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.black));
                rlWaitTime.setVisibility(View.VISIBLE);
                rlIntervalTime.setVisibility(View.GONE);
                rlAvoidRepeatedCleaning.setVisibility(View.VISIBLE);
                rlUnderweightNotClean.setVisibility(View.GONE);

                // The avoid-repeat checkbox keeps its state but is made invisible. The row shows
                // the state as text, and tapping the row opens AvoidRepeatedCleaningActivity.
                cbAvoidRepeatedCleaning.setChecked(t6Record.getSettings().getAvoidRepeat() == 1);
                cbAvoidRepeatedCleaning.setVisibility(View.INVISIBLE);
                tvAvoidRepeatedCleaningState.setText(t6Record.getSettings().getAvoidRepeat() == 1 ? R.string.State_on : R.string.Not_enabled);
                tvAvoidRepeatedCleaningState.setTextColor(getResources().getColor(R.color.gray));
                if (t6Record.getSettings().getAvoidRepeat() == 1) {
                    if (t6Record.getDeviceShared() != null) {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                    } else {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                        cbUnderweightNotClean.setChecked(t6Record.getSettings().getUnderweight() == 1);
                    }
                    rlIntervalTime.setVisibility(View.GONE);
                } else {
                    rlIntervalTime.setVisibility(View.GONE);
                    rlUnderweightNotClean.setVisibility(View.GONE);
                }
            } else {
                tvAutoCleanContent.setText(getResources().getString(R.string.T4_Smart_setting_dont_auto_prompt));
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.walk_text));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.walk_text));
                rlWaitTime.setVisibility(View.GONE);
                rlIntervalTime.setVisibility(View.GONE);
                rlAvoidRepeatedCleaning.setVisibility(View.GONE);
                rlUnderweightNotClean.setVisibility(View.GONE);
            }


            // The count text uses cleanList, which may still be empty here.
            // getFixTimeSettingSuccess rewrites this text once the timed entries arrive.
            if (t6Record.getSettings().getFixedTimeClear() == 1) {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_blue);
                tvRegularCleanState.setText(getResources().getString(R.string.State_on));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
                tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(cleanList.size())));
            } else {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_gray);
                tvRegularCleanState.setText(getResources().getString(R.string.Not_enabled));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
                tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
            }
        }
        // Regular deodorization texts are filled only for type 21. For other types they keep their
        // layout defaults.
        if (deviceType == 21) {
            if (t6Record.getSettings().getFixedTimeSpray() == 1) {
                tvRegularDeodorizationState.setText(getResources().getString(R.string.State_on));
                tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.walk_text));
                tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(deodorantList.size())));
            } else {
                tvRegularDeodorizationState.setText(getResources().getString(R.string.Not_enabled));
                tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.walk_text));
                tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
            }
        }
        // The auto-deodorant description depends on both the flag and whether the type is 21,
        // which gives four possible strings.
        if (t6Record.getSettings().getAutoSpray() == 1) {
            cbAutoDeodorantCheckbox.setChecked(true);
            if (deviceType == 21) {
                tvAutoDeodorantContent.setText(getString(R.string.T5_after_each_cleaning_automatically_deodorize));
            } else {
                tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_automatically_deodorize));
            }
        } else {
            cbAutoDeodorantCheckbox.setChecked(false);
            if (deviceType == 21) {
                tvAutoDeodorantContent.setText(getString(R.string.T5_after_each_cleaning_dont_automatically_deodorize));
            } else {
                tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_dont_automatically_deodorize));
            }
        }

        // With exactly one do-not-disturb window, its start and end are formatted by
        // T4Utils.convertorTimeStr, reading each window as a list with the start at index 0 and
        // the end at index 1. A null list, or any other count, shows a generic already-set label.
        if (t6Record.getSettings().getDisturbMode() == 1) {
            t4DoNotDisturbCheckbox.setChecked(true);
            tvDoNotDisturbContent.setText(getString(R.string.Stop_cleaning_during_the_undisturbed_period));
            if (t6Record.getSettings().getDisturbMultiTime() != null && t6Record.getSettings().getDisturbMultiTime().size() == 1) {
                dontDisturbValue.setText(T4Utils.convertorTimeStr(this, t6Record.getSettings().getDisturbMultiTime().get(0).get(0), t6Record.getSettings().getDisturbMultiTime().get(0).get(1)));
            } else {
                dontDisturbValue.setText(R.string.Aqh1_setted);
            }
        } else {
            t4DoNotDisturbCheckbox.setChecked(false);
            tvDoNotDisturbContent.setText(getString(R.string.Device_dont_enable_disturb_mode));
        }

        // The time row is reachable only while do-not-disturb is on.
        if (t6Record.getSettings().getDisturbMode() == 1) {
            llT4DontDisturbTime.setVisibility(View.VISIBLE);
        } else {
            llT4DontDisturbTime.setVisibility(View.GONE);
        }

        // The deodorization section is hidden for type 27, and for type 21 when the state's
        // sprayState is 0. Every other case shows it.
        if (deviceType == 27) {
            tvTitleAutoDeodorant.setVisibility(View.GONE);
            llDeodorization.setVisibility(View.GONE);
            tvDeodorizationPrompt.setVisibility(View.GONE);
        } else if (deviceType == 21 && t6Record.getState().getSprayState() == 0) {
            tvTitleAutoDeodorant.setVisibility(View.GONE);
            llDeodorization.setVisibility(View.GONE);
            tvDeodorizationPrompt.setVisibility(View.GONE);
        } else {
            tvTitleAutoDeodorant.setVisibility(View.VISIBLE);
            llDeodorization.setVisibility(View.VISIBLE);
            tvDeodorizationPrompt.setVisibility(View.VISIBLE);
        }

        // A non-null deviceShared hides the security header and the kitten-protection row, so only
        // records without it let the user change kitten protection here.
        if (t6Record.getDeviceShared() != null) {
            tvSecuritySetting.setVisibility(View.GONE);
            llKittenProtection.setVisibility(View.GONE);
        } else {
            tvSecuritySetting.setVisibility(View.VISIBLE);
            llKittenProtection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<TimingResult> cleanList1, List<TimingResult> deodorantList1) {
        // Clears first, so repeated deliveries replace the list rather than append to it. This
        // method reads t6Record, so a record must already have been set.
        cleanList.clear();
        cleanList.addAll(cleanList1);
        // For example, three clean entries with fixedTimeClear set to 1 show a count of 3. With
        // the flag off, the plain prompt is shown and the count is not.
        if (t6Record.getSettings().getFixedTimeClear() == 1) {
            tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(cleanList1.size())));
        } else {
            tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
        }
        // For other types, deodorantList keeps its previous contents, and that is the list passed
        // to the deodorization screen.
        if (deviceType == 21) {
            deodorantList.clear();
            deodorantList.addAll(deodorantList1);
            if (t6Record.getSettings().getFixedTimeSpray() == 1) {
                tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(deodorantList1.size())));
            } else {
                tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
            }
        }
    }

    /**
     * Formats stillTime seconds. Exactly 30 shows in seconds, and anything else shows whole
     * minutes by integer division, so 300 gives 5 and 90 gives 1. A missing record or missing
     * settings shows 0 minutes.
     */
    private String getWaitTimeStr() {
        if (t6Record == null || t6Record.getSettings() == null) {
            return 0 + getResources().getString(R.string.Unit_minute_short);
        }
        int waitMin = t6Record.getSettings().getStillTime();
        if (waitMin == 30) {
            return waitMin + getResources().getString(R.string.Unit_second_short);
        }
        return waitMin / 60 + getResources().getString(R.string.Unit_minute_short);
    }

    /**
     * 提示用户开启大便清理后是否自动清理
     */
    @Override
    public void showEnableAutoCleanWindow() {
        // Returns early while the previous window is still showing, so repeated triggers do not
        // stack windows.
        if (enableAutoCleanWindow != null && enableAutoCleanWindow.isShowing()) {
            return;
        }
        enableAutoCleanWindow = new TipWindow(this, getResources().getString(R.string.Enable_auto_clean_prompt), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                enableAutoCleanWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                enableAutoCleanWindow.dismiss();
                // Confirm turns autoWork on. Cancel only dismisses the window and sends nothing.
                mPresenter.updateDeviceSettings("autoWork", true);
            }
        });
        enableAutoCleanWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        enableAutoCleanWindow.setCancelColor(getResources().getColor(R.color.gray));
        enableAutoCleanWindow.show(getWindow().getDecorView());
    }

    private void showDeepClearWindow() {
        // Same duplicate guard as the other tip windows.
        if (deepClearWindow != null && deepClearWindow.isShowing()) {
            return;
        }
        // The activity itself is the listener, so its own onConfirmClick sends deepClean true and
        // its onCancelClick redraws from t6Record, which undoes the checkbox toggle.
        deepClearWindow = new TipWindow(this, getResources().getString(R.string.Toilet_deep_clean_open_tip), this);
        deepClearWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        deepClearWindow.setCancelColor(getResources().getColor(R.color.gray));
        deepClearWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the presenter's current record without redrawing. The views are refreshed by
        // setupView or refreshData.
        t6Record = mPresenter.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending callbacks, including the delayed wait-time picker from initData, so
            // none run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so isChecked() is the value the user
        // wants and the flag in t6Record is still the old one. Firmware is parsed as a number and
        // compared with 804.0. Turning the light on from a stored 0 first shows a tip and sends
        // only when it is acknowledged. Turning it off sends at once.
        if (v.getId() == R.id.cb_light_assist_when_toilet) {
            if (Double.parseDouble(t6Record.getFirmware()) >= 804.0) {
                if (t6Record.getSettings().getToiletLight() == 0) {
                    NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, getString(R.string.Prompt), getString(R.string.Open_toilet_light_assist_tip), null);
                    newIKnowWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                        @Override
                        public void onClickIKnow() {
                            mPresenter.updateDeviceSettings("toiletLight", cbLightAssistWhenToilet.isChecked());
                        }
                    });
                    newIKnowWindow.show(getWindow().getDecorView());
                } else {
                    mPresenter.updateDeviceSettings("toiletLight", cbLightAssistWhenToilet.isChecked());
                }
            } else {
                // On older firmware, shared devices get only a notice, which also redraws to undo
                // the toggle. Owners get an update prompt, where both buttons put the checkbox
                // back to its stored value and confirm also opens the OTA screen.
                if (t6Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            cbLightAssistWhenToilet.setChecked(t6Record.getSettings().getToiletLight() == 1);
                        }

                        @Override
                        public void onConfirm() {
                            cbLightAssistWhenToilet.setChecked(t6Record.getSettings().getToiletLight() == 1);
                            launchActivity(T6SettingOtaActivity.newIntent(T6SmartSettingActivity.this, deviceId, deviceType));
                        }

                        @Override
                        public void onBack() {

                        }
                    }, true);
                    otaPromptWindow.show(getWindow().getDecorView());
                }
            }
        } else if (v.getId() == R.id.sand_saving_checkbox) {
            // Uses the same firmware gate and update-prompt handling as the toilet light. Enabling
            // from a stored 0 needs confirmation, and cancelling restores the checkbox from
            // t6Record.
            if (Double.parseDouble(t6Record.getFirmware()) >= 804.0) {
                if (t6Record.getSettings().getSandSaving() == 0) {
                    normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            mPresenter.updateDeviceSettings("sandSaving", sandSavingCheckbox.isChecked());
                            normalCenterTipWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            sandSavingCheckbox.setChecked(t6Record.getSettings().getSandSaving() == 1);
                        }
                    }, null, getString(R.string.Sand_saving_mode_open_tip));
                    normalCenterTipWindow.show(getWindow().getDecorView());
                } else {
                    mPresenter.updateDeviceSettings("sandSaving", sandSavingCheckbox.isChecked());
                }
            } else {
                if (t6Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            sandSavingCheckbox.setChecked(t6Record.getSettings().getSandSaving() == 1);
                        }

                        @Override
                        public void onConfirm() {
                            sandSavingCheckbox.setChecked(t6Record.getSettings().getSandSaving() == 1);
                            launchActivity(T6SettingOtaActivity.newIntent(T6SmartSettingActivity.this, deviceId, deviceType));
                        }

                        @Override
                        public void onBack() {

                        }
                    }, true);
                    otaPromptWindow.show(getWindow().getDecorView());
                }
            }
        } else if (v.getId() == R.id.cb_light_assist_taking_photos) {
            // Turning the light off while phDetection is above 0 asks first. Every other change
            // sends the new value directly.
            if (!cbLightAssistTakingPhotos.isChecked()) {
                if (t6Record.getSettings().getPhDetection() > 0) {
                    showLightAssistWhilePhOpenWindow();
                } else {
                    mPresenter.updateDeviceSettings("lightAssist", cbLightAssistTakingPhotos.isChecked());
                }
            } else {
                mPresenter.updateDeviceSettings("lightAssist", cbLightAssistTakingPhotos.isChecked());
            }
        } else if (v.getId() == R.id.rl_regular_deodorization) {
            // Passes the current deodorant list to the schedule screen.
            launchActivity(T5RegularDeodorizationActivity.newIntent(this, deviceId, deviceType, deodorantList));
        } else if (v.getId() == R.id.deep_clean_checkbox) {
            // Turning deep clean on from a stored 0 goes through showDeepClearWindow. Turning it
            // off sends at once.
            if (t6Record.getSettings().getDeepClean() == 0) {
                showDeepClearWindow();
            } else {
                mPresenter.updateDeviceSettings("deepClean", deepCleanCheckbox.isChecked());
            }
        } else if (v.getId() == R.id.auxiliary_burial_checkbox) {
            // Turning burial on needs confirmation, and cancelling restores the checkbox from the
            // stored flag. Turning it off sends directly.
            if (t6Record.getSettings().getBury() == 0) {
                normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        mPresenter.updateDeviceSettings("bury", auxiliaryBurialCheckbox.isChecked());
                        normalCenterTipWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        auxiliaryBurialCheckbox.setChecked(t6Record.getSettings().getBury() == 1);
                    }
                }, null, getString(R.string.Auxiliary_burial_open_prompt));
                normalCenterTipWindow.show(getWindow().getDecorView());
            } else {
                mPresenter.updateDeviceSettings("bury", auxiliaryBurialCheckbox.isChecked());
            }
        } else if (v.getId() == R.id.rl_avoid_repeated_cleaning) {
            launchActivity(AvoidRepeatedCleaningActivity.newIntent(this, deviceId, deviceType));
        } else if (v.getId() == R.id.cb_underweight_not_clean) { //主子被识别时不清理
            // Counts the pets whose type id is 2 among the user's pets in the family found for
            // this device. A null list counts as 0.
            LoginRsp.LoginResult currentLoginResult = UserInforUtils.getCurrentLoginResult();
            List<Pet> mList = FamilyUtils.getInstance().getPetListThroughFamily(currentLoginResult.getUser().getDogs(), FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType));
            int catNumber = 0;
            if (mList != null) {
                for (Pet pet : mList) {
                    if (pet.getType().getId() == 2) {
                        catNumber++;
                    }
                }
            }

            // Turning the option on with a count of 0 undoes the toggle and offers to create a
            // pet. Turning it off, or turning it on with at least one pet, sends the value.
            if (cbUnderweightNotClean.isChecked() && catNumber == 0) {
                cbUnderweightNotClean.setChecked(false);
                showCreatePetWindow();
            } else {
                mPresenter.updateDeviceSettings("underweight", cbUnderweightNotClean.isChecked());
            }

        } else if (v.getId() == R.id.cb_avoid_repeated_cleaning) { //避免重复清洁
            mPresenter.updateDeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
        } else if (v.getId() == R.id.kitten_protection_checkbox) { //小猫防护
            // The checkbox has already flipped, so unchecked means the user is turning protection
            // off. Each direction goes through its own confirmation popup before anything is sent.
            if (!kittenProtectionCheckbox.isChecked()) {
                showKittenConfirmWindow();
            } else {
                showOpenKittenConfirmWindow();
            }
        } else if (v.getId() == R.id.rl_wait_time) { //猫入厕等待时间
            showWaitTimeWindow();
        } else if (v.getId() == R.id.rl_interval_time) { //推荐铲屎间隔
            showIntervalTimeWindow();
        } else if (v.getId() == R.id.rl_regular_clean) { //定时清理
            // Kitten protection blocks the regular-clean editor and shows a warning instead.
            if (t6Record.getSettings().getKitten() == 1) {
                showDisableCleanUpWindow();
            } else {
                launchActivity(T6RegularCleanSettingActivity.newIntent(this, deviceId, deviceType, cleanList));
            }
        } else if (v.getId() == R.id.ll_t4_dont_disturb_time) { //请勿打扰时间
            launchActivity(T6DoNotDisturbSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (v.getId() == R.id.t4_auto_checkbox) {
            // Turning auto clean on under kitten protection is undone and explained. Every other
            // case, including turning it off, sends autoWork.
            if (t6Record.getSettings().getKitten() == 1 && t4AutoCheckbox.isChecked()) {
                t4AutoCheckbox.setChecked(false);
                showDisableCleanUpWindow();
            } else {
                mPresenter.updateDeviceSettings("autoWork", t4AutoCheckbox.isChecked());
            }
        } else if (v.getId() == R.id.cb_auto_deodorant_checkbox) {
            // Turning auto deodorize on sends immediately. Turning it off waits for the warning
            // dialog.
            if (cbAutoDeodorantCheckbox.isChecked()) {
                mPresenter.updateDeviceSettings("autoSpray", cbAutoDeodorantCheckbox.isChecked());
            } else {
                showAutoDeodorantCloseWarnDialog();
            }
        } else if (v.getId() == R.id.deep_deodorization_checkbox) {
            // Turning deep deodorization on from a stored 0 goes through showDeepRefreshWindow.
            // Turning it off sends directly.
            if (t6Record.getSettings().getDeepSpray() == 0) {
                showDeepRefreshWindow();
            } else {
                mPresenter.updateDeviceSettings("deepSpray", deepDeodorizationCheckbox.isChecked());
            }
        } else if (v.getId() == R.id.t4_do_not_disturb_checkbox) {
            // Do-not-disturb is sent with no confirmation. The time row appears once setupView
            // sees the updated record.
            mPresenter.updateDeviceSettings("disturbMode", t4DoNotDisturbCheckbox.isChecked());
        }
    }

    private void showLightAssistWhilePhOpenWindow() {
        // OK, labelled as not closing yet, re-checks the checkbox and sends nothing. Cancel,
        // labelled close, sends lightAssist with the checkbox's current unchecked value.
        NormalCenterTipWindow tipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                cbLightAssistTakingPhotos.setChecked(true);
            }

            @Override
            public void onCancelClick() {
                mPresenter.updateDeviceSettings("lightAssist", cbLightAssistTakingPhotos.isChecked());
            }
        }, null, getString(R.string.Closer_clean_light_open_while_ph_open_tip));
        tipWindow.setOkButtonText(getString(R.string.Not_closed_yet));
        tipWindow.setCancelButtonText(getString(R.string.Close));
        tipWindow.show(getWindow().getDecorView());
    }

    private void showDeepRefreshWindow() {
        // Returns early while the previous confirmation is still showing.
        if (deepRefreshWindow != null && deepRefreshWindow.isShowing()) {
            return;
        }
        // Cancel redraws everything from t6Record, which undoes the toggle. Confirm sends
        // deepSpray true.
        deepRefreshWindow = new TipWindow(this, getResources().getString(R.string.Toilet_deep_deodorization_open_tip), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                setupView(t6Record);
            }

            @Override
            public void onConfirmClick() {
                mPresenter.updateDeviceSettings("deepSpray", true);
            }
        });
        deepRefreshWindow.setSubContextText(getResources().getString(R.string.Toilet_deep_deodorization_open_sub_tip));
        deepRefreshWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        deepRefreshWindow.setCancelColor(getResources().getColor(R.color.gray));
        deepRefreshWindow.show(getWindow().getDecorView());
    }

    public void showShareOtaWindow() {
        // Shows the shared-device update notice and immediately redraws from t6Record, which puts
        // back any checkbox the user toggled. It does not wait for the notice to close.
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Ota_prompt_share), null);
        newIKnowWindow.show(getWindow().getDecorView());
        setupView(t6Record);
    }

    private void showAutoDeodorantCloseWarnDialog() {
        // The dialog cannot be cancelled, so the user must press a button. OK sends autoSpray with
        // the checkbox's current unchecked state, and Cancel re-checks it without sending.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.T4_close_auto_deodorant_prompt)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.updateDeviceSettings("autoSpray", cbAutoDeodorantCheckbox.isChecked()))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> cbAutoDeodorantCheckbox.setChecked(true))
                .create();
        alertDialog.show();
        // Button colors are set after show(), because the dialog's buttons are available only once
        // it has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    /**
     * Kept so that showDisableCleanUpWindow does not stack copies of the kitten-protection
     * warning.
     */
    private SimpleTipWindow disableCleanUpWindow;

    private void showDisableCleanUpWindow() {
        // Returns early while the warning is already showing.
        if (disableCleanUpWindow != null && disableCleanUpWindow.isShowing()) {
            return;
        }

        disableCleanUpWindow = new SimpleTipWindow(this, getString(R.string.Disable_auto_clean_when_kitten_protection), true, R.color.login_new_blue, true);
        disableCleanUpWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showCreatePetWindow() {
        // Returns early while the prompt is already showing.
        if (createPetWindow != null && createPetWindow.isShowing()) {
            return;
        }
        createPetWindow = new TipWindow(this, getResources().getString(R.string.Please_create_a_pet_first), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                createPetWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                createPetWindow.dismiss();
                // Opens pet creation for the group id of the family that this device belongs to.
                launchActivity(PetCreateActivity.newIntent(T6SmartSettingActivity.this, FamilyUtils.getInstance().getFamilyInforThroughDevice(T6SmartSettingActivity.this, deviceId, deviceType).getGroupId(), true));
            }
        });
        createPetWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        createPetWindow.setCancelColor(getResources().getColor(R.color.w5_home_black));
        createPetWindow.setActionText(getResources().getString(R.string.Immediately_create), null);
        createPetWindow.show(getWindow().getDecorView());
    }

    private void showKittenConfirmWindow() {
        // Popup for turning kitten protection off. Cancel redraws from t6Record to undo the
        // toggle, and confirm sends kitten with the checkbox's current value.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setOutsideTouchable(false);
        easyPopupWindow.setFocusable(false);
        TextView view1 = (TextView) view.findViewById(R.id.tv_cancel);
        view1.setTextColor(getResources().getColor(R.color.gray));
        view1.setOnClickListener(v ->
        {
            setupView(t6Record);
            easyPopupWindow.dismiss();
        });

        TextView view2 = (TextView) view.findViewById(R.id.tv_confirm);
        view2.setTextColor(getResources().getColor(R.color.new_bind_blue));
        view2.setOnClickListener(v ->
        {
            easyPopupWindow.dismiss();
            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });

        TextView view3 = (TextView) view.findViewById(R.id.tv_content);
        // Scrolling movement lets a long prompt scroll inside its text view.
        view3.setMovementMethod(ScrollingMovementMethod.getInstance());
        view3.setText(getString(R.string.Kitten_close_prompt));
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The width is 80 percent of the screen width from BaseApplication.displayMetrics, so 1080
        // px gives 864. The height matches the parent.
        easyPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8F));
        easyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showOpenKittenConfirmWindow() {
        // Builds the same popup as the close prompt, but for turning protection on, with a Confirm
        // label and a highlighted phrase in the text.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setOutsideTouchable(false);
        easyPopupWindow.setFocusable(false);
        TextView view1 = (TextView) view.findViewById(R.id.tv_cancel);
        view1.setTextColor(getResources().getColor(R.color.gray));
        view1.setOnClickListener(v ->
        {
            setupView(t6Record);
            easyPopupWindow.dismiss();
        });

        TextView view2 = (TextView) view.findViewById(R.id.tv_confirm);
        view2.setText(this.getResources().getString(R.string.Confirm));
        view2.setTextColor(getResources().getColor(R.color.login_new_blue));
        view2.setOnClickListener(v ->
        {
            easyPopupWindow.dismiss();
            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });

        TextView view3 = (TextView) view.findViewById(R.id.tv_content);
        view3.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The second string is inserted into the first. The span then colors its first occurrence,
        // from its start index to that index plus its length, and SPAN_INCLUSIVE_EXCLUSIVE extends
        // the color to text inserted at the start but not at the end.
        String place = this.getResources().getString(R.string.Kitten_protection_prompt_two);
        SpannableString string = new SpannableString(this.getResources().getString(R.string.Kitten_protection_prompt_one, place));
        ForegroundColorSpan span = new ForegroundColorSpan(CommonUtils.getColorById(R.color.new_bind_blue)); // 需要改变的颜色
        string.setSpan(span, string.toString().indexOf(place), string.toString().indexOf(place) + place.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        view3.setText(string);
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        easyPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8F));
        easyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Built once and reused, so its callbacks keep the position captured on the first call.
     */
    private NormalCenterTipWindow waitWindow;

    public void showWaitWindow(int position) {
        // Built with the application context. The only caller passes 0, so cancel saves a
        // stillTime of 0 seconds, while OK reopens the picker so the user can choose again.
        if (waitWindow == null) {
            waitWindow = new NormalCenterTipWindow(this.getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    showWaitTimeWindow();
                    waitWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    mPresenter.updateDeviceSettings("stillTime", position * 60);
                    waitWindow.dismiss();
                }
            }, getResources().getString(R.string.Prompt), getString(R.string.T_Set_More_Time_Tips));
            waitWindow.setSelectText(getString(R.string.T_Continue_Save), getString(R.string.T_Reset_Tips));
        }
        // Shows the window only if it is not already showing, so repeated selections do not stack
        // it.
        if (!waitWindow.isShowing()) {
            waitWindow.show(getWindow().getDecorView());
        }
    }

    private void showWaitTimeWindow() {
        // Picker index maps to seconds. Index 0 asks for confirmation first, index 1 is 30
        // seconds, and index n from 2 up is (n - 1) * 60, so index 6 saves 300. The starting
        // position is found by rebuilding the label for the stored stillTime and searching
        // waitMinList for it.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    showWaitWindow(options1);
                } else if (options1 == 1) {
                    mPresenter.updateDeviceSettings("stillTime", 30);
                } else {
                    mPresenter.updateDeviceSettings("stillTime", (options1 - 1) * 60);
                }
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(waitMinList.indexOf(getOptionPickerIndex(t6Record.getSettings().getStillTime())))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // Only one column of options is used.
        pickerView.setPicker(waitMinList, null, null);
        pickerView.show();
    }

    /**
     * Rebuilds the picker label for a stillTime in seconds, so showWaitTimeWindow can find its
     * position in waitMinList by exact string match. 0 s gives the first label of waitMinList.
     * From 30 to 59 s the label is sec in seconds. Otherwise the minute count is sec / 30 / 2 in
     * integer division, so 300 gives 5 minutes and 90 gives 1 minute.
     */
    private String getOptionPickerIndex(int sec) {
        // Zero has to return the stored first label, because that label carries an extra note and
        // could not be rebuilt from the number.
        if (sec == 0) {
            return waitMinList.get(0);
        }
        // Values below 30 give 0 here and fall through to the minute branch, which produces a
        // plain zero-minute label.
        int min = sec / 30;
        if (min == 1) {
            return sec + getResources().getString(R.string.Unit_second_short);
        } else {
            return min / 2 + getResources().getString(R.string.Unit_minute_short);
        }
    }

    private void showIntervalTimeWindow() {
        // Finds the position of the stored interval among the keys in insertion order. If no key
        // matches, count stays at the key count, one past the last position.
        Object[] mDataArray = intervalMinSec.keySet().toArray();
        int count = mDataArray.length;
        for (int i = 0; i < mDataArray.length; i++) {
            if (t6Record.getSettings().getAutoIntervalMin() == (int) mDataArray[i]) {
                count = i;
                break;
            }
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Maps the chosen position back to its key, so position 4 sends 1800 seconds.
                mPresenter.updateDeviceSettings("autoIntervalMin", (int) intervalMinSec.keySet().toArray()[options1]);
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(count)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // The labels come from values() in the same insertion order as the keys, which keeps each
        // picker position aligned with its key.
        pickerView.setPicker(Arrays.asList(intervalMinSec.values().toArray()), null, null);
        pickerView.show();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T6UpdateSettingEvent event) {
        // Runs on the main thread for each T6UpdateSettingEvent. It reloads the record from
        // T6Utils by device id, passing 0 for type 27 and 1 otherwise, stores it and redraws.
        setupView(t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1));
    }

    private void initTimeData() {
        // Builds 62 wait labels. Index 0 is zero minutes with a not-suggested note, index 1 is 30
        // seconds, and index i from 2 to 61 is i - 1 minutes, so 1 to 60. It appends, so it runs
        // once per instance from initData.
        for (int i = 0; i <= 61; i++) {
            if (i == 0) {
                waitMinList.add(i + getResources().getString(R.string.Unit_minute_short) + "(" + getResources().getString(R.string.Do_Not_Suggestion) + ")");
            } else if (i == 1) {
                waitMinList.add("30" + getResources().getString(R.string.Unit_second_short));
            } else
                waitMinList.add((i - 1) + getResources().getString(R.string.Unit_minute_short));
        }
        // Interval keys run from 0, meaning no limit, up to 7200 seconds, with labels built from
        // unit strings. For example, 4500 becomes 1 hour 15 minutes.
        intervalMinSec.put(0, getResources().getString(R.string.Do_not_limit));
        intervalMinSec.put(300, "5" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(600, "10" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(900, "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(1800, "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(2700, "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(3600, "1" + getResources().getString(R.string.Unit_hour_short));
        intervalMinSec.put(4500, "1" + getResources().getString(R.string.Unit_hour_short) + "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(5400, "1" + getResources().getString(R.string.Unit_hour_short) + "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(6300, "1" + getResources().getString(R.string.Unit_hour_short) + "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(7200, "2" + getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * TipWindow callback for deepClearWindow, the only window given this activity as its listener.
     * It redraws from t6Record, which undoes the toggled deep-clean checkbox.
     */
    @Override
    public void onCancelClick() {
        setupView(t6Record);
    }

    /**
     * Confirmation from deepClearWindow, which turns deep clean on.
     */
    @Override
    public void onConfirmClick() {
        mPresenter.updateDeviceSettings("deepClean", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class. The setup work happens in initData.
        super.onCreate(savedInstanceState);
    }

    /**
     * A Handler on the given looper. It refers to the activity only through a weak reference, so a
     * pending message does not keep the activity reachable.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<T6SmartSettingActivity> mActivity;

        public MyHandler(Looper looper, T6SmartSettingActivity activity) {
            super(looper);
            // Only the activity is wrapped weakly. The looper is held strongly by the Handler
            // itself.
            mActivity = new WeakReference<>(activity);
        }
    }
}
