/*
 * Shows a centered popup where the user sets a device's working and sleeping minutes with two
 * 0–100 sliders, and previews the effect on filter life, on a daily count and on daily energy.
 * setTime stores the times and the W5Record, moves the sliders and runs measureTime. Each later
 * slider change maps its progress back into its min–max range and reruns measureTime, which reads
 * the shared time fields and the record. The confirm and cancel labels report to the
 * OnTemClickListener and close the window. setTime must run before any slider change reaches
 * measureTime, because measureTime dereferences the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class W5PowerManagerWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private OnTemClickListener onTemClickListener;
    private SeekBar sbWorking;
    private SeekBar sbSleeping;
    private TextView tvCancle;
    private TextView tvSure;
    /**
     * Current minutes as shown in the labels; after a slider move they hold whole numbers because
     * the mapped value is rounded, and onClick reports them as they stand.
     */
    private float workingTime;
    private float sleepingTime;
    /**
     * Minute ranges that slider progress 0 and 100 map to; both mappings divide by max minus min,
     * so each range needs max above min.
     */
    private int workingMin;
    private int workingMax;
    private int sleepingMin;
    private int sleepingMax;
    private TextView tvWorkingTime;
    private TextView tvSleepingTime;
    private TextView tvLeftTime;
    private Context context;

    private TextView tvPurifiedWaterEveryday;

    private TextView tvElectronicEveryday;
    /**
     * Supplies filter percent, type code and firmware; it is null until setTime is called.
     */
    private W5Record w5Record;

    public W5PowerManagerWindow(Context context,int workingMin,int workingMax,int sleepingMin,int sleepingMax,OnTemClickListener onTemClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_w5_power_manager_window,null), true);
        this.context = context;
        this.sleepingMax = sleepingMax;
        this.sleepingMin = sleepingMin;
        this.workingMax = workingMax;
        this.workingMin = workingMin;
        this.onTemClickListener = onTemClickListener;
        sbSleeping = (SeekBar) getContentView().findViewById(R.id.sb_sleeping_time);
        sbWorking = (SeekBar) getContentView().findViewById(R.id.sb_working_time);
        tvWorkingTime = (TextView) getContentView().findViewById(R.id.tv_working_time);
        tvSleepingTime = (TextView) getContentView().findViewById(R.id.tv_sleeping_time);
        tvLeftTime = (TextView) getContentView().findViewById(R.id.tv_left_time);

        tvPurifiedWaterEveryday = (TextView) getContentView().findViewById(R.id.tv_purified_water_everyday);
        tvElectronicEveryday = (TextView) getContentView().findViewById(R.id.tv_electricity_everyday);

        tvCancle = (TextView) getContentView().findViewById(R.id.tv_cancle);
        tvSure = (TextView) getContentView().findViewById(R.id.tv_sure);

        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Progress is reset before the listeners are attached, so these calls trigger no
        // measureTime while the record is still null.
        sbSleeping.setProgress(0);
        sbWorking.setProgress(0);
        sbWorking.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The time fields only change while a listener is set; with a null listener the
                // slider moves but the labels and reported times stay as they were.
                if (onTemClickListener != null) {
                    onTemClickListener.onWorkProgressClick(seekBar, progress, fromUser);
                    // Maps progress linearly into the range: with min 1, max 30 and progress 50, 1
                    // + 29 * 0.5 = 15.5, which rounds to 16.
                    workingTime = workingMin + (workingMax - workingMin) * (progress / 100f);
                    workingTime = Math.round(workingTime);
                    measureTime(workingTime,sleepingTime,w5Record);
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
                    // Same linear mapping over the sleeping range; the working field keeps its
                    // last value.
                    sleepingTime = sleepingMin + (sleepingMax - sleepingMin) * (progress / 100f);
                    sleepingTime = Math.round(sleepingTime);
                    measureTime(workingTime,sleepingTime,w5Record);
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

    private void measureTime(float workingTime, float sleepingTime, W5Record w5Record) {
        // Units take the plural only above 1, so 0 and 1 both get the singular; the minutes are
        // truncated to int for display.
        tvSleepingTime.setText(String.valueOf(((int)sleepingTime)) + (sleepingTime > 1 ? context.getResources().getString(R.string.Unit_minutes):context.getResources().getString(R.string.Unit_minute)));
        tvWorkingTime.setText(String.valueOf((int)workingTime) + (workingTime > 1 ? context.getResources().getString(R.string.Unit_minutes):context.getResources().getString(R.string.Unit_minute)));
        // Filter percent arrives as 0–100 and is passed on as a fraction.
        int dayTotal = canculateWxFilterLeftDays(w5Record.getFilterPercent() / 100f,(int)workingTime,(int)sleepingTime);

        tvLeftTime.setText(String.valueOf(dayTotal) + (dayTotal > 1 ? context.getResources().getString(R.string.Unit_days):context.getResources().getString(R.string.Unit_day)));

        // Share of a 24-hour day spent working, in seconds: working 10 and sleeping 20 minutes
        // gives 86400 * 10 / 30 = 28800.
        float useTimeSeconds = (24 * 60 * 60f) * workingTime / (workingTime + sleepingTime);
        int useTimes = 0;
        float useEnergy = 0f;

        // The type code picks the device name passed to the calculator: 1 W5, 2 W5C, 3 W5N, 4 and
        // 6 W4X, 5 CTW2; any other code leaves the count and energy at 0.
        if (w5Record.getTypeCode() == 1) {
            useTimes = (int) canculateWxEnergyForType(1,"W5",(int)useTimeSeconds);
            useEnergy = canculateWxEnergyForType(2,"W5",(int)useTimeSeconds);
        } else if (w5Record.getTypeCode() == 2) {
            useTimes = (int) canculateWxEnergyForType(1,"W5C",(int)useTimeSeconds);
            useEnergy = canculateWxEnergyForType(2,"W5C",(int)useTimeSeconds);
        } else if (w5Record.getTypeCode() == 3) {
            useTimes = (int) canculateWxEnergyForType(1,"W5N",(int)useTimeSeconds);
            useEnergy = canculateWxEnergyForType(2,"W5N",(int)useTimeSeconds);
        } else if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
            useTimes = (int) canculateWxEnergyForType(1,"W4X",(int)useTimeSeconds);
            useEnergy = canculateWxEnergyForType(2,"W4X",(int)useTimeSeconds);
        } else if (w5Record.getTypeCode() == 5) {
            useTimes = (int) canculateWxEnergyForType(1,"CTW2",(int)useTimeSeconds);
            useEnergy = canculateWxEnergyForType(2,"CTW2",(int)useTimeSeconds);
        }

        // Type 2 shows figures from firmware 24 upward and every other type from 35 upward; below
        // that, both labels show the update text in gray instead.
        if (w5Record.getTypeCode() == 2) {

            if (w5Record.getFirmware() < 24) {
                tvPurifiedWaterEveryday.setText(getContentView().getResources().getString(R.string.Watch_after_update));
                tvElectronicEveryday.setText(getContentView().getResources().getString(R.string.Watch_after_update));
                tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.gray));
                tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.gray));
            } else {
                tvPurifiedWaterEveryday.setText(useTimes + (useTimes > 1?context.getResources().getString(R.string.Unit_times):context.getResources().getString(R.string.Unit_time)));
                // String.format uses the default locale, so the decimal separator follows the
                // device language; 0.006 prints as 0.0060.
                tvElectronicEveryday.setText(String.format("%.4f", useEnergy)  + context.getResources().getString(R.string.Unit_electricity));
                tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
                tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));

            }
        } else {

            if (w5Record.getFirmware() < 35) {
                tvPurifiedWaterEveryday.setText(getContentView().getResources().getString(R.string.Watch_after_update));
                tvElectronicEveryday.setText(getContentView().getResources().getString(R.string.Watch_after_update));
                tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.gray));
                tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.gray));
            } else {
                tvPurifiedWaterEveryday.setText(useTimes + (useTimes > 1?context.getResources().getString(R.string.Unit_times):context.getResources().getString(R.string.Unit_time)));
                tvElectronicEveryday.setText(String.format("%.4f", useEnergy)  + context.getResources().getString(R.string.Unit_electricity));
                tvPurifiedWaterEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
                tvElectronicEveryday.setTextColor(getContentView().getResources().getColor(R.color.light_black));
            }
        }

    }

    /**
     * Type 1 returns the value used as the daily count, and any other type returns the energy
     * figure. Only W5C and W4X change the constants; other names, including W5N and CTW2, use the
     * W5 defaults. For W5 over 28800 s, type 1 gives 1.5 * 28800 / 60 / 2.0 = 360 and type 2 gives
     * 0.75 * 28800 / 3.6E6 = 0.006.
     */
    private float canculateWxEnergyForType(int type,String deviceName,int useSeconds) {
        float useEnergy;
        float ml;
        if(type == 1){
            useEnergy = 1.5f;
            if("W5C".equals(deviceName)){
                useEnergy = 1.3f;
            }
            ml = 2.0f;
            if("W5C".equals(deviceName)){
                ml = 1.0f;
            }else if("W4X".equals(deviceName)){
                ml = 1.8f;
            }
            return useEnergy * useSeconds / 60.f / ml;
        } else {
            useEnergy = 0.75f;
            if("W5C".equals(deviceName)){
                useEnergy = 0.182f;
            }
            // watt-seconds to kWh
            return useEnergy * useSeconds / 3.6E6f;
        }
    }

    /**
     * Scales 30 days by the remaining filter fraction and by the whole cycle over its working
     * part, rounded up: 0.5 left with working 10 and sleeping 20 gives ceil(0.5 * 30 * 30 / 10) =
     * 45. A working time of 0 makes the float division infinite, which the int cast turns into
     * Integer.MAX_VALUE.
     */
    public static int canculateWxFilterLeftDays(float filterLeftPrecent,int workingTime,int sleepingTime){
        return (int) Math.ceil(filterLeftPrecent * 30.0f * (sleepingTime + workingTime) / workingTime);
    }

    public void setTime(float workingTime, float sleepingTime,W5Record w5Record) {
        // Fields are set before the sliders move because setProgress fires onProgressChanged when
        // the value changes, and that callback reads the record and the other time field.
        this.workingTime = workingTime;
        this.w5Record = w5Record;
        this.sleepingTime = sleepingTime;
        // Inverse of the slider mapping, truncated: working 15 in a 1–30 range gives (int)(100 *
        // 14 / 29) = 48, and the callback maps 48 back to 14.92, which rounds to 15 and overwrites
        // the field.
        sbWorking.setProgress((int) (100f * ((workingTime - workingMin) / (workingMax - workingMin))));
        sbSleeping.setProgress((int) (100f * ((sleepingTime - sleepingMin) / (sleepingMax - sleepingMin))));
        // Called directly because setProgress fires no callback when progress is unchanged, which
        // would leave the labels stale.
        measureTime(workingTime,sleepingTime,w5Record);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm reports the current times; both buttons dismiss the window even when no listener
        // is set.
        if (id == R.id.tv_sure) {
            if (onTemClickListener != null) {
                onTemClickListener.onCompleteClick(workingTime,sleepingTime);
            }
            dismiss();
        } else if (id == R.id.tv_cancle) {
            if (onTemClickListener != null) {
                onTemClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    public void show(View v) {
        setFocusable(true);
        setOutsideTouchable(true);
        // Placed at the center of the window that holds v, with no offset.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Callbacks for slider moves, for confirm with the chosen minutes, and for cancel; each slider
     * callback fires before the window recomputes its own time field.
     */
    public interface OnTemClickListener {
        void onWorkProgressClick(SeekBar view, int progress, boolean fromUser);

        void onSleepProgressClick(SeekBar view, int progress, boolean fromUser);

        void onCompleteClick(float working,float sleeping);

        void onCancelClick();
    }
}
