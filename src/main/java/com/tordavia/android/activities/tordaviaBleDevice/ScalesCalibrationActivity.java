/*
 * Runs the scale calibration screen for one device: the user ticks three preparation panels in
 * order, which enables the start button. A tap on start asks the presenter to begin calibration,
 * but only when the device reports no work state. The presenter then drives the view through
 * controlDeviceSuccess, updateProgress, and calibrationSuccess or calibrationFail. These start and
 * stop the wave animations and open a result window. isCalibrating is set in controlDeviceSuccess
 * and cleared in stopCalibration; while it is set, panel toggles and the back button are ignored.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerScalesCalibrationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ScalesCalibrationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScalesCalibrationResultWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class ScalesCalibrationActivity extends BaseActivity<ScalesCalibrationPresenter> implements
        ScalesCalibrationContract.View, ScalesCalibrationResultWindow.ActionClickListener, View.OnClickListener {
    TextView tvStart;
    TextView tvCalibrating;
    ImageView ivWaveRight;
    ImageView ivWaveLeft;
    LinearLayout llPanelOne;
    LinearLayout llPanelTwo;
    LinearLayout llPanelThree;
    TextView tvBottom;
    ImageView toolbarBack;

    CheckBox t3OneCheckbox;

    CheckBox t3TwoCheckbox;

    CheckBox t3ThreeCheckbox;
    /**
     * True from controlDeviceSuccess until stopCalibration; while it is set, panel clicks and back
     * presses do nothing.
     */
    private boolean isCalibrating = false;
    /**
     * Device being calibrated. It is restored from saved state first, otherwise read from the
     * launching intent with 0 as the default, and it is written back in onSaveInstanceState.
     */
    private long deviceId;
    /**
     * Holds the most recently loaded wave animation so that stopCalibration and onDestroy can
     * cancel it.
     */
    private Animation anim_2;
    private T3Record t3Record;
    /**
     * Kept so that a second result callback does not open another window while one is still
     * showing.
     */
    private ScalesCalibrationResultWindow scalesCalibrationResultWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it, which
        // supplies the mPresenter used by initData and the click handlers.
        DaggerScalesCalibrationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        Map<String, Object> umAttributeMap = new HashMap<>();
        umAttributeMap.put("type", "entry");
        // Returns only the layout id; the views are looked up later, in initViews, which initData
        // calls.
        return R.layout.activity_scales_calibration;
    }

    private void initViews() {
        tvStart = findViewById(R.id.tv_start);
        tvCalibrating = findViewById(R.id.tv_calibrating);
        ivWaveRight = findViewById(R.id.iv_wave_right);
        ivWaveLeft = findViewById(R.id.iv_wave_left);
        t3OneCheckbox = findViewById(R.id.t3_one_checkbox);
        llPanelOne = findViewById(R.id.ll_panel_one);
        t3TwoCheckbox = findViewById(R.id.t3_two_checkbox);
        llPanelTwo = findViewById(R.id.ll_panel_two);
        t3ThreeCheckbox = findViewById(R.id.t3_three_checkbox);
        llPanelThree = findViewById(R.id.ll_panel_three);
        tvBottom = findViewById(R.id.tv_bottom);
        toolbarBack = findViewById(R.id.toolbar_back);

        // Only the start button and the three panels get click handlers; a checkbox changes only
        // through a click on its panel.
        tvStart.setOnClickListener(this);
        llPanelOne.setOnClickListener(this);
        llPanelTwo.setOnClickListener(this);
        llPanelThree.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // View fields are bound first so that the view callbacks which update them find them set.
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        mPresenter.initParams(deviceId);
    }

    /**
     * Enables the start button, in the main blue, only when all three preparation boxes are
     * ticked. Otherwise the button gets the delete-button colour and is made unclickable.
     */
    private void checkBtnState() {
        if (t3OneCheckbox.isChecked() && t3TwoCheckbox.isChecked() && t3ThreeCheckbox.isChecked()) {
            tvStart.setBackgroundColor(getResources().getColor(R.color.t3_main_blue));
            tvStart.setClickable(true);
        } else {
            tvStart.setBackgroundColor(getResources().getColor(R.color.cozy_delete_button));
            tvStart.setClickable(false);
        }
    }

    /**
     * Builds the launch intent; the device id travels under the same key that initData and
     * onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, ScalesCalibrationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_start) {
            // The record is looked up again by device id here rather than reusing the one handed
            // to setupView.
            t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
            // A null work state is the only case that starts calibration; any other state shows
            // the busy prompt and sends nothing.
            if (t3Record.getState().getWorkState() == null) {
                mPresenter.startCorrect();
                Map<String, Object> map = new HashMap<>();
                map.put("type", "t3");
            } else {
                TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
            }
        } else if (i == R.id.ll_panel_one) {
            if (!isCalibrating) {
                // Locking the panel after one toggle means a tick cannot be undone: the first tap
                // ticks box one, and later taps on the panel no longer reach this handler.
                llPanelOne.setClickable(false);
                t3OneCheckbox.setChecked(!t3OneCheckbox.isChecked());
                checkBtnState();
            }
        } else if (i == R.id.ll_panel_two) {
            // Panel two can be checked only after panel one. Like the other panels, it is locked
            // once checked.
            if (!t3OneCheckbox.isChecked()) {
                if (!t3TwoCheckbox.isChecked()) {
                    TordaviaToast.showToast(getResources().getString(R.string.T3_calibration_prompt));
                    return;
                }
            }
            if (!isCalibrating) {
                llPanelTwo.setClickable(false);
                t3TwoCheckbox.setChecked(!t3TwoCheckbox.isChecked());
                checkBtnState();
            }
        } else if (i == R.id.ll_panel_three) {
            // Panel three needs both earlier boxes ticked. If either is unticked and box three is
            // also unticked, the prompt is shown and nothing changes.
            if (!t3TwoCheckbox.isChecked() || !t3OneCheckbox.isChecked()) {
                if (!t3ThreeCheckbox.isChecked()) {
                    TordaviaToast.showToast(getResources().getString(R.string.T3_calibration_prompt));
                    return;
                }
            }
            if (!isCalibrating) {
                llPanelThree.setClickable(false);
                t3ThreeCheckbox.setChecked(!t3ThreeCheckbox.isChecked());

                checkBtnState();

                Map<String, Object> map = new HashMap<>();
                map.put("type", "prepare");
            }
        }
    }

    /**
     * Hides the start button and shows the progress text and both wave images. It then runs a
     * linear slide-in animation on the left wave and a slide-out on the right one.
     */
    private void startCalibration() {
        tvStart.setVisibility(View.GONE);
        ivWaveLeft.setVisibility(View.VISIBLE);
        ivWaveRight.setVisibility(View.VISIBLE);
        tvCalibrating.setVisibility(View.VISIBLE);
        anim_2 = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator lir = new LinearInterpolator();
        anim_2.setInterpolator(lir);
        ivWaveLeft.startAnimation(anim_2);

        // anim_2 is reassigned here, so from now on it holds the right wave's animation, which is
        // the one stopCalibration and onDestroy cancel.
        anim_2 = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        anim_2.setInterpolator(lir);
        ivWaveRight.startAnimation(anim_2);
    }

    /**
     * Undoes startCalibration and clears isCalibrating, so back presses are accepted again and the
     * toolbar back icon returns.
     */
    private void stopCalibration() {
        if (anim_2 != null) {
            anim_2.cancel();
        }
        tvStart.setVisibility(View.VISIBLE);
        ivWaveLeft.setVisibility(View.GONE);
        ivWaveRight.setVisibility(View.GONE);
        tvCalibrating.setVisibility(View.GONE);
        isCalibrating = false;
        toolbarBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void controlDeviceSuccess() {
        startCalibration();
        isCalibrating = true;
        toolbarBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateProgress(float progressF) {
        // The cast drops the fraction, so a progress of 42.9 is shown as 42%.
        tvCalibrating.setText(getResources().getString(R.string.Feeder_adjust_doing) + "..." + (int) progressF + "%");
    }

    @Override
    public void calibrationSuccess() {
        // The screen is reset to its idle state before the result window covers it.
        stopCalibration();
        // A new window is built only when none exists or the previous one has been closed; a
        // repeated result while one is showing leaves that window as it is.
        if (scalesCalibrationResultWindow == null || !scalesCalibrationResultWindow.isShowing()) {
            scalesCalibrationResultWindow = new ScalesCalibrationResultWindow(ScalesCalibrationActivity.this, 7,
                    "", getResources().getString(R.string.Calibration_success), R.drawable.t3_success, this);
            scalesCalibrationResultWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "finish");
        map.put("result", "success");
    }

    @Override
    public void calibrationFail() {
        stopCalibration();
        if (scalesCalibrationResultWindow == null || !scalesCalibrationResultWindow.isShowing()) {
            // The fail window gets a title and an explanation text, and passes -1 where the
            // success window passes its drawable.
            scalesCalibrationResultWindow = new ScalesCalibrationResultWindow(ScalesCalibrationActivity.this, 7,
                    getResources().getString(R.string.Calibration_fail), getResources().getString(R.string.Calibration_content), -1, this);
            scalesCalibrationResultWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", "finish");
        map.put("result", "fail");
    }

    @Override
    public void setupView(T3Record record) {
        // Stores the record and builds the bottom tip: the second string is inserted into the
        // first, and that inserted part is then coloured main blue.
        t3Record = record;
        setTitle(getString(R.string.Scales_calibration));
        String tip3 = getResources().getString(R.string.Scales_calibration_tip_bottom_two);
        String tip = getResources().getString(R.string.Scales_calibration_tip_bottom_one, tip3);
        SpannableString spanString = new SpannableString(tip);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.t3_main_blue));
        // setSpan needs tip3 to be found inside tip, because indexOf returns -1 otherwise. For
        // example, if tip3 is 8 characters long and starts at index 20, characters 20 to 27 are
        // coloured.
        spanString.setSpan(span, tip.indexOf(tip3), tip.indexOf(tip3) + tip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottom.setText(spanString);

        // Applies the initial start-button state; with no box ticked, this disables the button.
        checkBtnState();
    }

    @Override
    public void onDestroy() {
        // Cancels the last wave animation before the activity is torn down.
        if (anim_2 != null) {
            anim_2.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onActionClick(boolean isFinish) {
        if (isFinish) {
            killMyself();
        }
    }

    @Override
    public void onContactServiceClick() {
        // Resets the calibration UI, then opens the email route and the customer-service entry.
        stopCalibration();
        ServiceUtils.startToEmail(this);
        CommonUtils.enterContactCs(this);
    }

    @Override
    public void onBackPressed() {
        // While calibrating, back presses are swallowed; in that state the toolbar back icon is
        // hidden as well.
        if (!isCalibrating) {
            super.onBackPressed();
        }
    }
}
