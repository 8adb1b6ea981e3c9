/*
 * Shows and edits the smart settings of a virtual T4 device: automatic cleaning, wait and interval
 * times, scheduled cleaning and deodorizing, do-not-disturb, deep clean and kitten protection.
 * initData reads the device id and fills the picker tables, then hands the id to the presenter.
 * The presenter answers through setupView, which stores a T4Record and derives every row's
 * visibility, checkbox state and summary text from it. Taps go through onClick, which either sends
 * a settings key and value to presenter.updateDeviceSettings or first shows a confirmation window.
 * The click handlers, pickers and getFixTimeSettingSuccess all read the last stored t4Record.
 * EventBus messages reload the record and schedules, or close the page.
 */
package com.tordavia.android.activities.virtual.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.activities.virtual.t4.component.DaggerVirtualT4SmartSettingComponent;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4SmartSettingModule;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4SmartSettingPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the MVP view, as the listener for the do-not-disturb time picker, as the listener for
 * the deep-clean TipWindow's buttons, and as the click listener for every row and checkbox
 * registered in initViews.
 */
public class VirtualT4SmartSettingActivity extends BaseActivity<VirtualT4SmartSettingPresenter> implements VirtualT4SmartSettingContract.View, K2TimePickerWindow.onTimeSelectListener, TipWindow.TipClickListener, View.OnClickListener {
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
    RelativeLayout rlWaitTime;
    ImageView ivWaitTimeArrowIcon;
    ImageView ivIntervalTimeIcon;
    TextView tvIntervalTimeTitle;
    TextView tvIntervalTimeContent;
    TextView tvIntervalTimeState;
    RelativeLayout rlIntervalTime;
    ImageView ivIntervalTimeArrowIcon;
    ImageView ivRegularCleanIcon;
    TextView tvRegularCleanTitle;
    TextView tvRegularCleanContent;
    TextView tvRegularCleanState;
    RelativeLayout rlRegularClean;
    ImageView ivRegularCleanArrowIcon;
    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    TextView tvRegularDeodorizationState;
    RelativeLayout rlRegularDeodorization;
    ImageView ivRegularDeodorizationArrowIcon;
    CheckBox t4AutoDeodorantCheckbox;
    CheckBox t4DoNotDisturbCheckbox;
    LinearLayout llT4DontDisturbTime;
    TextView dontDisturbValue;
    TextView tvDontDisturbContent;
    TextView tvAutoDeodorantContent;
    TextView tvTitleAutoDeodorant;
    RelativeLayout rlAutoDeodorant;
    LinearLayout llDeodorization;
    LinearLayout llRegularDeodorization;
    CheckBox deepCleanCheckBox;
    View titleDividerLine;
    TextView tvSecuritySetting;
    LinearLayout llKittenProtection;
    CheckBox kittenProtectionCheckbox;
    CheckBox cbUnderweightNotClean;
    CheckBox cbAvoidRepeatedCleaning;
    RelativeLayout rlAvoidRepeatedCleaning;
    RelativeLayout rlUnderweightNotClean;
    TextView tvUnderweightNotClean;
    TextView tvDeodorizationPrompt;

    /**
     * Comes from the saved state or the launching intent; when the extra is missing it is 0. It is
     * passed to the presenter and to every child screen.
     */
    private long deviceId;
    /**
     * The windows are kept in fields so the isShowing checks can stop repeated taps from opening a
     * second copy while one is on screen.
     */
    private TipWindow deepClearWindow, createPetWindow, enableAutoCleanWindow;
    private SimpleTipWindow disableCleanUpWindow;
    /**
     * Holds the 61 labels for 0 through 60 minutes, so a label's index equals its minute count.
     * The list is used as the picker's options and also for finding the current selection by its
     * label.
     */
    private List<String> waitMinList = new ArrayList<>();
    /**
     * Keys are intervals in seconds and values are their display labels. Insertion order is the
     * picker order, so a picker position converts to a key by indexing keySet().
     */
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>();
    /**
     * 清理列表
     */
    private ArrayList<T4TimingResult> cleanList = new ArrayList<>();
    /** 除臭列表 */
    private ArrayList<T4TimingResult> deodorantList = new ArrayList<>();
    /**
     * Replaced by the record from presenter.onResume, from setupView or from refreshView,
     * whichever ran most recently.
     */
    private T4Record t4Record;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as the view, which lets the injected presenter call
        // setupView, getFixTimeSettingSuccess and showEnableAutoCleanWindow.
        DaggerVirtualT4SmartSettingComponent
                .builder()
                .appComponent(appComponent)
                .virtualT4SmartSettingModule(new VirtualT4SmartSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_t4_smart_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because the touch listener below and any early setupView call
        // from the presenter use these fields.
        initViews();
        // After recreation the saved id wins over the intent extra. Both use the same key that
        // newIntent and onSaveInstanceState write.
        if ((savedInstanceState != null)) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Smart_setting));

        // setupView looks up interval labels in intervalMinSec, so the tables must be filled
        // before the presenter can deliver a record.
        initTimeData();
        mPresenter.initParams(deviceId);
        // Only an ACTION_UP that lands on the end-side compound drawable (index 2) opens the
        // underweight detail screen. Example: with a width of 300 px and a 40 px drawable, only x
        // > 260 counts. Returning true consumes every touch, so taps elsewhere on the text do
        // nothing.
        tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (tvUnderweightNotClean.getCompoundDrawables()[2] != null &&
                            event.getX() > tvUnderweightNotClean.getWidth() - tvUnderweightNotClean.getCompoundDrawables()[2].getBounds().width()) {
                        // Device type 15 is passed here, the same value that finishDevicePage
                        // checks and that the bind-device flow receives.
                        launchActivity(UnderweightNotCleanActivity.newIntent(VirtualT4SmartSettingActivity.this, deviceId, Integer.valueOf(15), false, true));
                    }
                }
                return true;
            }
        });
        titleDividerLine.setVisibility(View.GONE);
    }

    /**
     * Binds every view field and routes the rows and checkboxes to onClick.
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
        titleDividerLine = findViewById(R.id.title_divider_line);

        // Set OnClick Listeners
        findViewById(R.id.rl_auto_clean).setOnClickListener(this);
        findViewById(R.id.rl_wait_time).setOnClickListener(this);
        findViewById(R.id.rl_interval_time).setOnClickListener(this);
        findViewById(R.id.rl_regular_clean).setOnClickListener(this);
        findViewById(R.id.rl_regular_deodorization).setOnClickListener(this);
        findViewById(R.id.t4_auto_checkbox).setOnClickListener(this);
        findViewById(R.id.t4_auto_deodorant_checkbox).setOnClickListener(this);
        findViewById(R.id.t4_do_not_disturb_checkbox).setOnClickListener(this);
        findViewById(R.id.ll_t4_dont_disturb_time).setOnClickListener(this);
        findViewById(R.id.deep_clean_checkbox).setOnClickListener(this);
        findViewById(R.id.cb_avoid_repeated_cleaning).setOnClickListener(this);
        findViewById(R.id.cb_underweight_not_clean).setOnClickListener(this);
        findViewById(R.id.kitten_protection_checkbox).setOnClickListener(this);
    }

    /**
     * Builds the launch intent using the extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualT4SmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets a recreated activity restore it without relying on the intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter returns the current record each time the screen comes back to the front.
        t4Record = mPresenter.onResume();
    }

    /**
     * 深度清洁提示弹框
     */
    private void showDeepClearWindow() {
        // Keeps a second tap from stacking another copy of the window.
        if (deepClearWindow != null && deepClearWindow.isShowing()) {
            return;
        }
        // Passing this as the listener sends Confirm to onConfirmClick, which enables deep clean.
        // Cancel goes to onCancelClick, which re-renders the view from the unchanged record and so
        // unticks the box.
        deepClearWindow = new TipWindow(this,
                getResources().getString(R.string.Toilet_deep_clean_open_tip), this);
        deepClearWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue));
        deepClearWindow.setCancelColor(getResources().getColor(R.color.gray));
        deepClearWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        List<Pet> petList;
        int count = 0;
        int id = v.getId();
        // Turning on the underweight option requires at least one pet whose type id is 2. Turning
        // it off never checks pets.
        if (id == R.id.cb_underweight_not_clean) {
            petList = UserInforUtils.getCurrentLoginResult().getUser().getDogs();
            if (petList != null && !petList.isEmpty()) {
                for (Pet pet : petList) {
                    if (pet.getType().getId() == 2) {
                        count++;
                    }
                }
            }
            boolean isChecked = cbUnderweightNotClean.isChecked();
            // With no qualifying pet the new tick is undone locally and nothing is sent to the
            // presenter.
            if(isChecked && count == 0){
                cbUnderweightNotClean.setChecked(false);
                showCreatePetWindow();
            }else {
                mPresenter.updateDeviceSettings("underweight", cbUnderweightNotClean.isChecked());
            }
        } else if (id == R.id.cb_avoid_repeated_cleaning) {
            mPresenter.updateDeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
        } else if (id == R.id.kitten_protection_checkbox) {
            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        } else if (id == R.id.deep_clean_checkbox) {
            // When the record still shows deepClean as 0, the tap has just ticked the box, so the
            // user must confirm before anything is sent. Unticking is sent directly.
            if (t4Record.getSettings().getDeepClean() == 0) {
                showDeepClearWindow();
            } else {
                mPresenter.updateDeviceSettings("deepClean", deepCleanCheckBox.isChecked());
            }
        } else if (id == R.id.rl_wait_time) {
            showWaitTimeWindow();
        } else if (id == R.id.rl_interval_time) {
            showIntervalTimeWindow();
        } else if (id == R.id.rl_regular_clean) {
            // While kitten protection is 1, scheduled cleaning cannot be opened and an explanation
            // appears instead.
            if (t4Record.getSettings().getKitten() == 1) {
                showDisableCleanUpWindow();
            } else {
                // The child screen receives the schedule list loaded by the last
                // getFixTimeSettingSuccess.
                launchActivity(VirtualT4RegularCleanSettingActivity.newIntent(this, deviceId, cleanList));
            }
        } else if (id == R.id.rl_regular_deodorization) {
            launchActivity(VirtualT4RegularDeodorizationActivity.newIntent(this, deviceId, deodorantList));
        } else if (id == R.id.ll_t4_dont_disturb_time) {
            // disturbRange supplies the start index at position 0 and the end index at position 1,
            // so it must hold at least two entries.
            showTimeWindow(t4Record.getSettings().getDisturbRange().get(0),
                    t4Record.getSettings().getDisturbRange().get(1));
        } else if (id == R.id.t4_auto_checkbox) {
            // Enabling auto clean while kitten protection is on is undone locally. Disabling it
            // always reaches the presenter.
            if (t4Record.getSettings().getKitten() == 1 && t4AutoCheckbox.isChecked()) {
                t4AutoCheckbox.setChecked(false);
                showDisableCleanUpWindow();
            } else {
                mPresenter.updateDeviceSettings("autoWork", t4AutoCheckbox.isChecked());
            }
        } else if (id == R.id.t4_auto_deodorant_checkbox) {
            // Turning auto deodorizing on is sent at once. Turning it off waits for the warning
            // dialog.
            if (t4AutoDeodorantCheckbox.isChecked()) {
                mPresenter.updateDeviceSettings("autoRefresh", t4AutoDeodorantCheckbox.isChecked());
            } else {
                showAutoDeodorantCloseWarnDialog();
            }
        } else if (id == R.id.t4_do_not_disturb_checkbox) {
            mPresenter.updateDeviceSettings("disturbMode", t4DoNotDisturbCheckbox.isChecked());
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so one of its buttons must decide. OK
     * sends the current unticked state, and Cancel re-ticks the box without contacting the
     * presenter.
     */
    private void showAutoDeodorantCloseWarnDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.T4_close_auto_deodorant_prompt)
                .setPositiveButton(R.string.OK, (dialog12, which) ->
                        mPresenter.updateDeviceSettings("autoRefresh",
                                t4AutoDeodorantCheckbox.isChecked()))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> t4AutoDeodorantCheckbox.setChecked(true))
                .create();
        dialog.show();
        // AlertDialog creates its buttons only when the dialog is shown, so the colors can only be
        // set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    /**
     * The selected index is the number of minutes, and it is sent as seconds. Example: picking
     * index 5 sends stillTime 300.
     */
    private void showWaitTimeWindow() {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mPresenter.updateDeviceSettings("stillTime", options1 * 60);
            }
        })
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(waitMinList.indexOf((t4Record.getSettings().getStillTime() / 60) + getResources().getString(R.string.Unit_minute_short)))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        pvCustomOptions.setPicker(waitMinList, null, null);
        pvCustomOptions.show();
    }

    private void showIntervalTimeWindow() {
        // Walks the keys until one equals autoIntervalMin, counting the steps. Example: 900 stops
        // at index 3. With no match, the count ends at the number of keys, 11.
        Object[] arrays = intervalMinSec.keySet().toArray();
        int currentIndex = 0;
        for (int i = 0; i < arrays.length; i++) {
            if (t4Record.getSettings().getAutoIntervalMin() == (int) arrays[i]) {
                break;
            }
            currentIndex++;
        }

        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Converts the picker position back to seconds. Example: position 4 gives 1800.
                int t4IntervalTime = (int) intervalMinSec.keySet().toArray()[options1];
                mPresenter.updateDeviceSettings("autoIntervalMin", t4IntervalTime);
            }
        })
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(currentIndex)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // values() follows the same insertion order as keySet(), so each label sits at the
        // position of its key.
        pvCustomOptions.setPicker(Arrays.asList(intervalMinSec.values().toArray()), null, null);
        pvCustomOptions.show();
    }

    /**
     * Stores the record even when it is null, then stops. Later handlers that read t4Record will
     * see that null.
     */
    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        if (t4Record == null) {
            return;
        }
        // stillTime is in seconds, and integer division drops any leftover seconds. Example: 330
        // shows 5 minutes.
        tvWaitTimeState.setText((t4Record.getSettings().getStillTime() / 60) + getResources().getString(R.string.Unit_minute_short));
        // An interval that is not in the table gets null from the map.
        tvIntervalTimeState.setText(intervalMinSec.get(t4Record.getSettings().getAutoIntervalMin()));
        deepCleanCheckBox.setChecked(t4Record.getSettings().getDeepClean() == 1);
        kittenProtectionCheckbox.setChecked(t4Record.getSettings().getKitten() == 1);
        // Kitten protection overrides auto clean: the box is unticked on screen only, with nothing
        // sent, the dependent rows are hidden, and scheduled cleaning reads Disabled whatever
        // fixedTimeClear holds.
        if(t4Record.getSettings().getKitten() == 1) {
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
            t4AutoCheckbox.setChecked(t4Record.getSettings().getAutoWork() == 1);

            if (t4Record.getSettings().getAutoWork() == 1) {
                tvAutoCleanContent.setText(getResources().getString(R.string.T4_Smart_setting_auto_prompt));
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.black));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.black));
                rlWaitTime.setVisibility(View.VISIBLE);
                rlIntervalTime.setVisibility(View.VISIBLE);
                rlAvoidRepeatedCleaning.setVisibility(View.VISIBLE);
                rlUnderweightNotClean.setVisibility(View.VISIBLE);
                cbAvoidRepeatedCleaning.setChecked(t4Record.getSettings().getAvoidRepeat() == 1);
                // Avoid-repeat controls both the interval row and the underweight row. The
                // underweight row stays hidden on shared devices, meaning getDeviceShared is
                // non-null, even when avoid-repeat is on.
                if (t4Record.getSettings().getAvoidRepeat() == 1) {
                    if(t4Record.getDeviceShared() != null) {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                    } else {
                        rlUnderweightNotClean.setVisibility(View.VISIBLE);
                        cbUnderweightNotClean.setChecked(t4Record.getSettings().getUnderweight() == 1);
                    }
                    rlIntervalTime.setVisibility(View.VISIBLE);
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

            // The count shown comes from cleanList, which stays empty until
            // getFixTimeSettingSuccess fills it.
            if (t4Record.getSettings().getFixedTimeClear() == 1) {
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

        // Scheduled deodorizing is not affected by kitten protection, so it is rendered for both
        // branches above.
        if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
            tvRegularDeodorizationState.setText(getResources().getString(R.string.State_on));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.t3_main_blue));
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(deodorantList.size())));
        } else {
            tvRegularDeodorizationState.setText(getResources().getString(R.string.Not_enabled));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.walk_text));
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
        }

        if (t4Record.getSettings().getAutoRefresh() == 1) {
            t4AutoDeodorantCheckbox.setChecked(true);
            tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_automatically_deodorize));
        } else {
            t4AutoDeodorantCheckbox.setChecked(false);
            tvAutoDeodorantContent.setText(getString(R.string.T4_after_each_cleaning_dont_automatically_deodorize));
        }
        if (t4Record.getSettings().getDisturbMode() == 1) {
            t4DoNotDisturbCheckbox.setChecked(true);
            tvDontDisturbContent.setText(getString(R.string.Stop_cleaning_during_the_undisturbed_period));
            // The range label is set only when both indices are present. Otherwise the previous
            // text stays.
            if (t4Record.getSettings().getDistrubLowIndex() != null && t4Record.getSettings().getDistrubHighIndex() != null) {
                if (t4Record.getSettings().getDistrubLowIndex() == 0 && t4Record.getSettings().getDistrubHighIndex() == 0) {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this,t4Record.getSettings().getDistrubLowIndex(),t4Record.getSettings().getDistrubHighIndex()));
                } else {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this,t4Record.getSettings().getDistrubLowIndex(),t4Record.getSettings().getDistrubHighIndex()));
                }
            }
        } else {
            t4DoNotDisturbCheckbox.setChecked(false);
            tvDontDisturbContent.setText(getString(R.string.Device_dont_enable_disturb_mode));
        }
        // The time row appears only while do-not-disturb is on.
        if (t4Record.getSettings().getDisturbMode() == 1) {
            llT4DontDisturbTime.setVisibility(View.VISIBLE);
        } else {
            llT4DontDisturbTime.setVisibility(View.GONE);
        }
        // A k3Id of 0 hides the whole set of deodorization sections, and any other value shows
        // them.
        if(t4Record.getK3Id() == 0) {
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
        // Shared devices hide the security heading and the kitten protection switch.
        if(t4Record.getDeviceShared() != null) {
            tvSecuritySetting.setVisibility(View.GONE);
            llKittenProtection.setVisibility(View.GONE);
        } else {
            tvSecuritySetting.setVisibility(View.VISIBLE);
            llKittenProtection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the contents of both lists, so the fields keep pointing at the same list objects.
     * The summaries are then refreshed using flags from t4Record, which therefore must already be
     * set.
     */
    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> autoList, List<T4TimingResult> refreshList) {
        cleanList.clear();
        cleanList.addAll(autoList);
        deodorantList.clear();
        deodorantList.addAll(refreshList);

        if (t4Record.getSettings().getFixedTimeClear() == 1) {
            tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(autoList.size())));
        } else {
            tvRegularCleanContent.setText(getString(R.string.Regular_clean_prompt));
        }

        if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(refreshList.size())));
        } else {
            tvRegularDeodorizationContent.setText(getString(R.string.Regular_deodorization_prompt));
        }
    }

    /**
     * Fills 61 wait labels for 0 through 60 minutes, then 11 interval entries in seconds, from 0
     * for no limit up to 7200. Labels are built from unit strings; for example, 4500 becomes "1"
     * plus the hour unit plus "15" plus the minute unit.
     */
    private void initTimeData() {
        for (int i = 0; i <= 60; i++) {
            waitMinList.add(i + getResources().getString(R.string.Unit_minute_short));
        }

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
     * Starts the picker at the stored indices in the record's actual time zone. Because this is
     * the listener, the user's choice comes back through onTimeSelect.
     */
    private void showTimeWindow(int lowIndex, int highIndex) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        timePickerWindow.setTime(lowIndex, highIndex, t4Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent event) {
        // Reloads the record by device id rather than reusing the field, re-renders it, and then
        // asks for the schedules again. This runs on the main thread because it touches views.
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        setupView(t4Record);
        mPresenter.getFixTimeSetting();
    }

    /**
     * 勿扰时间选择确定
     */
    @Override
    public void onTimeSelect(int lowIndex, int highIndex) {
        mPresenter.updateDeviceSettings("disturbRange", lowIndex, highIndex);
    }


    @Override
    public void onCancelClick() {
        // Only the deep-clean TipWindow uses this listener. Re-rendering from the unchanged
        // record, where deepClean is still 0, unticks the box.
        setupView(t4Record);
    }

    @Override
    public void onConfirmClick() {
        mPresenter.updateDeviceSettings("deepClean", true);
    }

    /**
     * 体验提示弹框：购买或添加设备
     */
    private void showCreatePetWindow() {
        // The first choice opens the mall using the presenter's device URL. The second lets only
        // the owner of the current family start adding a type 15 device; anyone else sees a
        // warning toast.
        ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                // open mall
                HashMap<String, String> params = new HashMap<>();
                params.put("type", UserInforUtils.getAccount().getRegion());
                MallUtils.goToWebOrProductDetail(VirtualT4SmartSettingActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                int type = 15;
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4SmartSettingActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4SmartSettingActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualT4SmartSettingActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                } else {
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4SmartSettingActivity.this, 0, type, "", true));
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
        experienceMoreWindow.show(getWindow().getDecorView());
    }

    /**
     * Called by the presenter. This window has its own listener, separate from the activity's, and
     * its Confirm dismisses the window and turns autoWork on.
     */
    @Override
    public void showEnableAutoCleanWindow() {
        if (enableAutoCleanWindow != null && enableAutoCleanWindow.isShowing()) {
            return;
        }
        enableAutoCleanWindow = new TipWindow(this,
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
        enableAutoCleanWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        enableAutoCleanWindow.setCancelColor(getResources().getColor(R.color.gray));
        enableAutoCleanWindow.show(getWindow().getDecorView());
    }

    /**
     * Explains why cleaning is blocked while kitten protection is on. The isShowing check stops
     * duplicate windows.
     */
    private void showDisableCleanUpWindow() {
        if (disableCleanUpWindow != null && disableCleanUpWindow.isShowing()) {
            return;
        }
        disableCleanUpWindow = new SimpleTipWindow(this,
                getString(R.string.Disable_auto_clean_when_kitten_protection), true, R.color.login_new_blue, true);
        disableCleanUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        // Closes this screen only for device type 15, the type this page passes to the screens it
        // launches.
        if (finishDevicePageMsg.getDeviceType() == 15) {
            killMyself();
        }
    }

}
