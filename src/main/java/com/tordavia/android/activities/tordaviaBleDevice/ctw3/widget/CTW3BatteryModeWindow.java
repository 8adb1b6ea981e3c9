/*
 * Shows a centred popup where the user sets a working and a sleeping duration, in seconds, on two
 * sliders. It then shows what that cycle means: filter days left, purifications per day, and
 * electricity per day, or battery days once an energy configuration is supplied. Each slider step
 * equals the minimum duration, so progress p maps to (p + 1) × min. Every slider change and every
 * setTime call runs measureTime, which reads the CTW3Record stored by setTime, so setTime must
 * come before the sliders move. Confirm hands the last times to the listener and cancel just
 * notifies it; both close the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class CTW3BatteryModeWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private final TextView tvBatteryWarn;
    private SeekBar sbSleeping;
    private SeekBar sbWorking;
    private TextView tvWorkingTime;
    private TextView tvSleepingTime;
    private TextView tvLeftTime;
    private TextView tvPurifiedWaterEveryday;
    private TextView tvElectronicEveryday;
    private final TextView tvElectronicEverydayPrompt;
    private TextView tvCancle;
    private TextView tvSure;
    /**
     * Current durations in seconds. setTime sets them, the slider listeners overwrite them with
     * the snapped step value, and confirm reports them.
     */
    private float workingTime;
    private float sleepingTime;
    private OnTemClickListener onTemClickListener;
    private Context context;
    /**
     * Bounds in seconds; each minimum also serves as the slider step size and as a divisor, so it
     * must be non-zero.
     */
    private int workingMax;
    private int workingMin;
    private int sleepingMax;
    private int sleepingMin;
    private CTW3Record ctw3Record;
    private Ctw3EnergyCalculation ctw3EnergyCalculation;
    public CTW3BatteryModeWindow(Context activity, int workingMin, int workingMax, int sleepingMin, int sleepingMax, OnTemClickListener onTemRelativeListener) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_ctw3_battery_window, null), true);
        context = activity;
        this.sleepingMax = sleepingMax;
        this.sleepingMin = sleepingMin;
        this.workingMax = workingMax;
        this.workingMin = workingMin;
        this.onTemClickListener = onTemRelativeListener;
        tvBatteryWarn = (TextView) getContentView().findViewById(R.id.tv_battery_warn);
        sbSleeping = (SeekBar) getContentView().findViewById(R.id.sb_sleeping_time);
        sbWorking = (SeekBar) getContentView().findViewById(R.id.sb_working_time);
        tvWorkingTime = (TextView) getContentView().findViewById(R.id.tv_working_time);
        tvSleepingTime = (TextView) getContentView().findViewById(R.id.tv_sleeping_time);
        tvLeftTime = (TextView) getContentView().findViewById(R.id.tv_left_time);
        tvPurifiedWaterEveryday = (TextView) getContentView().findViewById(R.id.tv_purified_water_everyday);
        tvElectronicEveryday = (TextView) getContentView().findViewById(R.id.tv_electricity_everyday);
        tvElectronicEverydayPrompt = (TextView) getContentView().findViewById(R.id.tv_electricity_everyday_prompt);
        tvCancle = (TextView) getContentView().findViewById(R.id.tv_cancle);
        tvSure = (TextView) getContentView().findViewById(R.id.tv_sure);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sbSleeping.setProgress(0);
        sbWorking.setProgress(0);
        // Number of steps above the minimum. With min 30 and max 300, (300 - 30) / 30 = 9, giving
        // positions 0..9 for 30..300 seconds; integer division drops a partial last step.
        sbSleeping.setMax((sleepingMax - sleepingMin) / (sleepingMin));
        sbWorking.setMax((workingMax - workingMin) / (workingMin));
        tvSleepingTime.setText(TimeUtils.getInstance().secondsToMinuteAndSecondsText(context, sleepingMin));
        tvWorkingTime.setText(TimeUtils.getInstance().secondsToMinuteAndSecondsText(context, workingMin));
        sbWorking.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener receives the raw progress before this window recomputes its own
                // values.
                if (onTemClickListener != null) {
                    onTemClickListener.onWorkProgressClick(seekBar, progress, fromUser);
                }
                // Progress 3 with workingMin 30 gives 3 × 30 + 30 = 120 seconds.
                workingTime = Math.round(progress * workingMin + workingMin);
                measureTime(workingTime, sleepingTime,ctw3Record);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbSleeping.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onTemClickListener != null) {
                    onTemClickListener.onSleepProgressClick(seekBar, progress, fromUser);
                }
                // Same step mapping as the working slider, using sleepingMin.
                sleepingTime = Math.round(progress * sleepingMin + sleepingMin);
                measureTime(workingTime, sleepingTime,ctw3Record);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Refreshes every result label from the given durations and record. When an energy calculation
     * is present, the battery estimate at the end overwrites the electricity text set just before
     * it.
     */
    private void measureTime(float workingTime, float sleepingTime, CTW3Record ctw3Record) {
        tvSleepingTime.setText(TimeUtils.getInstance().secondsToMinuteAndSecondsText(context, (long) sleepingTime));
        tvWorkingTime.setText(TimeUtils.getInstance().secondsToMinuteAndSecondsText(context, (long) workingTime));
        int leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), (int) workingTime, (int) sleepingTime, ctw3Record.getMode());
        tvLeftTime.setText(leftTime + CommonUtils.getApplicationString(leftTime > 1 ? R.string.Unit_days : R.string.Unit_day));
        float allWorkTime = sleepingTime + workingTime;
        // Seconds per day spent working, assuming the cycle repeats all day: 120 s working and 600
        // s sleeping give 86400 × 120 / 720 = 14400.
        int sysTime = (int) ((86400 * workingTime) / allWorkTime);
        // Type 1 yields a purification count and type 2 energy. With 14400 s these give 1.5 ×
        // 14400 / 60 / 3 = 120 and 0.75 × 14400 / 3,600,000 = 0.003, shown as 0.0030.
        int purifiedWaterEveryday = (int) calculateWxEnergyForType(1, "CTW3", sysTime);
        float electronicEveryday = calculateWxEnergyForType(2, "CTW3", sysTime);
        tvPurifiedWaterEveryday.setText(purifiedWaterEveryday + CommonUtils.getApplicationString(purifiedWaterEveryday > 1 ? R.string.Unit_times : R.string.Unit_time));
        tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
        tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
        tvElectronicEveryday.setText(String.format("%.4f", electronicEveryday) + CommonUtils.getApplicationString(R.string.Unit_electricity));
        if (ctw3EnergyCalculation!=null) {
            tvElectronicEverydayPrompt.setText(R.string.Battery_left_days);
            // Remaining battery share divided by the daily draw. The draw is the standby and near
            // averages plus working seconds per day times 210.5, all over 3600; the working term
            // equals sysTime, computed here in floating point.
            double unit = ctw3EnergyCalculation.getEnergyConfig().getTotalBattery() * (ctw3Record.getElectricity().getBatteryPercent() * 1f / 100f) / (((ctw3EnergyCalculation.getEnergyConfig().getStandbyAvg() + ctw3EnergyCalculation.getEnergyConfig().getNearAvg() + (60f*24f / allWorkTime) * workingTime * 60f * 210.5f) / (3600.0)));
            // Days are truncated toward zero, then capped at 240.
            int day = (int) unit;
            if (day > 4 * 60) {
                day = 4 * 60;
            }
            tvElectronicEveryday.setText(day + context.getResources().getString(day > 1 ? R.string.Unit_days : R.string.Unit_day));
            // Seven days or fewer turns the figure red and shows the warning. Otherwise the
            // warning is made invisible, which keeps its space in the layout.
            if (day <= 7) {
                tvElectronicEveryday.setTextColor(context.getResources().getColor(R.color.ctw3_warn_red));
                tvBatteryWarn.setVisibility(View.VISIBLE);
            } else {
                tvElectronicEveryday.setTextColor(context.getResources().getColor(R.color.light_black));
                tvBatteryWarn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the energy configuration. Once setTime has supplied a record, it shows battery days
     * from the record's saved smart working and sleep times rather than the slider values. Unlike
     * measureTime it leaves the text colour and warning unchanged; later slider moves use this
     * configuration through measureTime.
     */
    public void setCtw3EnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation) {
        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        if (ctw3Record!=null){
            tvElectronicEverydayPrompt.setText(R.string.Battery_left_days);
            float allWorkTime = ctw3Record.getSettings().getSmartSleepTime() + ctw3Record.getSettings().getSmartWorkingTime();
            // Working amount per day: 1440 / cycle length × working time × 60, the same form as
            // the working term in measureTime.
            float dailyWorkTime = (60f*24f / allWorkTime) * ctw3Record.getSettings().getSmartWorkingTime() * 60f;
            double unit = ctw3EnergyCalculation.getEnergyConfig().getTotalBattery() * (ctw3Record.getElectricity().getBatteryPercent() * 1f / 100f) / (((ctw3EnergyCalculation.getEnergyConfig().getStandbyAvg() + ctw3EnergyCalculation.getEnergyConfig().getNearAvg() + dailyWorkTime * 210.5f) / (3600.0)));
            int day = (int) unit;
            if (day > 4 * 60) {
                day = 4 * 60;
            }
            tvElectronicEveryday.setText(String.valueOf(day) + context.getResources().getString(day > 1 ? R.string.Unit_days : R.string.Unit_day));
        }
    }

    /**
     * deviceType is always CTW3 here, so type 1 uses power 1.5 and divisor 3 (rate is not used),
     * and type 2 uses power 0.75.
     */
    private float calculateWxEnergyForType(int type, String deviceType, int value) {
        if (type == 1) {
            float power = "W5C".equals(deviceType) ? 1.3f : 1.5f;
            float rate = "W5C".equals(deviceType) ? 1f : "W4X".equals(deviceType) ? 1.8f : 2;
            float count = (power * (float) value / 60f) / (("CTW3".equals(deviceType)) ? 3 : rate);
            // At least one purification is reported per day, however short the working share.
            if (count < 1) {
                count = 1;
            }
            return count;
        } else {
            float power = "W5C".equals(deviceType) ? 0.182f : 0.75f;

            return (power * (float) value) / (3600f * 1000);
        }
    }

    /**
     * Clamps both durations into their bounds, stores them with the record, positions the sliders
     * and recomputes the labels. setProgress fires the change listener when the position changes,
     * which rewrites the stored time to the step value: 125 s with min 30 gives (125 - 30) / 30 =
     * 3, that is 120 s.
     */
    public void setTime(float working, float sleeping, CTW3Record ctw3Record) {
        if (working < workingMin) {
            working = workingMin;
        }
        if (sleeping < sleepingMin) {
            sleeping = sleepingMin;
        }
        if(working > workingMax){
            working = workingMax;
        }
        if(sleeping > sleepingMax){
            sleeping = sleepingMax;
        }
        // The record and both times are stored before setProgress, because any listener it fires
        // calls measureTime with these fields.
        workingTime = working;
        this.ctw3Record = ctw3Record;
        sleepingTime = sleeping;
        sbWorking.setProgress((int) (working - workingMin) / (workingMin));
        sbSleeping.setProgress((int) (sleeping - sleepingMin) / (sleepingMin));
        // The labels end up showing the clamped values passed in, even where a listener has
        // snapped the stored fields.
        measureTime(working, sleeping,ctw3Record);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Confirm passes the stored times in seconds; either button then dismisses the popup.
        if (viewId == R.id.tv_sure) {
            if (onTemClickListener != null) {
                onTemClickListener.onCompleteClick(workingTime, sleepingTime);
            }
            dismiss();
        } else if (viewId == R.id.tv_cancle) {
            if (onTemClickListener != null) {
                onTemClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    /**
     * Made focusable and outside-touchable so the popup takes input and sees touches outside
     * itself, then centred over the parent's window.
     */
    public void show(View parentview) {
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.showAtLocation(parentview, Gravity.CENTER, 0, 0);
    }

    /**
     * Callbacks for slider movement and for the two buttons. The progress callbacks also fire on
     * setTime's programmatic changes, with fromUser false.
     */
    public interface OnTemClickListener {
        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser);

        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser);

        public void onCompleteClick(float workTime, float sleepingTime);

        public void onCancelClick();
    }
}
