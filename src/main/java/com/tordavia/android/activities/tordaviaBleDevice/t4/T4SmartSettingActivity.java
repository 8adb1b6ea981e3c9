/*
 * Screen for viewing and changing the smart settings of one device, chosen by deviceId: automatic
 * cleaning and wait time, deodorization, do-not-disturb, deep clean and deodorize, sand saving,
 * assisted burial and kitten protection. The presenter supplies the settings record, through
 * onResume or setupView, and timed-task lists, through getFixTimeSettingSuccess. setupView draws
 * every switch and row from that record, and the copy kept in t4Record is what cancel paths
 * re-render from to undo a checkbox tap. onClick may hold a change behind a firmware check, a
 * confirm popup or a prerequisite before it calls mPresenter.updateDeviceSettings with a setting
 * key and value. Event-bus events reload the record by device id and re-render. initData must bind
 * the views and fill the picker data before anything is drawn, because setupView reads both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4SmartSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SmartSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @Description:T4设置页
 *
 */
public class T4SmartSettingActivity extends BaseActivity<T4SmartSettingPresenter> implements T4SmartSettingContract.View,
        K2TimePickerWindow.onTimeSelectListener , TipWindow.TipClickListener, View.OnClickListener {


    /**
     * Widget references, all assigned in initViews from the layout; onClick, setupView and the
     * popups use them, so nothing may touch them before initData has run.
     */
    TextView tvConfirm;
    ImageView ivAutoIcon;
    TextView tvAutoCleanTitle;
    TextView tvAutoCleanContent;
    CheckBox t4AutoCheckbox;
    RelativeLayout rlAutoClean;
    ImageView ivWaitTimeIcon;
    TextView tvWaitTimeTitle;
    TextView tvWaitTimeContent;
    TextView tvWaitTimeState;
    ImageView ivWaitTimeArrowIcon;
    RelativeLayout rlWaitTime;
    ImageView ivIntervalTimeIcon;
    TextView tvIntervalTimeTitle;
    TextView tvIntervalTimeContent;
    TextView tvIntervalTimeState;
    ImageView ivIntervalTimeArrowIcon;
    RelativeLayout rlIntervalTime;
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
    CheckBox t4AutoDeodorantCheckbox;
    CheckBox t4DoNotDisturbCheckbox;
    LinearLayout llT4DontDisturbTime;
    TextView dontDisturbValue;
    TextView tvDontDisturbContent;
    TextView tvAutoDeodorantContent;
    TextView tvTitleAutoDeodorant;
    RelativeLayout rlAutoDeodorant;
    CheckBox deepCleanCheckBox;
    CheckBox deepRefreshCheckBox;
    LinearLayout llDeodorization;
    RelativeLayout rlAvoidRepeatedCleaning;
    RelativeLayout rlUnderweightNotClean;
    CheckBox cbAvoidRepeatedCleaning;
    CheckBox cbUnderweightNotClean;
    TextView tvUnderweightNotClean;
    TextView tvDeodorizationPrompt;
    LinearLayout llRegularDeodorization;
    TextView tvSecuritySetting;
    LinearLayout llKittenProtection;
    CheckBox kittenProtectionCheckbox;
    CheckBox auxiliaryBurialCheckbox;
    View titleDividerLine;
    LinearLayout llDeep;
    TextView tvAvoidRepeatedCleaning;

    AutoToolbar toolbar;
    TextView toolbarTitle;
    ImageView toolbarBack;
    TextView tvAvoidRepeatedCleaningPrompt;
    TextView tvUnderweightNotCleanPrompt;
    TextView tvDeepCleanTitle;
    TextView tvDeepCleanContent;
    RelativeLayout rlDeepClean;
    TextView tvSandSavingTitle;
    TextView tvSandSavingContent;
    CheckBox sandSavingCheckbox;
    RelativeLayout rlSandSaving;
    TextView tvAuxiliaryBurialTitle;
    TextView tvAuxiliaryBurialContent;
    RelativeLayout rlAuxiliaryBurial;
    ImageView ivAutoDeodorantIcon;
    TextView tvAutoDeodorantTitle;
    TextView tvDeepDeodorizationTitle;
    TextView tvDeepDeodorizationContent;
    RelativeLayout rlDeepDeodorization;
    ImageView ivDoNotDisturbIcon;
    TextView tvDoNotDisturbTitle;
    RelativeLayout rlDoNotDisturb;
    /**
     * Confirm popups for turning deep clean and deep deodorization on, kept so that a second tap
     * while one is showing does not open another copy.
     */
    private TipWindow deepClearWindow;
    private TipWindow deepRefreshWindow;

    /**
     * Device whose settings are shown; read from restored state or the launch intent, and saved
     * again in onSaveInstanceState under the same key.
     */
    private long deviceId;
    /**
     * Last settings record from the presenter or T4Utils; setupView renders it, and cancel paths
     * pass it back to setupView to return a tapped checkbox to its stored value. Many click
     * handlers dereference it without a null check, so it must be loaded before the user can
     * interact.
     */
    private T4Record t4Record;
    /**
     * Built lazily by the first showWaitWindow call and reused after that.
     */
    private NormalCenterTipWindow waitWindow;
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Wait-time picker labels built by initTimeData: index 0 is zero minutes with a not-suggested
     * note, index 1 is 30 seconds, and each index i from 2 to 61 is i-1 minutes, 62 entries in
     * all.
     */
    private List<String> waitMinList = new ArrayList<>();
    /**
     * Interval options keyed by minutes times 60 (0, 300 up to 7200) with their display labels;
     * LinkedHashMap keeps insertion order, so the key array and value array share indexes, which
     * the interval picker relies on.
     */
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>();
    private TipWindow createPetWindow;
    private TipWindow enableAutoCleanWindow;


    private SimpleTipWindow disableCleanUpWindow;

    /**
     * Timed cleaning and deodorizing tasks copied in by getFixTimeSettingSuccess; setupView shows
     * their sizes, and the regular clean and regular deodorization screens receive them when
     * opened.
     */
    private ArrayList<T4TimingResult> cleanList = new ArrayList<>();
    private ArrayList<T4TimingResult> deodorantList = new ArrayList<>();


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects this
        // activity, which is how mPresenter gets set.
        DaggerT4SmartSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource for this screen; its views are looked up later in initViews.
        return R.layout.activity_t4_smart_setting;
    }

    /**
     * Binds each widget field to its layout id and registers this activity as click listener for
     * the rows and checkboxes that onClick handles. For checkboxes the click arrives after the box
     * has toggled, so isChecked in onClick already holds the value the user asked for.
     */
    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        ivAutoIcon = findViewById(R.id.iv_auto_icon);
        tvAutoCleanTitle = findViewById(R.id.tv_auto_clean_title);
        tvAutoCleanContent = findViewById(R.id.tv_auto_clean_content);
        t4AutoCheckbox = findViewById(R.id.t4_auto_checkbox);
        rlAutoClean = findViewById(R.id.rl_auto_clean);
        ivWaitTimeIcon = findViewById(R.id.iv_wait_time_icon);
        tvWaitTimeTitle = findViewById(R.id.tv_wait_time_title);
        tvWaitTimeContent = findViewById(R.id.tv_wait_time_content);
        tvWaitTimeState = findViewById(R.id.tv_wait_time_state);
        ivWaitTimeArrowIcon = findViewById(R.id.iv_wait_time_arrow_icon);
        rlWaitTime = findViewById(R.id.rl_wait_time);
        ivIntervalTimeIcon = findViewById(R.id.iv_interval_time_icon);
        tvIntervalTimeTitle = findViewById(R.id.tv_interval_time_title);
        tvIntervalTimeContent = findViewById(R.id.tv_interval_time_content);
        tvIntervalTimeState = findViewById(R.id.tv_interval_time_state);
        ivIntervalTimeArrowIcon = findViewById(R.id.iv_interval_time_arrow_icon);
        rlIntervalTime = findViewById(R.id.rl_interval_time);
        ivRegularCleanIcon = findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = findViewById(R.id.tv_regular_clean_content);
        tvRegularCleanState = findViewById(R.id.tv_regular_clean_state);
        ivRegularCleanArrowIcon = findViewById(R.id.iv_regular_clean_arrow_icon);
        rlRegularClean = findViewById(R.id.rl_regular_clean);
        ivRegularDeodorizationIcon = findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = findViewById(R.id.tv_regular_deodorization_content);
        tvRegularDeodorizationState = findViewById(R.id.tv_regular_deodorization_state);
        ivRegularDeodorizationArrowIcon = findViewById(R.id.iv_regular_deodorization_arrow_icon);
        rlRegularDeodorization = findViewById(R.id.rl_regular_deodorization);
        t4AutoDeodorantCheckbox = findViewById(R.id.t4_auto_deodorant_checkbox);
        t4DoNotDisturbCheckbox = findViewById(R.id.t4_do_not_disturb_checkbox);
        llT4DontDisturbTime = findViewById(R.id.ll_t4_dont_disturb_time);
        dontDisturbValue = findViewById(R.id.dont_disturb_value);
        tvDontDisturbContent = findViewById(R.id.tv_do_not_disturb_content);
        tvAutoDeodorantContent = findViewById(R.id.tv_auto_deodorant_content);
        tvTitleAutoDeodorant = findViewById(R.id.tv_title_auto_deodorant);
        rlAutoDeodorant = findViewById(R.id.rl_auto_deodorant);
        deepCleanCheckBox = findViewById(R.id.deep_clean_checkbox);
        deepRefreshCheckBox = findViewById(R.id.deep_deodorization_checkbox);
        llDeodorization = findViewById(R.id.ll_deodorization);
        rlAvoidRepeatedCleaning = findViewById(R.id.rl_avoid_repeated_cleaning);
        rlUnderweightNotClean = findViewById(R.id.rl_underweight_not_clean);
        cbAvoidRepeatedCleaning = findViewById(R.id.cb_avoid_repeated_cleaning);
        cbUnderweightNotClean = findViewById(R.id.cb_underweight_not_clean);
        tvUnderweightNotClean = findViewById(R.id.tv_underweight_not_clean);
        tvDeodorizationPrompt = findViewById(R.id.tv_deodorization_prompt);
        llRegularDeodorization = findViewById(R.id.ll_regular_deodorization);
        tvSecuritySetting = findViewById(R.id.tv_security_setting);
        llKittenProtection = findViewById(R.id.ll_kitten_protection);
        kittenProtectionCheckbox = findViewById(R.id.kitten_protection_checkbox);
        auxiliaryBurialCheckbox = findViewById(R.id.auxiliary_burial_checkbox);
        titleDividerLine = findViewById(R.id.title_divider_line);
        llDeep = findViewById(R.id.ll_deep);
        tvAvoidRepeatedCleaning = findViewById(R.id.tv_avoid_repeated_cleaning_state);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvAvoidRepeatedCleaningPrompt = findViewById(R.id.tv_avoid_repeated_cleaning_prompt);
        tvUnderweightNotCleanPrompt = findViewById(R.id.tv_underweight_not_clean_prompt);
        tvDeepCleanTitle = findViewById(R.id.tv_deep_clean_title);
        tvDeepCleanContent = findViewById(R.id.tv_deep_clean_content);
        rlDeepClean = findViewById(R.id.rl_deep_clean);
        tvSandSavingTitle = findViewById(R.id.tv_sand_saving_title);
        tvSandSavingContent = findViewById(R.id.tv_sand_saving_content);
        sandSavingCheckbox = findViewById(R.id.sand_saving_checkbox);
        rlSandSaving = findViewById(R.id.rl_sand_saving);
        tvAuxiliaryBurialTitle = findViewById(R.id.tv_auxiliary_burial_title);
        tvAuxiliaryBurialContent = findViewById(R.id.tv_auxiliary_burial_content);
        rlAuxiliaryBurial = findViewById(R.id.rl_auxiliary_burial);
        ivAutoDeodorantIcon = findViewById(R.id.iv_auto_deodorant_icon);
        tvAutoDeodorantTitle = findViewById(R.id.tv_auto_deodorant_title);
        tvDeepDeodorizationTitle = findViewById(R.id.tv_deep_deodorization_title);
        tvDeepDeodorizationContent = findViewById(R.id.tv_deep_deodorization_content);
        rlDeepDeodorization = findViewById(R.id.rl_deep_deodorization);
        ivDoNotDisturbIcon = findViewById(R.id.iv_do_not_disturb_icon);
        tvDoNotDisturbTitle = findViewById(R.id.tv_do_not_disturb_title);
        rlDoNotDisturb = findViewById(R.id.rl_do_not_disturb);
        sandSavingCheckbox.setOnClickListener(this);
        deepRefreshCheckBox.setOnClickListener(this);
        rlAutoClean.setOnClickListener(this);
        rlWaitTime.setOnClickListener(this);
        rlIntervalTime.setOnClickListener(this);
        rlRegularClean.setOnClickListener(this);
        rlRegularDeodorization.setOnClickListener(this);
        t4AutoCheckbox.setOnClickListener(this);
        t4AutoDeodorantCheckbox.setOnClickListener(this);
        t4DoNotDisturbCheckbox.setOnClickListener(this);
        llT4DontDisturbTime.setOnClickListener(this);
        deepCleanCheckBox.setOnClickListener(this);
        cbAvoidRepeatedCleaning.setOnClickListener(this);
        cbUnderweightNotClean.setOnClickListener(this);
        kittenProtectionCheckbox.setOnClickListener(this);
        rlAvoidRepeatedCleaning.setOnClickListener(this);
        auxiliaryBurialCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: views are bound first, then deviceId is resolved, the interval map is
        // filled, and only then is the presenter told which device to load, so that anything
        // rendered afterwards finds the views and intervalMinSec ready.
        initViews();
        // A recreated activity takes the id saved by onSaveInstanceState; a fresh start reads the
        // launch extra, which defaults to 0 when absent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Smart_setting));
        initTimeData();
        mPresenter.initParams(deviceId);
        // The underweight text opens the underweight settings page only when a finger lifts over
        // its end compound drawable.
        tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                    // right drawable; the tap counts when x lies within that drawable's width of
                    // the right edge. Example: on a 300 px wide view with a 40 px icon, an up
                    // event at x greater than 260 opens the page.
                    if (tvUnderweightNotClean.getCompoundDrawables()[2] != null
                            && event.getX() > tvUnderweightNotClean.getWidth() - tvUnderweightNotClean.getCompoundDrawables()[2].getBounds().width()) {
                        launchActivity(UnderweightNotCleanActivity.newIntent(T4SmartSettingActivity.this, deviceId, 15, false));
                    }
                }
                // Returning true for every event means the text view consumes all touches,
                // including those outside the icon.
                return true;
            }
        });
        titleDividerLine.setVisibility(View.GONE);
    }

    /**
     * Builds the launch intent carrying the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4SmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the record the presenter returns on each resume, so click handlers see current
        // settings after coming back from a sub-page.
        t4Record = mPresenter.onResume();
    }

    private void showDeepClearWindow() {
        // No second copy while one is visible. This activity is the listener, so its
        // onConfirmClick sends deepClean true and its onCancelClick re-renders to put the deep
        // clean box back off.
        if (deepClearWindow != null && deepClearWindow.isShowing()) {
            return;
        }
        deepClearWindow = new TipWindow(this,
                getResources().getString(R.string.Toilet_deep_clean_open_tip), this);
        deepClearWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        deepClearWindow.setCancelColor(getResources().getColor(R.color.gray));
        deepClearWindow.show(getWindow().getDecorView());
    }

    private void showDeepRefreshWindow() {
        if (deepRefreshWindow != null && deepRefreshWindow.isShowing()) {
            return;
        }
        // Own listener for deep deodorization: confirm sends deepRefresh true, cancel calls
        // setupView so the checkbox returns to the stored off state.
        deepRefreshWindow = new TipWindow(this,
                getResources().getString(R.string.Toilet_deep_deodorization_open_tip), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                setupView(t4Record);
            }

            @Override
            public void onConfirmClick() {
                mPresenter.updateDeviceSettings("deepRefresh", true);
            }
        });
        deepRefreshWindow.setSubContextText(getResources().getString(R.string.Toilet_deep_deodorization_open_sub_tip));
        deepRefreshWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        deepRefreshWindow.setCancelColor(getResources().getColor(R.color.gray));
        deepRefreshWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. When a change is refused or cancelled, the box is reset from
        // t4Record or through setupView; only confirmed changes reach updateDeviceSettings.
        // Several branches parse the firmware string as a decimal and compare it with a minimum
        // before allowing the feature.
        if (view.getId() == R.id.sand_saving_checkbox) {
            // Sand saving needs firmware at or above 1.634 by this comparison; for example "1.7"
            // parses to 1.7 and passes, while "1.5" goes to the update prompts.
            if (Double.parseDouble(t4Record.getFirmware()) >= 1.634) {
                // Turning on, with stored value 0, asks for confirmation first and sends the
                // integer 1 on OK; turning off sends 0 at once. This key takes integers while most
                // others here take booleans.
                if (t4Record.getSettings().getSandSaving() == 0) {
                    normalCenterTipWindow = new NormalCenterTipWindow(T4SmartSettingActivity.this, new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            mPresenter.updateDeviceSettings("sandSaving", 1);
                            normalCenterTipWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel restores the box from the stored value, undoing the tap.
                            sandSavingCheckbox.setChecked(t4Record.getSettings().getSandSaving() == 1);
                        }
                    }, null, getString(R.string.Sand_saving_mode_open_tip));
                    normalCenterTipWindow.show(getWindow().getDecorView());
                } else {
                    mPresenter.updateDeviceSettings("sandSaving", 0);
                }
            } else {
                // A record with shared-device info only gets a notice; otherwise a prompt can open
                // the firmware update page for this device. Both prompt buttons first restore the
                // checkbox, because the setting itself did not change.
                if (t4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    new OtaPromptWindow(T4SmartSettingActivity.this, getResources().getString(R.string.Ota_prompt),
                            getResources().getString(R.string.Update_right_now),
                            getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            sandSavingCheckbox.setChecked(t4Record.getSettings().getSandSaving() == 1);
                        }


                        @Override
                        public void onConfirm() {
                            sandSavingCheckbox.setChecked(t4Record.getSettings().getSandSaving() == 1);
                            launchActivity(T4SettingOtaActivity.newIntent(T4SmartSettingActivity.this, deviceId));
                        }

                        @Override
                        public void onBack() {

                        }
                    }, true).show(getWindow().getDecorView());
                }
            }
        } else if (view.getId() == R.id.auxiliary_burial_checkbox) {
            // Assisted burial requires firmware at or above 1.445; switching on from stored 0 asks
            // first, and both paths send the checkbox's current boolean under bury.
            if (Double.parseDouble(t4Record.getFirmware()) >= 1.445) {
                if (t4Record.getSettings().getBury() == 0) {
                    normalCenterTipWindow = new NormalCenterTipWindow(T4SmartSettingActivity.this, new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            mPresenter.updateDeviceSettings("bury", auxiliaryBurialCheckbox.isChecked());
                            normalCenterTipWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel puts the box back to the stored bury value.
                            auxiliaryBurialCheckbox.setChecked(t4Record.getSettings().getBury() == 1);
                        }
                    }, null, getString(R.string.Auxiliary_burial_open_prompt));
                    normalCenterTipWindow.show(getWindow().getDecorView());
                } else {
                    mPresenter.updateDeviceSettings("bury", auxiliaryBurialCheckbox.isChecked());
                }
            } else {
                if (t4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    new OtaPromptWindow(T4SmartSettingActivity.this, getResources().getString(R.string.Ota_prompt),
                            getResources().getString(R.string.Update_right_now),
                            getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            // Cancel and confirm of the update prompt both reset the burial box,
                            // since nothing was sent to the device.
                            auxiliaryBurialCheckbox.setChecked(t4Record.getSettings().getBury() == 1);
                        }

                        @Override
                        public void onConfirm() {
                            auxiliaryBurialCheckbox.setChecked(t4Record.getSettings().getBury() == 1);
                            launchActivity(T4SettingOtaActivity.newIntent(T4SmartSettingActivity.this, deviceId));
                        }

                        @Override
                        public void onBack() {

                        }
                    }, true).show(getWindow().getDecorView());
                }
            }
        } else if (view.getId() == R.id.rl_avoid_repeated_cleaning) {
            launchActivity(AvoidRepeatedCleaningActivity.newIntent(this, deviceId, 15));
        } else if (view.getId() == R.id.cb_underweight_not_clean) {
            // Counts pets whose type id is 2 among the user's pets in the family linked to this
            // device; a null list counts as zero.
            LoginRsp.LoginResult currentLoginResult = UserInforUtils.getCurrentLoginResult();
            List<Pet> petList = FamilyUtils.getInstance().getPetListThroughFamily(
                    currentLoginResult.getUser().getDogs(), FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 15));
            int catCount = 0;
            if (petList != null) {
                for (Pet pet : petList) {
                    if (pet.getType().getId() == 2) {
                        catCount++;
                    }
                }
            }
            // Enabling with no such pet is refused: the box is unchecked and the create-pet prompt
            // shown. Disabling, or enabling with at least one match, sends the new state under
            // underweight.
            if (cbUnderweightNotClean.isChecked() && catCount == 0) {
                cbUnderweightNotClean.setChecked(false);
                showCreatePetWindow();
            } else {
                mPresenter.updateDeviceSettings("underweight",
                        cbUnderweightNotClean.isChecked());
            }

        } else if (view.getId() == R.id.cb_avoid_repeated_cleaning) {
            mPresenter.updateDeviceSettings("avoidRepeat",
                    cbAvoidRepeatedCleaning.isChecked());
        } else if (view.getId() == R.id.kitten_protection_checkbox) {
            // The box has already toggled, so unchecked means the user is turning protection off;
            // each path opens a confirm popup whose cancel re-renders from t4Record and whose
            // confirm sends the new state.
            if (!kittenProtectionCheckbox.isChecked()) {
                showKittenConfirmWindow();
            } else {
                showOpenKittenConfirmWindow();
            }
        } else if (view.getId() == R.id.deep_clean_checkbox) {
            // From stored off, deep clean goes through showDeepClearWindow; from stored on it
            // sends the box's new state directly.
            if (t4Record.getSettings().getDeepClean() == 0) {
                showDeepClearWindow();
            } else {
                mPresenter.updateDeviceSettings("deepClean", deepCleanCheckBox.isChecked());
            }
        } else if (view.getId() == R.id.deep_deodorization_checkbox) {
            // Deep deodorization follows the same rule: confirmation only when switching on from
            // stored 0.
            if (t4Record.getSettings().getDeepRefresh() == 0) {
                showDeepRefreshWindow();
            } else {
                mPresenter.updateDeviceSettings("deepRefresh", deepRefreshCheckBox.isChecked());
            }
        } else if (view.getId() == R.id.rl_wait_time) {
            showWaitTimeWindow();
        } else if (view.getId() == R.id.rl_interval_time) {
            showIntervalTimeWindow();
        } else if (view.getId() == R.id.rl_regular_clean) {
            // With kitten protection at 1 the regular clean page is blocked and a notice shown
            // instead; otherwise the page opens with the current cleanList.
            if (t4Record.getSettings().getKitten() == 1) {
                showDisableCleanUpWindow();
            } else {
                launchActivity(T4RegularCleanSettingActivity.newIntent(this, deviceId, cleanList));
            }

        } else if (view.getId() == R.id.rl_regular_deodorization) {
            launchActivity(T4RegularDeodorizationActivity.newIntent(this, deviceId, deodorantList));
        } else if (view.getId() == R.id.ll_t4_dont_disturb_time) {
            // Do-not-disturb time editing opens the multi-range page on firmware at or above
            // 1.407; older firmware gets the shared-device notice or the update prompt.
            if (Double.parseDouble(t4Record.getFirmware()) >= 1.407) {
                launchActivity(T4DoNotDisturbSettingActivity.newIntent(this, deviceId));
            } else {
                if (t4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        } else if (view.getId() == R.id.t4_auto_checkbox) {
            // Switching auto clean on while kitten protection is 1 is undone and explained; any
            // other toggle sends autoWork with the box's new state.
            if (t4Record.getSettings().getKitten() == 1 && t4AutoCheckbox.isChecked()) {
                t4AutoCheckbox.setChecked(false);
                showDisableCleanUpWindow();
            } else {
                mPresenter.updateDeviceSettings("autoWork", t4AutoCheckbox.isChecked());
            }
        } else if (view.getId() == R.id.t4_auto_deodorant_checkbox) {
            // Enabling auto deodorant sends at once; disabling first needs OK in a warning dialog.
            if (t4AutoDeodorantCheckbox.isChecked()) {
                mPresenter.updateDeviceSettings("autoRefresh", t4AutoDeodorantCheckbox.isChecked());
            } else {
                showAutoDeodorantCloseWarnDialog();
            }
        } else if (view.getId() == R.id.t4_do_not_disturb_checkbox) {
            // Do-not-disturb on or off is sent without confirmation.
            mPresenter.updateDeviceSettings("disturbMode", t4DoNotDisturbCheckbox.isChecked());
        }
    }

    public void showShareOtaWindow() {
        // Notice for shared devices, which get no update prompt; re-rendering afterwards returns
        // any checkbox tapped to get here to its stored value.
        new NewIKnowWindow(T4SmartSettingActivity.this, null, getResources().getString(R.string.Ota_prompt_share), null).show(getWindow().getDecorView());
        setupView(t4Record);
    }

    private void showKittenConfirmWindow() {
        // Popup for turning kitten protection off, reusing a generic clean layout. It is neither
        // focusable nor closed by outside taps, so one of its two buttons closes it: cancel
        // re-renders to re-check the box, confirm sends kitten with the box's current unchecked
        // state.
        View mKittenConfirmView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        final EasyPopupWindow kittenConfirmWindow = new EasyPopupWindow(this);
        kittenConfirmWindow.setOutsideTouchable(false);
        kittenConfirmWindow.setFocusable(false);
        TextView mTvPopCancel = mKittenConfirmView.findViewById(R.id.tv_cancel);
        mTvPopCancel.setTextColor(getResources().getColor(R.color.gray));
        mTvPopCancel.setOnClickListener(view -> {
            setupView(t4Record);
            kittenConfirmWindow.dismiss();
        });
        TextView mTvPopConfirm = mKittenConfirmView.findViewById(R.id.tv_confirm);
        mTvPopConfirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        mTvPopConfirm.setOnClickListener(v -> {
            kittenConfirmWindow.dismiss();
            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });
        TextView mKittenContent = mKittenConfirmView.findViewById(R.id.tv_content);
        // Long prompt text can scroll inside the content view.
        mKittenContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mKittenContent.setText(getString(R.string.Kitten_close_prompt));
        kittenConfirmWindow.setContentView(mKittenConfirmView);
        kittenConfirmWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width is 80 percent of the screen width, for example 864 px on a 1080 px wide display,
        // and height fills the parent.
        kittenConfirmWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        kittenConfirmWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showAutoDeodorantCloseWarnDialog() {
        // Non-cancelable dialog for turning auto deodorant off: OK sends the unchecked state,
        // Cancel re-checks the box without sending anything.
        AlertDialog mAutoDeodorantCloseWarnDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.T4_close_auto_deodorant_prompt)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    mPresenter.updateDeviceSettings("autoRefresh", t4AutoDeodorantCheckbox.isChecked());
                })
                .setNegativeButton(R.string.Cancel, ((dialog, which) -> {
                    t4AutoDeodorantCheckbox.setChecked(true);
                })).create();
        mAutoDeodorantCloseWarnDialog.show();
        // Dialog buttons exist only once the dialog is shown, because getButton returns null
        // before the dialog is created, so their colors are set after show().
        mAutoDeodorantCloseWarnDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        mAutoDeodorantCloseWarnDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }


    public void showWaitWindow(final int options1) {
        // Confirmation for choosing zero wait time. The window is built once with the application
        // context and reused, so its callbacks keep the options1 of the call that built it.
        // onOkClick reopens the wait picker; onCancelClick saves stillTime as options1 times 60
        // seconds, which is 0 for index 0.
        if (waitWindow == null) {
            waitWindow = new NormalCenterTipWindow(T4SmartSettingActivity.this.getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    showWaitTimeWindow();
                    waitWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    mPresenter.updateDeviceSettings("stillTime", options1 * 60);
                    waitWindow.dismiss();
                }
            }, getResources().getString(R.string.Prompt), getString(R.string.T_Set_More_Time_Tips));
            waitWindow.setSelectText(getString(R.string.T_Continue_Save), getString(R.string.T_Reset_Tips));
        }
        if (!waitWindow.isShowing()) {
            waitWindow.show(getWindow().getDecorView());
        }
    }

    private void showWaitTimeWindow() {
        // Wait picker over waitMinList. The chosen index becomes seconds: 0 goes through the
        // zero-time confirmation, 1 saves 30, and i of 2 or more saves (i-1)*60, so index 6 saves
        // 300. The initial selection turns the stored stillTime back into a label and looks that
        // label up in the list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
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
                .setSelectOptions(waitMinList.indexOf(getOptionPickerIndex(t4Record.getSettings().getStillTime())))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        pvOptions.setPicker(waitMinList, null, null);
        pvOptions.show();
    }

    /**
     * Turns stored seconds into the same label text initTimeData builds, so indexOf can find it; a
     * label not in the list makes indexOf return -1.
     */
    private String getOptionPickerIndex(int stillTime) {
        // number of 30-second steps
        int halfMinutes = (stillTime / 30);
        String s;
        // Values from 30 to 59 give one step and show their own seconds, so 30 matches the
        // 30-second entry and 45 would show as 45 seconds.
        if (halfMinutes == 1) {
            s = stillTime + getResources().getString(R.string.Unit_second_short);
        } else if (stillTime == 0) {
            s = 0 + getResources().getString(R.string.Unit_minute_short)
                    + "(" + getResources().getString(R.string.Do_Not_Suggestion) + ")";
        } else {
            s = halfMinutes / 2 + getResources().getString(R.string.Unit_minute_short);
        }
        return s;
    }


    private void showIntervalTimeWindow() {
        // Finds the position of the stored autoIntervalMin among the map keys to preselect it; if
        // no key matches, i ends equal to the key count, 11.
        Object[] obj = intervalMinSec.keySet().toArray();
        int i = 0;
        for (; i < obj.length; i++) {
            if (t4Record.getSettings().getAutoIntervalMin() == (int) obj[i]) {
                break;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int number = (Integer) intervalMinSec.keySet().toArray()[options1];
                mPresenter.updateDeviceSettings("autoIntervalMin", number);
            }
        })
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setCancelText(getResources().getString(R.string.Cancel))
                .setSubmitText(getResources().getString(R.string.OK))
                .setSelectOptions(i)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // Labels come in the same insertion order as the keys, so picker row n shows the label of
        // key n.
        pvOptions.setPicker(Arrays.asList(intervalMinSec.values().toArray()), null, null);
        pvOptions.show();
    }

    public void showOtaWindow() {
        // Firmware update prompt without any checkbox handling: confirm opens the update page for
        // this device, cancel and back do nothing.
        new OtaPromptWindow(T4SmartSettingActivity.this, getResources().getString(R.string.Ota_prompt),
                getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {

            }


            @Override
            public void onConfirm() {
                launchActivity(T4SettingOtaActivity.newIntent(T4SmartSettingActivity.this, deviceId));
            }

            @Override
            public void onBack() {

            }
        }, true).show(getWindow().getDecorView());
    }

    @Override
    public void setupView(T4Record record) {
        // Stores the record, even when null; a null record draws nothing. Kitten protection takes
        // precedence over auto clean: at 1 the auto clean box is shown off and its dependent rows
        // hidden whatever autoWork says. Regular clean and deodorization summaries use the sizes
        // of cleanList and deodorantList from the last timed-task load.
        this.t4Record = record;
        if (record == null) {
            return;
        }
        // A nonzero K3 id shows the deep options section; zero hides it.
        if (record.getK3Id() != 0) {
            llDeep.setVisibility(View.VISIBLE);
        } else {
            llDeep.setVisibility(View.GONE);
        }
        tvWaitTimeState.setText(getWaitTimeStr());
        // A stored interval that is not one of the map keys yields a null label.
        tvIntervalTimeState.setText(intervalMinSec.get(record.getSettings().getAutoIntervalMin()));
        deepCleanCheckBox.setChecked(record.getSettings().getDeepClean() == 1);
        kittenProtectionCheckbox.setChecked(record.getSettings().getKitten() == 1);
        deepRefreshCheckBox.setChecked(record.getSettings().getDeepRefresh() == 1);
        sandSavingCheckbox.setChecked(record.getSettings().getSandSaving() == 1);
        auxiliaryBurialCheckbox.setChecked(record.getSettings().getBury() == 1);
        // Kitten protection on: auto clean reads off, the wait, avoid-repeat, interval and
        // underweight rows are hidden, and regular clean shows as disabled.
        if (record.getSettings().getKitten() == 1) {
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
            t4AutoCheckbox.setChecked(record.getSettings().getAutoWork() == 1);
            // Auto clean on: of the four dependent rows only wait time and avoid-repeat are shown,
            // and in each branch below the interval and underweight rows end hidden. The
            // avoid-repeat box is made invisible and its state is shown as text instead.
            if (record.getSettings().getAutoWork() == 1) {
                tvAutoCleanContent.setText(getResources().getString(R.string.T4_Smart_setting_auto_prompt));
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.black));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.black));
                rlWaitTime.setVisibility(View.VISIBLE);
                rlIntervalTime.setVisibility(View.GONE);
                rlAvoidRepeatedCleaning.setVisibility(View.VISIBLE);
                rlUnderweightNotClean.setVisibility(View.GONE);
                cbAvoidRepeatedCleaning.setChecked(record.getSettings().getAvoidRepeat() == 1);
                cbAvoidRepeatedCleaning.setVisibility(View.INVISIBLE);
                tvAvoidRepeatedCleaning.setText(record.getSettings().getAvoidRepeat() == 1 ? R.string.State_on : R.string.Not_enabled);
                tvAvoidRepeatedCleaning.setTextColor(getResources().getColor(R.color.gray));
                if (record.getSettings().getAvoidRepeat() == 1) {
                    // The underweight box is synced from settings only when the record has no
                    // shared-device info.
                    if (record.getDeviceShared() != null) {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                    } else {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                        cbUnderweightNotClean.setChecked(record.getSettings().getUnderweight() == 1);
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
            // Regular clean text and icon are set here only outside kitten mode; kitten mode set
            // its disabled text above.
            if (record.getSettings().getFixedTimeClear() == 1) {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_blue);
                tvRegularCleanState.setText(getResources().getString(R.string.State_on));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.t3_main_blue));
                tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(cleanList.size())));
            } else {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_gray);
                tvRegularCleanState.setText(getResources().getString(R.string.Not_enabled));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
                tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
            }
        }

        // Deodorization summary, auto deodorant and do-not-disturb are drawn whatever the kitten
        // setting is.
        if (record.getSettings().getFixedTimeRefresh() == 1) {
            tvRegularDeodorizationState.setText(getResources().getString(R.string.State_on));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.t3_main_blue));
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(deodorantList.size())));
        } else {
            tvRegularDeodorizationState.setText(getResources().getString(R.string.Not_enabled));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.walk_text));
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
        }
        if (record.getSettings().getAutoRefresh() == 1) {
            t4AutoDeodorantCheckbox.setChecked(true);
            tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_automatically_deodorize));
        } else {
            t4AutoDeodorantCheckbox.setChecked(false);
            tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_dont_automatically_deodorize));
        }
        if (record.getSettings().getDisturbMode() == 1) {
            t4DoNotDisturbCheckbox.setChecked(true);
            tvDontDisturbContent.setText(getString(R.string.Stop_cleaning_during_the_undisturbed_period));
            // Firmware at or above 1.407 keeps disturb periods as a list of ranges: exactly one
            // range shows its first two entries as start and end, while none or several show a
            // generic set label.
            if (Double.parseDouble(t4Record.getFirmware()) >= 1.407) {
                if (t4Record.getSettings().getDisturbMultiTime() != null
                        && t4Record.getSettings().getDisturbMultiTime().size() == 1) {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this, t4Record.getSettings().getDisturbMultiTime().get(0).get(0), t4Record.getSettings().getDisturbMultiTime().get(0).get(1)));
                } else {
                    dontDisturbValue.setText(R.string.Aqh1_setted);
                }
            } else {
                // Older firmware uses a low/high index pair; the label is written only when both
                // are present, and both inner branches format them the same way.
                if (record.getSettings().getDistrubLowIndex() != null && record.getSettings().getDistrubHighIndex() != null) {
                    if (record.getSettings().getDistrubLowIndex() == 0 && record.getSettings().getDistrubHighIndex() == 0) {
                        dontDisturbValue.setText(T4Utils.convertorTimeStr(this, t4Record.getSettings().getDistrubLowIndex(), t4Record.getSettings().getDistrubHighIndex()));
                    } else {
                        dontDisturbValue.setText(T4Utils.convertorTimeStr(this, t4Record.getSettings().getDistrubLowIndex(), t4Record.getSettings().getDistrubHighIndex()));
                    }
                }
            }
        } else {
            t4DoNotDisturbCheckbox.setChecked(false);
            tvDontDisturbContent.setText(getString(R.string.Device_dont_enable_disturb_mode));
        }
        // The time row is visible only while do-not-disturb is on.
        if (record.getSettings().getDisturbMode() == 1) {
            llT4DontDisturbTime.setVisibility(View.VISIBLE);
        } else {
            llT4DontDisturbTime.setVisibility(View.GONE);
        }

        // Without a K3 id the deodorization title, sections and prompt are hidden.
        if (t4Record.getK3Id() == 0) {
            tvTitleAutoDeodorant.setVisibility(View.GONE);
            llDeodorization.setVisibility(View.GONE);
            llRegularDeodorization.setVisibility(View.GONE);
            tvDeodorizationPrompt.setVisibility(View.GONE);
        } else {
            tvTitleAutoDeodorant.setVisibility(View.VISIBLE);
            llDeodorization.setVisibility(View.VISIBLE);
            llRegularDeodorization.setVisibility(View.VISIBLE);
            tvDeodorizationPrompt.setVisibility(View.VISIBLE);
        }
        // Records with shared-device info hide the security heading and the kitten protection row.
        if (t4Record.getDeviceShared() != null) {
            tvSecuritySetting.setVisibility(View.GONE);
            llKittenProtection.setVisibility(View.GONE);
        } else {
            tvSecuritySetting.setVisibility(View.VISIBLE);
            llKittenProtection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> cleanResultList, List<T4TimingResult> deodorantResultList) {
        // Presenter callback with timed tasks: both lists are replaced, not appended to, and each
        // summary shows the new count when its fixed-time flag is 1. It reads t4Record, so a
        // record must already be loaded.
        cleanList.clear();
        cleanList.addAll(cleanResultList);
        deodorantList.clear();
        deodorantList.addAll(deodorantResultList);
        if (t4Record.getSettings().getFixedTimeClear() == 1) {
            tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(cleanResultList.size())));
        } else {
            tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
        }
        if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(deodorantResultList.size())));
        } else {
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
        }
    }

    private void initTimeData() {
        // Fills the picker data: 62 wait labels for i from 0 to 61 and 11 interval entries. Must
        // run before setupView, which looks up interval labels.
        for (int i = 0; i <= 61; i++) {
            if (i == 0) {
                waitMinList.add(i + getResources().getString(R.string.Unit_minute_short)
                        + "(" + getResources().getString(R.string.Do_Not_Suggestion) + ")");
            } else if (i == 1) {
                waitMinList.add("30" + getResources().getString(R.string.Unit_second_short));
            } else {
                waitMinList.add((i - 1) + getResources().getString(R.string.Unit_minute_short));
            }
        }
        intervalMinSec.put(0, getResources().getString(R.string.Do_not_limit));
        intervalMinSec.put(5 * 60, "5" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(10 * 60, "10" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(15 * 60, "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(30 * 60, "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(45 * 60, "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(60 * 60, "1" + getResources().getString(R.string.Unit_hour_short));
        intervalMinSec.put(75 * 60, "1" + getResources().getString(R.string.Unit_hour_short) + "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(90 * 60, "1" + getResources().getString(R.string.Unit_hour_short) + "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(105 * 60, "1" + getResources().getString(R.string.Unit_hour_short) + "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(120 * 60, "2" + getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * Label for the wait row: 30 shows as seconds, anything else as whole minutes by integer
     * division, so 150 shows 2 minutes; no record or settings gives zero minutes.
     */
    private String getWaitTimeStr() {
        if (t4Record == null || t4Record.getSettings() == null) {
            return 0 + getResources().getString(R.string.Unit_minute_short);
        } else {
            int stillTime = t4Record.getSettings().getStillTime();
            if (stillTime == 30) {
                return stillTime + getResources().getString(R.string.Unit_second_short);
            } else {
                return stillTime / 60 + getResources().getString(R.string.Unit_minute_short);
            }
        }
    }

    private void showTimeWindow(int start, int end) {
        // Opens the start and end time picker with the given minutes and the device's time zone;
        // this activity receives the result in onTimeSelect.
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        timePickerWindow.setTime(start, end, t4Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    /**
     * Main-thread event handler: reloads the record for deviceId from T4Utils, re-renders, and
     * asks the presenter for the timed tasks, which come back through getFixTimeSettingSuccess.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent event) {
        this.t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        setupView(t4Record);
        mPresenter.getFixTimeSetting();
    }


    @Override
    public void onTimeSelect(int startTimeInMin, int endTimeInMin) {
        // Sends the picked do-not-disturb range as start and end minutes under disturbRange.
        mPresenter.updateDeviceSettings("disturbRange", startTimeInMin, endTimeInMin);
    }

    @Override
    public void onCancelClick() {
        // Listener for deepClearWindow: cancel re-renders from the stored record so the deep clean
        // box goes back off.
        setupView(t4Record);
    }

    @Override
    public void onConfirmClick() {
        // Confirm on deepClearWindow switches deep clean on.
        mPresenter.updateDeviceSettings("deepClean", true);
    }

    private void showCreatePetWindow() {
        // Shown when underweight mode needs a pet; no second copy while one is visible. Confirm
        // opens pet creation for the group of the family linked to this device; cancel only
        // closes.
        if (createPetWindow != null && createPetWindow.isShowing()) {
            return;
        }
        createPetWindow = new TipWindow(this,
                getResources().getString(R.string.Please_create_a_pet_first), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                createPetWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                createPetWindow.dismiss();
                launchActivity(PetCreateActivity.newIntent(T4SmartSettingActivity.this,
                        FamilyUtils.getInstance().getFamilyInforThroughDevice(T4SmartSettingActivity.this, deviceId, 15).getGroupId(), true));
            }
        });
        createPetWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        createPetWindow.setCancelColor(getResources().getColor(R.color.w5_home_black));
        createPetWindow.setActionText(getResources().getString(R.string.Immediately_create), null);
        createPetWindow.show(getWindow().getDecorView());
    }

    @Override
    public void showEnableAutoCleanWindow() {
        // Contract method the presenter can call to offer turning auto clean on; confirm sends
        // autoWork true, and nothing happens if the window is already visible.
        if (this.enableAutoCleanWindow != null && this.enableAutoCleanWindow.isShowing()) {
            return;
        }
        this.enableAutoCleanWindow = new TipWindow(this,
                getResources().getString(R.string.Enable_auto_clean_prompt), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                enableAutoCleanWindow.dismiss();
            }


            @Override
            public void onConfirmClick() {
                enableAutoCleanWindow.dismiss();
                mPresenter.updateDeviceSettings("autoWork", true);
            }
        });
        this.enableAutoCleanWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        this.enableAutoCleanWindow.setCancelColor(getResources().getColor(R.color.gray));
        this.enableAutoCleanWindow.show(getWindow().getDecorView());
    }


    /**
     * 显示关闭自动铲便提示
     */
    private void showDisableCleanUpWindow() {
        if (this.disableCleanUpWindow != null && this.disableCleanUpWindow.isShowing()) {
            return;
        }
        // Explains that auto clean stays off while kitten protection is on; used by the auto clean
        // box and the regular clean row, and not recreated while visible.
        this.disableCleanUpWindow = new SimpleTipWindow(this, getString(R.string.Disable_auto_clean_when_kitten_protection), true, R.color.login_new_blue, true);
        this.disableCleanUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showOpenKittenConfirmWindow() {
        // Popup for turning kitten protection on, with the same layout and button rules as the
        // turn-off popup; confirm sends the box's now-checked state.
        View mKittenConfirmView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        final EasyPopupWindow kittenConfirmWindow = new EasyPopupWindow(this);
        kittenConfirmWindow.setOutsideTouchable(false);
        kittenConfirmWindow.setFocusable(false);
        TextView mTvPopCancel = mKittenConfirmView.findViewById(R.id.tv_cancel);
        mTvPopCancel.setTextColor(getResources().getColor(R.color.gray));
        mTvPopCancel.setOnClickListener(v -> {
            setupView(t4Record);
            kittenConfirmWindow.dismiss();
        });
        TextView mTvPopConfirm = mKittenConfirmView.findViewById(R.id.tv_confirm);
        mTvPopConfirm.setText(getResources().getString(R.string.Confirm));
        mTvPopConfirm.setTextColor(getResources().getColor(R.color.login_new_blue));
        mTvPopConfirm.setOnClickListener(v -> {
            kittenConfirmWindow.dismiss();
            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });
        TextView mKittenContent = mKittenConfirmView.findViewById(R.id.tv_content);
        mKittenContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The first prompt is formatted with the second inserted, and the span colors the first
        // occurrence of the second. Example: if the second prompt has 8 characters and starts at
        // index 25, characters 25 to 32 turn blue.
        String content2 = getResources().getString(R.string.Kitten_protection_prompt_two);
        SpannableString contentSS = new SpannableString(getResources().getString(R.string.Kitten_protection_prompt_one, content2));
        contentSS.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.blue)),
                contentSS.toString().indexOf(content2), contentSS.toString().indexOf(content2) + content2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mKittenContent.setText(contentSS);
        kittenConfirmWindow.setContentView(mKittenConfirmView);
        kittenConfirmWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        kittenConfirmWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        kittenConfirmWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T4UpdateSettingEvent event) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        setupView(t4Record);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores deviceId so that initData can restore it when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

}
