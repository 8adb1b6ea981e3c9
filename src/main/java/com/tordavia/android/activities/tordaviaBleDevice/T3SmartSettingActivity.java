/*
 * Shows and edits the smart settings of one litter device, picked by a device id. The settings
 * cover automatic cleaning and its wait time, interval and repeat-avoidance options, timed
 * cleaning and deodorizing, automatic deodorizing, do-not-disturb, kitten protection and
 * underweight handling. The device id comes from the intent or the saved state and is handed to
 * the presenter. The presenter, onResume and two event-bus events bring a T3Record that setupView
 * turns into checkbox states, labels, icons and row visibility. Taps go through onClick or picker
 * and popup callbacks, which send one named setting at a time via mPresenter.updateDeviceSettings,
 * some only after a confirmation window. Cancel paths call setupView with the last record, which
 * resets a checkbox the tap had already flipped.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import android.view.WindowManager;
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
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3SmartSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SmartSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.AvoidRepeatedCleaningActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
 * Serves as the contract's view for the presenter and as the listener for the range time picker.
 * It is also the one click listener for every row and checkbox wired in initViews, and onClick
 * tells them apart by view id.
 */
public class T3SmartSettingActivity extends BaseActivity<T3SmartSettingPresenter> implements T3SmartSettingContract.View, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {
    private TextView tvConfirm, tvAutoCleanTitle, tvAutoCleanContent, tvWaitTimeTitle,
            tvWaitTimeContent, tvRegularCleanTitle, tvRegularCleanContent, tvAutoDeodorantTitle, tvAutoDeodorantContent,
            tvRegularDeodorizationTitle, tvRegularDeodorizationContent, tvDoNotDisturbContent, tvIntervalTimeContent, tvIntervalTimeTitle,
            tvDoNotDisturbTitle, tvWaitTimeState, tvIntervalTimeState, tvRegularCleanState, tvRegularDeodorizationState,
            dontDisturbValue, tvUnderweightNotClean;
    private ImageView ivAutoIcon, ivWaitTimeIcon, ivWaitTimeArrowIcon, ivRegularCleanIcon, ivRegularCleanArrowIcon, ivAutoDeodorantIcon, ivRegularDeodorizationIcon,
            ivDoNotDisturbIcon, ivIntervalTimeIcon, ivRegularDeodorizationArrowIcon, ivIntervalTimeArrowIcon;
    private CheckBox t3AutoCheckbox, t3DoNotDisturbCheckbox, cbAvoidRepeatedCleaning, t3AutoDeodorantCheckbox,
            kittenProtectionCheckbox, cbUnderweightNotClean;
    private RelativeLayout rlAutoClean, rlWaitTime, rlIntervalTime, rlRegularClean, rlAutoDeodorant, rlRegularDeodorization, rlDoNotDisturb,
            rlAvoidRepeatedCleaning, rlUnderweightNotClean;
    /**
     * Device whose settings are shown; 0 when the intent carries no extra. It is passed to the
     * presenter and to each launched settings screen, and used to reload the record when an event
     * arrives.
     */
    private long deviceId;
    /**
     * Picker labels for the still wait time, filled by initTimeData. Index 0 is zero minutes with
     * a not-recommended note, index 1 is 30 seconds, and index i from 2 to 61 is i - 1 minutes, so
     * the picker row index maps straight to seconds in showWaitTimeWindow.
     */
    private List<String> waitMinList = new ArrayList<>();
    /**
     * Interval choices keyed by the stored autoIntervalMin value, each with its display label.
     * LinkedHashMap keeps insertion order, so picker row n is the nth key; showIntervalTimeWindow
     * relies on that order both to preselect a row and to turn the chosen row back into a key.
     */
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>();
    /**
     * Timed cleaning and deodorizing entries from the last getFixTimeSettingSuccess. These same
     * list objects are refilled in place and handed to the regular clean and regular deodorization
     * screens.
     */
    private ArrayList<T3TimingResult> cleanList = new ArrayList<>();
    private ArrayList<T3TimingResult> deodorantList = new ArrayList<>();
    /**
     * Built on first use and then reused, so its callbacks keep the options1 value of that first
     * call.
     */
    private NormalCenterTipWindow waitWindow;
    private LinearLayout llT3DontDisturbTime, llKittenProtection;
    private TextView tvSecuritySetting, tvAvoidRepeatedCleaning;
    /**
     * Latest record of the device. Most click handlers read it, so onResume, setupView or an event
     * must have set it before the user taps a row.
     */
    private T3Record t3Record;
    /**
     * Kept in fields so that their show methods can skip building a second window while one is
     * already showing.
     */
    private TipWindow enableAutoCleanWindow, createPetWindow;
    private SimpleTipWindow disableCleanUpWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects mPresenter, which
        // initData and every handler use.
        DaggerT3SmartSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout for the screen; every id looked up in initViews must exist in it.
        return R.layout.activity_t3_smart_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views are looked up first because the touch listener below and any setupView call need
        // them in place.
        initViews();
        // A recreated activity takes the id from the state written by onSaveInstanceState. A fresh
        // one reads the extra put by newIntent and falls back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Smart_setting));
        // The picker tables are filled before the presenter gets the id, since setupView looks up
        // interval labels in intervalMinSec.
        initTimeData();
        mPresenter.initParams(deviceId);

        //点击右侧图标时进入低体重不清理设置
        tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                    // right drawable. The tap position is checked only when that drawable exists.
                    if (tvUnderweightNotClean.getCompoundDrawables()[2] != null) {
                        // A release counts as a tap on the icon when its x falls within the
                        // drawable's width from the right edge. With a 600 px view and a 48 px
                        // drawable, any x above 552 opens the underweight screen.
                        if (event.getX() > (tvUnderweightNotClean.getWidth() - tvUnderweightNotClean.getCompoundDrawables()[2].getBounds().width())) {
                            launchActivity(UnderweightNotCleanActivity.newIntent(T3SmartSettingActivity.this, deviceId, 7, false));
                        }
                        return true;
                    }
                }
                // Returning true consumes every touch on this text view, so no other click
                // handling reaches it.
                return true;
            }
        });
    }

    private void initViews() {
        // Each group of lookups below belongs to one settings row. The listeners set at the end
        // send all row and checkbox taps to onClick.
        tvConfirm = findViewById(R.id.tv_confirm);
        //自动清理
        ivAutoIcon = findViewById(R.id.iv_auto_icon);
        tvAutoCleanTitle = findViewById(R.id.tv_auto_clean_title);
        tvAutoCleanContent = findViewById(R.id.tv_auto_clean_content);
        t3AutoCheckbox = findViewById(R.id.t3_auto_checkbox);
        rlAutoClean = findViewById(R.id.rl_auto_clean);

        //静止等待时间
        ivWaitTimeIcon = findViewById(R.id.iv_wait_time_icon);
        tvWaitTimeTitle = findViewById(R.id.tv_wait_time_title);
        tvWaitTimeContent = findViewById(R.id.tv_wait_time_content);
        tvWaitTimeState = findViewById(R.id.tv_wait_time_state);
        ivWaitTimeArrowIcon = findViewById(R.id.iv_wait_time_arrow_icon);
        rlWaitTime = findViewById(R.id.rl_wait_time);

        //清理操作时间间隔
        ivIntervalTimeIcon = findViewById(R.id.iv_interval_time_icon);
        tvIntervalTimeTitle = findViewById(R.id.tv_interval_time_title);
        tvIntervalTimeContent = findViewById(R.id.tv_interval_time_content);
        tvIntervalTimeState = findViewById(R.id.tv_interval_time_state);
        ivIntervalTimeArrowIcon = findViewById(R.id.iv_interval_time_arrow_icon);
        rlIntervalTime = findViewById(R.id.rl_interval_time);

        //定时清理
        ivRegularCleanIcon = findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = findViewById(R.id.tv_regular_clean_content);
        tvRegularCleanState = findViewById(R.id.tv_regular_clean_state);
        ivRegularCleanArrowIcon = findViewById(R.id.iv_regular_clean_arrow_icon);
        rlRegularClean = findViewById(R.id.rl_regular_clean);

        //自动除臭
        ivAutoDeodorantIcon = findViewById(R.id.iv_auto_deodorant_icon);
        tvAutoDeodorantTitle = findViewById(R.id.tv_auto_deodorant_title);
        t3AutoDeodorantCheckbox = findViewById(R.id.t3_auto_deodorant_checkbox);
        tvAutoDeodorantContent = findViewById(R.id.tv_auto_deodorant_content);
        rlAutoDeodorant = findViewById(R.id.rl_auto_deodorant);

        //定时除臭
        ivRegularDeodorizationIcon = findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = findViewById(R.id.tv_regular_deodorization_content);
        tvRegularDeodorizationState = findViewById(R.id.tv_regular_deodorization_state);
        ivRegularDeodorizationArrowIcon = findViewById(R.id.iv_regular_deodorization_arrow_icon);
        rlRegularDeodorization = findViewById(R.id.rl_regular_deodorization);

        //请勿打扰
        ivDoNotDisturbIcon = findViewById(R.id.iv_do_not_disturb_icon);
        tvDoNotDisturbTitle = findViewById(R.id.tv_do_not_disturb_title);
        t3DoNotDisturbCheckbox = findViewById(R.id.t3_do_not_disturb_checkbox);
        tvDoNotDisturbContent = findViewById(R.id.tv_do_not_disturb_content);
        rlDoNotDisturb = findViewById(R.id.rl_do_not_disturb);
        dontDisturbValue = findViewById(R.id.dont_disturb_value);

        llT3DontDisturbTime = findViewById(R.id.ll_t3_dont_disturb_time);

        //小猫保护
        kittenProtectionCheckbox = findViewById(R.id.kitten_protection_checkbox);
        //静止连续无效清理
        cbAvoidRepeatedCleaning = findViewById(R.id.cb_avoid_repeated_cleaning);
        rlAvoidRepeatedCleaning = findViewById(R.id.rl_avoid_repeated_cleaning);

        tvUnderweightNotClean = findViewById(R.id.tv_underweight_not_clean);
        cbUnderweightNotClean = findViewById(R.id.cb_underweight_not_clean);
        rlUnderweightNotClean = findViewById(R.id.rl_underweight_not_clean);
        tvSecuritySetting = findViewById(R.id.tv_security_setting);
        llKittenProtection = findViewById(R.id.ll_kitten_protection);
        tvAvoidRepeatedCleaning = findViewById(R.id.tv_avoid_repeated_cleaning_state);

        // Both the row and its label open the repeat-avoidance screen; onClick treats the two ids
        // the same way.
        findViewById(R.id.rl_avoid_repeated_cleaning).setOnClickListener(this);
        findViewById(R.id.tv_avoid_repeated_cleaning).setOnClickListener(this);
        findViewById(R.id.ll_t3_dont_disturb_time).setOnClickListener(this);
        findViewById(R.id.t3_do_not_disturb_checkbox).setOnClickListener(this);
        findViewById(R.id.t3_auto_deodorant_checkbox).setOnClickListener(this);
        findViewById(R.id.rl_auto_clean).setOnClickListener(this);
        findViewById(R.id.rl_wait_time).setOnClickListener(this);
        findViewById(R.id.rl_interval_time).setOnClickListener(this);
        findViewById(R.id.rl_regular_clean).setOnClickListener(this);
        findViewById(R.id.rl_regular_deodorization).setOnClickListener(this);
        // Checkboxes get click listeners rather than checked-change listeners, so setChecked calls
        // from setupView do not loop back into updateDeviceSettings.
        findViewById(R.id.t3_auto_checkbox).setOnClickListener(this);
        findViewById(R.id.kitten_protection_checkbox).setOnClickListener(this);
        findViewById(R.id.cb_avoid_repeated_cleaning).setOnClickListener(this);
        findViewById(R.id.cb_underweight_not_clean).setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3SmartSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // A tapped CheckBox has already toggled when onClick runs, so isChecked gives the new
        // state the user is asking for.
        int i = v.getId();
        if (i == R.id.tv_avoid_repeated_cleaning || i == R.id.rl_avoid_repeated_cleaning) {
            launchActivity(AvoidRepeatedCleaningActivity.newIntent(T3SmartSettingActivity.this, deviceId, 7));

        } else if (i == R.id.cb_underweight_not_clean) {
            // Counts pets with type id 2 among the user's pets, filtered to the family that owns
            // this device. A null list counts as zero.
            LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
            List<Pet> pets = FamilyUtils.getInstance().getPetListThroughFamily(result.getUser().getDogs(), FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 7));
            int count = 0;
            if (pets != null) {
                for (Pet pet : pets) {
                    if (pet.getType().getId() == 2) {
                        count++;
                    }
                }
            }
            // Turning the option on with no such pet is undone and replaced by the create-pet
            // prompt. Turning it off, or on with at least one such pet, sends the new state.
            if (cbUnderweightNotClean.isChecked() && count == 0) {
                cbUnderweightNotClean.setChecked(false);
                showCreatePetWindow();
            } else {
                mPresenter.updateDeviceSettings("underweight", cbUnderweightNotClean.isChecked());
            }
        } else if (i == R.id.cb_avoid_repeated_cleaning) {
            mPresenter.updateDeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());

        } else if (i == R.id.kitten_protection_checkbox) {
            // The box has already flipped: unchecked means protection is being turned off, checked
            // means it is being turned on. Both popups send the new state on confirm and redraw
            // from t3Record on cancel, which flips the box back.
            if (!kittenProtectionCheckbox.isChecked()) {
                showKittenConfirmWindow();
            } else {
                showOpenKittenConfirmWindow();
            }
        } else if (i == R.id.rl_wait_time) {
            showWaitTimeWindow();

        } else if (i == R.id.rl_interval_time) {
            showIntervalTimeWindow();

        } else if (i == R.id.rl_regular_clean) {
            // While kitten protection is on (kitten == 1), timed cleaning cannot be edited, and
            // the tip window is shown instead of the settings screen.
            if (t3Record.getSettings().getKitten() == 1) {
                showDisableCleanUpWindow();
            } else {
                // Passes cleanList, which stays empty until getFixTimeSettingSuccess has filled
                // it.
                launchActivity(RegularCleanSettingActivity.newIntent(T3SmartSettingActivity.this, deviceId, cleanList));
            }


        } else if (i == R.id.rl_regular_deodorization) {
            // Passes deodorantList, filled by getFixTimeSettingSuccess.
            launchActivity(RegularDeodorizationActivity.newIntent(T3SmartSettingActivity.this, deviceId, deodorantList));

        } else if (i == R.id.t3_auto_checkbox) {
            // Only switching auto clean on is blocked under kitten protection. The box is unticked
            // first so it does not stay checked behind the tip. Switching it off is sent in every
            // case.
            if (t3Record.getSettings().getKitten() == 1 && t3AutoCheckbox.isChecked()) {
                t3AutoCheckbox.setChecked(false);
                showDisableCleanUpWindow();
            } else {
                mPresenter.updateDeviceSettings("autoWork", t3AutoCheckbox.isChecked());
            }
        } else if (i == R.id.t3_auto_deodorant_checkbox) {
            // Switching auto deodorizing on is sent at once; switching it off waits for the
            // warning dialog.
            if (t3AutoDeodorantCheckbox.isChecked()) {
                mPresenter.updateDeviceSettings("autoRefresh", t3AutoDeodorantCheckbox.isChecked());
            } else {
                showAutoDeodorantCloseWarnDialog();
            }
        } else if (i == R.id.t3_do_not_disturb_checkbox) {
            // The do-not-disturb switch is sent directly in both directions; its time row is shown
            // or hidden later by setupView.
            mPresenter.updateDeviceSettings("disturbMode", t3DoNotDisturbCheckbox.isChecked());

        } else if (i == R.id.ll_t3_dont_disturb_time) {
            // The firmware string is read as a decimal number; "1.44" gives 1.44, which is at or
            // above 1.439, so the multi-range screen opens. Below that, a shared device
            // (getDeviceShared non-null) only gets an info window, while an unshared one gets the
            // update prompt.
            if (Double.parseDouble(t3Record.getFirmware()) >= 1.439) {
                launchActivity(T3DoNotDisturbSettingActivity.newIntent(this, deviceId));
            } else {
                if (t3Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        }
    }

    public void showOtaWindow() {
        // Confirming opens the firmware update screen for this device. The cancel and back
        // handlers are empty.
        new OtaPromptWindow(T3SmartSettingActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                launchActivity(T3SettingOtaActivity.newIntent(T3SmartSettingActivity.this, deviceId));

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, true)
                .show(getWindow().getDecorView());
    }

    public void showShareOtaWindow() {
        // Info window only; it offers no update action.
        new NewIKnowWindow(T3SmartSettingActivity.this, null, getResources().getString(R.string.Ota_prompt_share), null)
                .show(getWindow().getDecorView());
    }

    private void showTimeWindow(int low, int high) {
        // Picker for a low/high range, shown in the record's own time zone. The chosen range comes
        // back through onTimeSelect because this activity is passed as the listener.
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(T3SmartSettingActivity.this, true, this);
        k2TimePickerWindow.setTextColor(R.color.t3_main_blue);
        k2TimePickerWindow.setTime(low, high, t3Record.getActualTimeZone());
        k2TimePickerWindow.show(getWindow().getDecorView());
    }

    private void showAutoDeodorantCloseWarnDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. OK sends the unchecked
        // state; Cancel re-ticks the box and sends nothing.
        AlertDialog dialog = new AlertDialog.Builder(T3SmartSettingActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.T3_close_auto_deodorant_prompt)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.updateDeviceSettings("autoRefresh", t3AutoDeodorantCheckbox.isChecked()))
                .setNegativeButton(R.string.Cancel, ((dialog12, which) -> t3AutoDeodorantCheckbox.setChecked(true))).create();
        dialog.show();
        // Button colors are set after show because the dialog's buttons exist only once it has
        // been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the presenter's current record each time the screen comes to the front, including
        // after a launched settings screen closes.
        t3Record = mPresenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id under the same key that initData reads back after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public void showWaitWindow(final int options1) {
        // The only caller passes 0, so the cancel callback saves 0 * 60 = 0 seconds, while the ok
        // callback reopens the wait picker to choose again.
        if (waitWindow == null) {
            waitWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk() {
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
                    }, getResources().getString(R.string.Prompt),
                    getString(R.string.T_Set_More_Time_Tips));
            waitWindow.setSelectText(getString(R.string.T_Continue_Save), getString(R.string.T_Reset_Tips));
        }
        // Avoids showing the same window twice while it is already up.
        if (!waitWindow.isShowing()) {
            waitWindow.show(getWindow().getDecorView());
        }
    }

    private void showWaitTimeWindow() {
        // Single-column picker over waitMinList. It preselects the row whose label matches the
        // label built from the stored still time.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //0：0分钟，1：30秒，其余为 (options1 - 1) 分钟
                if (options1 == 0) {
                    // Zero is not saved directly; the prompt decides whether to keep it or pick
                    // again.
                    showWaitWindow(options1);
                } else if (options1 == 1) {
                    mPresenter.updateDeviceSettings("stillTime", 30);
                } else {
                    // Row 5, labelled 4 minutes, sends (5 - 1) * 60 = 240 seconds.
                    mPresenter.updateDeviceSettings("stillTime", (options1 - 1) * 60);
                }
            }
        })
                .setCancelText(getResources().getString(R.string.Cancel))
                .setSubmitText(getResources().getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setLayoutRes(R.layout.pickerview_options, null)
                .setSelectOptions(waitMinList.indexOf(getOptionPickerIndex(t3Record.getSettings().getStillTime())))
                .build();
        // Only the first column is used; the other two are null.
        pvCustomOptions.setPicker(waitMinList, null, null);
        pvCustomOptions.show();
    }

    /**
     * Turns a stored still time in seconds into the waitMinList label used for preselection. 0
     * gives the first entry, and 30 gives 30 plus the second unit (row 1). 120 gives 120 / 30 = 4,
     * then 4 / 2 = 2 plus the minute unit (row 3).
     */
    private String getOptionPickerIndex(int oldIndex) {
        if (oldIndex == 0) {
            return waitMinList.get(0);
        }
        int halfMinutes = oldIndex / 30;
        if (halfMinutes == 1) {
            return oldIndex + getResources().getString(R.string.Unit_second_short);
        } else {
            return (halfMinutes / 2) + getResources().getString(R.string.Unit_minute_short);

        }
    }

    private void showIntervalTimeWindow() {
        // Finds the position of the current autoIntervalMin among the keys in insertion order; 900
        // is the fourth key, so index becomes 3. When no key matches, index stays keys.length.
        Object[] keys = intervalMinSec.keySet().toArray();
        int index = keys.length;

        for (int i = 0; i < keys.length; i++) {
            if (t3Record.getSettings().getAutoIntervalMin() == (int) keys[i]) {
                index = i;
                break;
            }
        }

        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Turns the chosen row back into its key by the same order; row 1 sends 300.
                mPresenter.updateDeviceSettings("autoIntervalMin", (int) intervalMinSec.keySet().toArray()[options1]);
            }
        })
                .setCancelText(getResources().getString(R.string.Cancel))
                .setSubmitText(getResources().getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(index)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        // Labels are listed in the same order as the keys, so row n shows the label of key n.
        pvCustomOptions.setPicker(Arrays.asList(intervalMinSec.values().toArray()), null, null);
        pvCustomOptions.show();
    }

    @Override
    public void setupView(T3Record data) {
        // The field is stored first, since getWaitTimeStr and later handlers read it.
        this.t3Record = data;
        kittenProtectionCheckbox.setChecked(data.getSettings().getKitten() == 1);
        //设置静止等待时间
        tvWaitTimeState.setText(getWaitTimeStr());
        //清理操作时间间隔
        tvIntervalTimeState.setText(intervalMinSec.get(data.getSettings().getAutoIntervalMin()));
        // Kitten protection overrides auto cleaning. Auto clean is shown off and grayed and its
        // detail rows are hidden whatever autoWork holds, and timed cleaning shows as disabled.
        if (data.getSettings().getKitten() == 1) {
            t3AutoCheckbox.setChecked(false);
            ivAutoIcon.setImageResource(R.drawable.t3_auto_gray);
            tvWaitTimeState.setTextColor(getResources().getColor(R.color.walk_text));
            tvIntervalTimeState.setTextColor(getResources().getColor(R.color.walk_text));
            rlWaitTime.setVisibility(View.GONE);
            rlAvoidRepeatedCleaning.setVisibility(View.GONE);
            rlIntervalTime.setVisibility(View.GONE);
            rlUnderweightNotClean.setVisibility(View.GONE);
            tvRegularCleanState.setText(getResources().getString(R.string.Disabled));
            tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
        } else {
            // Without kitten protection the auto clean box follows autoWork, and the wait time and
            // repeat-avoidance rows appear only when it is on.
            t3AutoCheckbox.setChecked(data.getSettings().getAutoWork() == 1);
            if (data.getSettings().getAutoWork() == 1) {
                rlWaitTime.setVisibility(View.VISIBLE);
                rlAvoidRepeatedCleaning.setVisibility(View.VISIBLE);
                rlIntervalTime.setVisibility(View.GONE);
                rlUnderweightNotClean.setVisibility(View.GONE);
                ivAutoIcon.setImageResource(R.drawable.t3_auto_blue);
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.black));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.black));

                cbAvoidRepeatedCleaning.setChecked(t3Record.getSettings().getAvoidRepeat() == 1);
                // The repeat-avoidance box is kept invisible. Its state is shown as gray text
                // instead, and tapping the row opens AvoidRepeatedCleaningActivity.
                cbAvoidRepeatedCleaning.setVisibility(View.INVISIBLE);
                tvAvoidRepeatedCleaning.setText(t3Record.getSettings().getAvoidRepeat() == 1 ? R.string.State_on : R.string.Not_enabled);
                tvAvoidRepeatedCleaning.setTextColor(getResources().getColor(R.color.gray));

                if (t3Record.getSettings().getAvoidRepeat() == 1) {
                    rlIntervalTime.setVisibility(View.GONE);
                    if (t3Record.getDeviceShared() != null) {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                    } else {
                        rlUnderweightNotClean.setVisibility(View.GONE);
                        cbUnderweightNotClean.setChecked(data.getSettings().getUnderweight() == 1);
                    }
                } else {
                    rlIntervalTime.setVisibility(View.GONE);
                    rlUnderweightNotClean.setVisibility(View.GONE);
                }
            } else {
                rlWaitTime.setVisibility(View.GONE);
                rlAvoidRepeatedCleaning.setVisibility(View.GONE);
                rlIntervalTime.setVisibility(View.GONE);
                rlUnderweightNotClean.setVisibility(View.GONE);
                ivAutoIcon.setImageResource(R.drawable.t3_auto_gray);
                tvWaitTimeState.setTextColor(getResources().getColor(R.color.walk_text));
                tvIntervalTimeState.setTextColor(getResources().getColor(R.color.walk_text));
            }

            // Timed cleaning is drawn here only without kitten protection; the branch above has
            // already marked it disabled otherwise.
            if (data.getSettings().getFixedTimeClear() == 1) {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_blue);
                tvRegularCleanState.setText(getResources().getString(R.string.State_on));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.t3_main_blue));
            } else {
                ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_gray);
                tvRegularCleanState.setText(getResources().getString(R.string.Not_enabled));
                tvRegularCleanState.setTextColor(getResources().getColor(R.color.walk_text));
            }
        }

        // The deodorizing rows are drawn whatever the kitten protection state.
        if (data.getSettings().getFixedTimeRefresh() == 1) {
            ivRegularDeodorizationIcon.setImageResource(R.drawable.regular_deodorization_blue);
            tvRegularDeodorizationState.setText(getResources().getString(R.string.State_on));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.t3_main_blue));
        } else {
            ivRegularDeodorizationIcon.setImageResource(R.drawable.regular_deodorization_gray);
            tvRegularDeodorizationState.setText(getResources().getString(R.string.Not_enabled));
            tvRegularDeodorizationState.setTextColor(getResources().getColor(R.color.walk_text));
        }

        if (data.getSettings().getAutoRefresh() == 1) {
            t3AutoDeodorantCheckbox.setChecked(true);
            ivAutoDeodorantIcon.setImageResource(R.drawable.t3_auto_blue);
            tvAutoDeodorantContent.setText(getString(R.string.T3_after_each_cleaning_automatically_deodorize));
        } else {
            t3AutoDeodorantCheckbox.setChecked(false);
            ivAutoDeodorantIcon.setImageResource(R.drawable.t3_auto_gray);
            tvAutoDeodorantContent.setText(getString(R.string.T3_after_each_cleaning_dont_automatically_deodorize));
        }
        if (data.getSettings().getDisturbMode() == 1) {
            t3DoNotDisturbCheckbox.setChecked(true);
            tvDoNotDisturbContent.setText(getString(R.string.Stop_cleaning_during_the_undisturbed_period));

            // Firmware at or above 1.439 keeps a list of ranges. Exactly one range is shown as its
            // start and end; any other count, or a null list, shows a generic set label.
            if (Double.parseDouble(data.getFirmware()) >= 1.439) {
                if (data.getSettings().getDistrubMultiRange() != null && data.getSettings().getDistrubMultiRange().size() == 1) {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this, data.getSettings().getDistrubMultiRange().get(0).get(0), data.getSettings().getDistrubMultiRange().get(0).get(1)));
                } else {
                    dontDisturbValue.setText(R.string.Aqh1_setted);
                }
            } else {
                if (data.getSettings().getDisturbLowIndex() == 0 && data.getSettings().getDisturbHighIndex() == 0) {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this, data.getSettings().getDisturbLowIndex(), data.getSettings().getDisturbHighIndex()));
                } else {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this, data.getSettings().getDisturbLowIndex(), data.getSettings().getDisturbHighIndex()));
                }
            }

        } else {
            t3DoNotDisturbCheckbox.setChecked(false);
            tvDoNotDisturbContent.setText(getString(R.string.Device_dont_enable_disturb_mode));
        }

        // The time row is visible only while do-not-disturb is on, so it cannot be tapped
        // otherwise.
        if (data.getSettings().getDisturbMode() == 1) {
            llT3DontDisturbTime.setVisibility(View.VISIBLE);
        } else {
            llT3DontDisturbTime.setVisibility(View.GONE);
        }

        // Shared devices hide the security heading and the kitten protection switch, so kitten
        // protection can be changed here only for an unshared device.
        if (t3Record.getDeviceShared() != null) {
            tvSecuritySetting.setVisibility(View.GONE);
            llKittenProtection.setVisibility(View.GONE);
        } else {
            tvSecuritySetting.setVisibility(View.VISIBLE);
            llKittenProtection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T3TimingResult> t3ClearFixedTimings, List<T3TimingResult> t3RefreshFixedTimings) {
        // Refills the existing lists instead of replacing them, so the objects passed to the
        // timing screens stay the same, then shows each count. Three cleaning timings put "3" into
        // Regular_action_count.
        cleanList.clear();
        cleanList.addAll(t3ClearFixedTimings);
        deodorantList.clear();
        deodorantList.addAll(t3RefreshFixedTimings);
        tvRegularCleanContent.setText(getString(R.string.Regular_action_count, String.valueOf(t3ClearFixedTimings.size())));
        tvRegularDeodorizationContent.setText(getString(R.string.Regular_action_count, String.valueOf(t3RefreshFixedTimings.size())));
    }

    private void initTimeData() {
        // Runs 62 times, i from 0 to 61, giving 0 minutes, then 30 seconds, then 1 to 60 minutes.
        for (int i = 0; i <= 61; i++) {
            if (i == 0) {
                waitMinList.add(i + getResources().getString(R.string.Unit_minute_short) + "(" +
                        getResources().getString(R.string.Do_Not_Suggestion) + ")");
            } else {
                if (i == 1) {
                    waitMinList.add(30 + getResources().getString(R.string.Unit_second_short));
                } else {
                    waitMinList.add((i - 1) + getResources().getString(R.string.Unit_minute_short));
                }
            }
        }

        // Keys are the values the setting stores, and each value is the label shown. 30 * 10 = 300
        // is labelled 5 minutes and 60 * 10 = 600 is 10 minutes, in line with 900 for 15 minutes
        // and 3600 for 1 hour, so the keys count seconds.
        intervalMinSec.put(0, getResources().getString(R.string.Do_not_limit));
        intervalMinSec.put(30 * 10, 5 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(60 * 10, 10 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(900, 15 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(1800, 30 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(2700, 45 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(3600, 1 + getResources().getString(R.string.Unit_hours_short));
        intervalMinSec.put(4500, 1 + getResources().getString(R.string.Unit_hours_short) + 15 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(5400, 1 + getResources().getString(R.string.Unit_hours_short) + 30 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(6300, 1 + getResources().getString(R.string.Unit_hours_short) + 45 + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(7200, 2 + getResources().getString(R.string.Unit_hours_short));
    }

    /**
     * Label for the current still time. A null record or settings gives 0 minutes, 30 gives 30
     * plus the second unit, and anything else is whole minutes by integer division: 240 gives 4
     * and 90 gives 1.
     */
    private String getWaitTimeStr() {
        if (t3Record == null || t3Record.getSettings() == null) {
            return 0 + getResources().getString(R.string.Unit_minute_short);
        }
        int time = t3Record.getSettings().getStillTime();
        if (time == 30) {
            return time + getResources().getString(R.string.Unit_second_short);
        } else {
            return (time / 60) + getResources().getString(R.string.Unit_minute_short);
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. It reloads the record from
     * BleDeviceUtils by this screen's device id rather than reading the event, redraws, and asks
     * again for the timed cleaning and deodorizing lists.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT3SmartSettingEvent event) {
        this.t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        setupView(t3Record);
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onTimeSelect(int low, int high) {
        // Sends the picked do-not-disturb range as one setting with two values.
        mPresenter.updateDeviceSettings("disturbRange", low, high);

    }

    private void showDisableCleanUpWindow() {

        // Returns early while the tip is already on screen, so repeated taps do not stack windows.
        if (disableCleanUpWindow != null && disableCleanUpWindow.isShowing()) {
            return;
        }
        disableCleanUpWindow = new SimpleTipWindow(this, getString(R.string.Disable_auto_clean_when_kitten_protection), true, R.color.login_new_blue, true);
        disableCleanUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Called through the view contract. Confirming sends autoWork on; cancel only closes the
     * window.
     */
    @Override
    public void showEnableAutoCleanWindow() {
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
                mPresenter.updateDeviceSettings("autoWork", true);
            }
        });
        enableAutoCleanWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        enableAutoCleanWindow.setCancelColor(getResources().getColor(R.color.gray));
        enableAutoCleanWindow.show(getWindow().getDecorView());
    }


    private void showCreatePetWindow() {
        if (createPetWindow != null && createPetWindow.isShowing()) {
            return;
        }
        // Confirm opens pet creation for the group of the family this device belongs to, looked up
        // again at the moment of confirming.
        createPetWindow = new TipWindow(this, getResources().getString(R.string.Please_create_a_pet_first), new TipWindow.TipClickListener() {
            @Override
            public void onCancelClick() {
                createPetWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                createPetWindow.dismiss();
                launchActivity(PetCreateActivity.newIntent(T3SmartSettingActivity.this, FamilyUtils.getInstance().getFamilyInforThroughDevice(T3SmartSettingActivity.this, deviceId, 7).getGroupId(), true));
            }
        });
        createPetWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        createPetWindow.setCancelColor(getResources().getColor(R.color.w5_home_black));
        createPetWindow.setActionText(getResources().getString(R.string.Immediately_create), null);
        createPetWindow.show(getWindow().getDecorView());
    }

    /**
     * Confirmation for turning kitten protection on, with part of the message shown in blue.
     */
    private void showOpenKittenConfirmWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setOutsideTouchable(false);
        // Outside touches and focus are turned off, so tapping outside does not close the popup
        // and the two buttons decide.
        popupWindow.setFocusable(false);

        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.gray));
        tvCancel.setOnClickListener(v -> {
            setupView(t3Record);
            popupWindow.dismiss();
        });

        TextView tvPopupConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        tvPopupConfirm.setText(getResources().getString(R.string.Confirm));
        tvPopupConfirm.setTextColor(getResources().getColor(R.color.login_new_blue));
        tvPopupConfirm.setOnClickListener(v -> {
            popupWindow.dismiss();

            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });

        TextView tvContent = (TextView) popupView.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        String str_two = getResources().getString(R.string.Kitten_protection_prompt_two);
        // The second string is inserted into the first as a format argument, then its first
        // occurrence is found and colored. If it is 10 characters long starting at 25, the span
        // covers 25 to 35.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.Kitten_protection_prompt_one, str_two));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.getColorById(R.color.blue));
        spannableString.setSpan(foregroundColorSpan, spannableString.toString().indexOf(str_two), spannableString.toString().indexOf(str_two) + str_two.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);

        popupWindow.setContentView(popupView);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Popup width is 80% of the screen width, so 864 px on a 1080 px wide screen.
        popupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Confirmation for turning kitten protection off, using the same popup layout with plain text.
     */
    private void showKittenConfirmWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        //外部不可点击
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.gray));
        tvCancel.setOnClickListener(v -> {
            setupView(t3Record);
            popupWindow.dismiss();
        });

        TextView tvPopupConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        tvPopupConfirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        tvPopupConfirm.setOnClickListener(v -> {
            popupWindow.dismiss();

            mPresenter.updateDeviceSettings("kitten", kittenProtectionCheckbox.isChecked());
        });

        TextView tvContent = (TextView) popupView.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(getString(R.string.Kitten_close_prompt));

        popupWindow.setContentView(popupView);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same reload and redraw as refreshView on the main thread, but it does not ask again for the
     * timed lists.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T3UpdateSettingEvent event) {
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        setupView(t3Record);
    }
}
