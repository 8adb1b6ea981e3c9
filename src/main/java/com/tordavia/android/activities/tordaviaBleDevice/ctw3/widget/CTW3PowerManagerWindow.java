/*
 * Popup for editing working and sleeping durations with two seek bars, previewing the effect
 * before the user confirms. Each bar maps progress 0–100 linearly onto its own min–max range. A
 * change is forwarded to OnTemClickListener, and then measureTime recomputes the labels for both
 * durations, the filter days left, the daily water count and the daily electricity or battery
 * days. setTime must be called before any bar moves, because it supplies the CTW3Record that
 * measureTime reads. Confirm passes the current durations to onCompleteClick, cancel calls
 * onCancelClick, and both dismiss the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget;

import android.annotation.SuppressLint;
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
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class CTW3PowerManagerWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private SeekBar sbWorking, sbSleeping;

    private TextView tvWorkingTime,tvElectronicEveryday,tvElectronicEverydayPrompt;

    private TextView tvSleepingTime, tvLeftTime, tvPurifiedWaterEveryday, tvCancle, tvSure;

    /**
     * Current durations, shown with minute units. Values derived from progress are whole numbers
     * because they pass through Math.round.
     */
    private float workingTime, sleepingTime;

    private OnTemClickListener onTemClickListener;

    /**
     * Values each bar reaches at progress 0 and at progress 100.
     */
    private int sleepingMax, sleepingMin, workingMax, workingMin;

    private Context context;

    /**
     * Null until setCtw3EnergyCalculation is called. While it is null, the electricity row shows
     * only the fixed-factor daily usage.
     */
    private Ctw3EnergyCalculation ctw3EnergyCalculation;
    private CTW3Record ctw3Record;

    public CTW3PowerManagerWindow(Context context, int workingMin, int workingMax, int sleepingMin, int sleepingMax, OnTemClickListener onTemClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_w5_power_manager_window, null), true);

        this.context = context;
        this.sleepingMax = sleepingMax;
        this.sleepingMin = sleepingMin;
        this.workingMax = workingMax;
        this.workingMin = workingMin;
        this.onTemClickListener = onTemClickListener;
        sbSleeping = getContentView().findViewById(R.id.sb_sleeping_time);
        sbWorking = getContentView().findViewById(R.id.sb_working_time);
        tvWorkingTime = getContentView().findViewById(R.id.tv_working_time);
        tvSleepingTime = getContentView().findViewById(R.id.tv_sleeping_time);
        tvLeftTime = getContentView().findViewById(R.id.tv_left_time);
        tvPurifiedWaterEveryday = getContentView().findViewById(R.id.tv_purified_water_everyday);
        tvElectronicEveryday = getContentView().findViewById(R.id.tv_electricity_everyday);
        tvElectronicEverydayPrompt = getContentView().findViewById(R.id.tv_electricity_everyday_prompt);
        tvCancle = getContentView().findViewById(R.id.tv_cancle);
        tvSure = getContentView().findViewById(R.id.tv_sure);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Progress is reset before the listeners are attached, so no callback runs while
        // ctw3Record is still null.
        sbSleeping.setProgress(0);
        sbWorking.setProgress(0);
        sbWorking.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Labels update only when a listener was supplied.
                if (onTemClickListener != null) {
                    onTemClickListener.onWorkProgressClick(seekBar, progress, fromUser);
                    // With a range of 1 to 60, progress 50 gives 0.5 * 59 + 1 = 30.5, which rounds
                    // to 31.
                    workingTime = Math.round(progress / 100.0f * (workingMax - workingMin) + workingMin);
                    measureTime(workingTime, sleepingTime,ctw3Record);
                }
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
                    // Same linear mapping as the working bar, using the sleeping range.
                    sleepingTime = Math.round(progress / 100.0f * (sleepingMax - sleepingMin) + sleepingMin);
                    measureTime(workingTime, sleepingTime,ctw3Record);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    @SuppressLint("DefaultLocale")
    private void measureTime(float workingTime, float sleepingTime, CTW3Record record) {
        // Values above 1 take the plural unit; 1 and below take the singular.
        tvSleepingTime.setText((int) sleepingTime + setPopText(sleepingTime > 1 ? R.string.Unit_minutes : R.string.Unit_minute));
        tvWorkingTime.setText((int) workingTime + setPopText(workingTime > 1 ? R.string.Unit_minutes : R.string.Unit_minute));
        // Days left come from CTW3Utils, given the filter percent, the whole-number durations and
        // the record's mode.
        int filterRemainDays = CTW3Utils.calculateWxFilterLeftDays(record.getFilterPercent(), (int) workingTime, (int) sleepingTime, record.getMode());
        tvLeftTime.setText(filterRemainDays + setPopText(filterRemainDays > 1 ? R.string.Unit_days : R.string.Unit_day));
        // Seconds per day spent working: the working share of one cycle times 86400. For example,
        // 10 working and 30 sleeping give 10 * 86400 / 40 = 21600.
        int mResult = (int) (workingTime * 24 * 60 * 60 / (workingTime + sleepingTime));
        // For 21600 seconds this yields 180. The result is truncated to an int.
        int everyDayWater = (int) calculateWxEnergyForType(1, "CTW3", mResult);
        float everyDayEnergy = calculateWxEnergyForType(2, "CTW3", mResult);
        tvPurifiedWaterEveryday.setText(everyDayWater + setPopText(everyDayWater > 1 ? R.string.Unit_times : R.string.Unit_time));
        tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
        tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
        // Shown to four decimals; 21600 seconds gives 0.0045.
        tvElectronicEveryday.setText(String.format("%.4f",everyDayEnergy) + setPopText(R.string.Unit_electricity));

        // With an energy config, an electric status of 0 switches the row to battery days left.
        // Any other status keeps daily electricity.
        if(ctw3EnergyCalculation != null){
            if(record.getStatus().getElectricStatus() == 0){
                tvElectronicEverydayPrompt.setText(R.string.Battery_left_days);
                // Working minutes per day. For example, 10 and 30 give 1440 / 40 * 10 = 360.
                float smartWorkingTime = 60 * 24 / (workingTime+sleepingTime) * workingTime;//时间单位为分钟
                double electricVal = (ctw3EnergyCalculation.getEnergyConfig().getStandbyAvg() + ctw3EnergyCalculation.getEnergyConfig().getNearAvg() + smartWorkingTime * 60 * 210.5f) / 3600.0;
                // Remaining capacity (total battery times the battery percent as a fraction)
                // divided by the daily consumption, truncated. The result is capped at 240 on the
                // next line.
                int dayEnergy = (int) ((ctw3EnergyCalculation.getEnergyConfig().getTotalBattery() * (record.getElectricity().getBatteryPercent() * 1.0f / 100)) / (electricVal));
                if (dayEnergy > 240) {
                    dayEnergy = 240;
                }
                tvElectronicEveryday.setText(dayEnergy + context.getResources().getString(dayEnergy > 1?R.string.Unit_days:R.string.Unit_day));
            }else {
                tvElectronicEverydayPrompt.setText(R.string.Electricity_everyday);
                tvElectronicEveryday.setText(String.format("%.4f",everyDayEnergy) + setPopText(R.string.Unit_electricity));
            }
        }
    }

    /**
     * Looks up the text of a string resource, used to append unit words.
     */
    private String setPopText(int res) {
        return context.getResources().getString(res);
    }

    /**
     * Stores the config and immediately refreshes the electricity row if a record is already set;
     * otherwise the row updates on the next measureTime. The battery branch uses the record's
     * smart working and sleeping times, not this window's durations.
     */
    public void setCtw3EnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation){
        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        if(ctw3Record != null){
            if(ctw3Record.getStatus().getElectricStatus() == 0){
                tvElectronicEverydayPrompt.setText(R.string.Battery_left_days);
                // The 24.0f keeps the division in floating point even if the settings values are
                // integers.
                float smartWorkingTime = 60 * 24.0f / (ctw3Record.getSettings().getSmartSleepTime()+ctw3Record.getSettings().getSmartWorkingTime()) * ctw3Record.getSettings().getSmartWorkingTime();//时间单位为分钟
                double electricVal = (ctw3EnergyCalculation.getEnergyConfig().getStandbyAvg() + ctw3EnergyCalculation.getEnergyConfig().getNearAvg() + smartWorkingTime * 60 * 210.5f) / 3600.0;
                int dayEnergy = (int) ((ctw3EnergyCalculation.getEnergyConfig().getTotalBattery() * (ctw3Record.getElectricity().getBatteryPercent() * 1.0f / 100)) / (electricVal));
                if (dayEnergy > 240) {
                    dayEnergy = 240;
                }
                tvElectronicEveryday.setText(dayEnergy + context.getResources().getString(dayEnergy > 1?R.string.Unit_days:R.string.Unit_day));
            }else {
                // The non-battery branch uses this window's current durations.
                int mResult = (int) (workingTime * 24 * 60 * 60 / (workingTime + sleepingTime));
                float everyDayEnergy = calculateWxEnergyForType(2, "CTW3", mResult);
                tvElectronicEverydayPrompt.setText(R.string.Electricity_everyday);
                tvElectronicEveryday.setText(String.format("%.4f",everyDayEnergy) + setPopText(R.string.Unit_electricity));
            }
        }
    }
    /**
     * type: 1:water, 2:power
     * unit:秒
     */
    private float calculateWxEnergyForType(int type, String multiProduct, int dailyWorkTimeValue) {
        // Type 1 gives the daily water count, and any other type gives daily electricity. For
        // CTW3, the base is 1.5 and the divisor is 3, overriding the productor value: 21600
        // seconds gives 1.5 * 21600 / 60 / 3 = 180.
        if (type == 1) {
            float baseTap = "W5C".equals(multiProduct) ? 1.3f : 1.5f;
            float productor = "W5C".equals(multiProduct) ? 1.0f : ("W4X".equals(multiProduct)? 1.8f : 2f);
            return baseTap * dailyWorkTimeValue / 60 / ("CTW3".equals(multiProduct)? 3f :productor);
        } else {
            // Every product except W5C uses the 0.75 factor. The product is then divided by
            // 3,600,000.
            float dayElectricity = "W5C".equals(multiProduct) ? 0.182f : 0.75f;
            return dayElectricity * dailyWorkTimeValue / (1000.0f * 3600);
        }
    }

    /**
     * The record is assigned before setProgress, because setProgress can fire the listeners that
     * pass it to measureTime. The inverse mapping takes 31 on a range of 1 to 60 to 50.8,
     * truncated to 50, which the listener maps back to 31. The final call covers the case where
     * progress did not change and no callback fired.
     */
    public void setTime(float workTime, float sleepTime,CTW3Record ctw3Record) {
        this.workingTime = workTime;
        this.ctw3Record = ctw3Record;
        this.sleepingTime = sleepTime;
        sbWorking.setProgress((int) ((workTime - workingMin) / (workingMax - workingMin) * 100.0f));
        sbSleeping.setProgress((int) ((sleepTime - sleepingMin) / (sleepingMax - sleepingMin) * 100.0f));
        measureTime(workTime, sleepTime,ctw3Record);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            if (onTemClickListener != null) {
                // Passes the fields, which the bar listeners may have re-derived from rounded
                // progress.
                onTemClickListener.onCompleteClick(workingTime, sleepingTime);
            }
            dismiss();
        } else if (id == R.id.tv_cancle) {
            if (onTemClickListener != null) {
                onTemClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    /**
     * Makes the popup focusable and dismissible by an outside touch, then centres it over the
     * parent's window.
     */
    public void show(View parent) {
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Progress callbacks run before the window recomputes its own durations and labels.
     */
    public interface OnTemClickListener {

        void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser);

        void onCompleteClick(float workingTime, float sleepingTime);

        void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser);

        void onCancelClick();
    }
}
