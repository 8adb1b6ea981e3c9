/*
 * Shows a CTW3 device's battery screen: charge percentage with icon, ring and warning colours,
 * estimated filter days, today's pump count and estimated days of battery left. Device id and
 * product info come from saved state or the launching Intent, and the presenter is given the id;
 * the presenter then calls back through the View contract with a CTW3Record in setupViews and with
 * energy configuration in refreshEnergyCalculation. setupViews stores the record that onClick and
 * refreshEnergyCalculation read, so a record must arrive before either runs. A battery-mode popup
 * edits working and sleep times and hands them back to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3PowerManagementComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3PowerManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3PowerManagementPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * <pre>
 *     @desc   : CTW3电池管理
 * </pre>
 */
public class CTW3PowerManagementActivity extends BaseActivity<CTW3PowerManagementPresenter> implements CTW3PowerManagementContract.View, View.OnClickListener {

    private TextView tvPrompt;
    private ImageView ivCircle;
    private ImageView ivBattery;
    private ImageView ivBatteryStatus;
    private TextView tvBatteryAmount;
    private RelativeLayout rlCircle;
    private TextView tvLowPowerPrompt;
    private View viewLine;
    private TextView tvBatteryLeftPrompt;
    private TextView tvBatteryLeft;
    private TextView tvPowerManager;
    private View viewLineOne;
    private TextView tvDay;
    private TextView tvBatteryDay;
    private TextView tvBatteryPrompt;
    private RelativeLayout rlEnergyManagement;
    private RelativeLayout rlBattery;

    private TextView tvSetting;
    private TextView tvTime;
    /**
     * Days figure from the latest measureTime; it keeps its old value when the mode matches no
     * case.
     */
    private int leftTime;
    private long deviceId;

    /**
     * True while the battery-mode popup is open; set when it is shown and cleared by its complete
     * or cancel callback.
     */
    private boolean isOpenPowerManger;
    private CTW3BatteryModeWindow ctw3PowerManagerWindow;
    private CTW3ProductsInfor ctw3ProductsInfor;
    /**
     * Last energy configuration received; measureTime re-applies it so battery-days text is
     * recomputed with each new record.
     */
    Ctw3EnergyCalculation ctw3EnergyCalculation;


    /**
     * 初始化界面控件
     */
    private void initViews() {

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        ivCircle = (ImageView) findViewById(R.id.iv_circle);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivBatteryStatus = (ImageView) findViewById(R.id.iv_battery_status);
        tvBatteryAmount = (TextView) findViewById(R.id.tv_battery_amount);
        rlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        tvLowPowerPrompt = (TextView) findViewById(R.id.tv_low_power_prompt);
        viewLine = (View) findViewById(R.id.view_line);
        tvBatteryLeftPrompt = (TextView) findViewById(R.id.tv_battery_left_prompt);
        tvBatteryLeft = (TextView) findViewById(R.id.tv_battery_left);
        tvPowerManager = (TextView) findViewById(R.id.tv_power_manager);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        viewLineOne = (View) findViewById(R.id.view_line_one);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBatteryDay = (TextView) findViewById(R.id.tv_battery_day);
        tvBatteryPrompt = (TextView) findViewById(R.id.tv_battery_prompt);
        rlEnergyManagement = (RelativeLayout) findViewById(R.id.rl_energy_management);
        rlBattery = (RelativeLayout) findViewById(R.id.rl_battery_left);

        // Only these two views route clicks to onClick.
        tvSetting.setOnClickListener(this);
        tvBatteryPrompt.setOnClickListener(this);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with the app component and this view, then injects, which fills
        // mPresenter for every later presenter call here.
        DaggerCTW3PowerManagementComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_power_management; //设置 让框架外部 加载您指定的布局文件
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the Intent; both use the same keys as newIntent and
        // onSaveInstanceState, and a missing id extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ctw3ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            ctw3ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(R.string.Battery);
        tvSetting.setText(getResources().getString(R.string.Settings) + " >");
        findViewById(R.id.title_divider_line).setVisibility(View.GONE);
        // Starts the presenter for this device; the screen stays unfilled until it calls
        // setupViews.
        mPresenter.initParam(deviceId);

        if (ctw3PowerManagerWindow == null) {
            // Created once per activity instance; of the four callbacks, only complete and cancel
            // act, and the seek-bar callbacks do nothing.
            ctw3PowerManagerWindow = new CTW3BatteryModeWindow(CTW3PowerManagementActivity.this,
                    15,
                    300,
                    60,
                    10800,
                    new CTW3BatteryModeWindow.OnTemClickListener() {

                        @Override
                        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean isTyping) {

                        }

                        @Override
                        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean isTyping) {

                        }

                        @Override
                        public void onCompleteClick(float workValue, float sleepValue) {
                            isOpenPowerManger = false;
                            // Float values from the popup are truncated toward zero before being
                            // sent, so 59.9 becomes 59.
                            mPresenter.changeBatteryModeTime((int) workValue, (int) sleepValue);

                        }

                        @Override
                        public void onCancelClick() {
                            isOpenPowerManger = false;
                        }
                    }
            );
        }


    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys initData reads, so the device survives activity recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState, @androidx.annotation.NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Refreshes the popup with the battery working and sleep times from the last record, then
        // anchors it to the window's decor view.
        if (id == R.id.tv_setting) {
            if (ctw3PowerManagerWindow != null) {
                if (!isOpenPowerManger) {
                    ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(), ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                }
                isOpenPowerManger = true;
                ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(), ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                ctw3PowerManagerWindow.show(getWindow().getDecorView());
            }
        } else if (id == R.id.tv_battery_prompt) {
            // Opens the guide screen for the same device id and product info.
            launchActivity(CTW3GuideActivity.newIntent(this, deviceId, ctw3ProductsInfor));
        }
    }


    /**
     * Builds the Intent whose two extras initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId, CTW3ProductsInfor ctw3ProductsInfor) {
        Intent intent = new Intent(packageContext, CTW3PowerManagementActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
        return intent;
    }


    private CTW3Record ctw3Record;

    @Override
    public void setupViews(CTW3Record ctw3Record) {
        this.ctw3Record = ctw3Record;
        // Electric status 0 shows the battery-left row, energy row and divider and hides the
        // status icon; any other value does the reverse.
        rlBattery.setVisibility(ctw3Record.getStatus().getElectricStatus() == 0 ? View.VISIBLE : View.GONE);
        rlEnergyManagement.setVisibility(ctw3Record.getStatus().getElectricStatus() == 0 ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(ctw3Record.getStatus().getElectricStatus() == 0 ? View.VISIBLE : View.GONE);
        tvPrompt.setVisibility(View.GONE);
        tvBatteryAmount.setText(ctw3Record.getElectricity().getBatteryPercent() + "%");
        // The 20 percent threshold drives colour, prompt, status icon and ring alike: 21 gives
        // normal colour and green images, 20 gives red and shows the low-power prompt.
        tvBatteryAmount.setTextColor(getResources().getColor(ctw3Record.getElectricity().getBatteryPercent() > 20 ? R.color.light_black : R.color.ctw3_warn_red));
        tvLowPowerPrompt.setVisibility(ctw3Record.getElectricity().getBatteryPercent() > 20 ? View.GONE : View.VISIBLE);
        int res = ctw3Record.getElectricity().getBatteryPercent() > 20 ? R.drawable.ctw3_battery_green_lightning : R.drawable.ctw3_battery_red_lightning;
        ivBatteryStatus.setImageResource(res);
        ivBatteryStatus.setVisibility(ctw3Record.getStatus().getElectricStatus() == 0 ? View.GONE : View.VISIBLE);
        // Icon buckets are up to 20, 21 to 40, 41 to 60, 61 to 80 and 81 to 100; a value above 100
        // matches none and leaves the previous image.
        if (ctw3Record.getElectricity().getBatteryPercent() <= 20) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_20_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 40) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_40_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 60) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_60_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 80) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_80_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 100) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_100_icon);
        }
        ivCircle.setImageResource(ctw3Record.getElectricity().getBatteryPercent() > 20 ? R.drawable.battery_green : R.drawable.battery_red);
        measureTime(ctw3Record);
    }


    private void measureTime(CTW3Record deviceRecord) {
        // Mode 1 uses a fixed 1 working and 0 sleep and hides Settings; mode 2 uses the smart
        // times and mode 3 the battery times, both showing Settings.
        switch (deviceRecord.getMode()) {
            case 1:
                tvSetting.setVisibility(View.GONE);
                leftTime = CTW3Utils.calculateWxFilterLeftDays(deviceRecord.getFilterPercent(), 1, 0, deviceRecord.getMode());
                break;
            case 2:
                tvSetting.setVisibility(View.VISIBLE);
                leftTime = CTW3Utils.calculateWxFilterLeftDays(deviceRecord.getFilterPercent(), deviceRecord.getSettings().getSmartWorkingTime(), deviceRecord.getSettings().getSmartSleepTime(), deviceRecord.getMode());
                break;
            case 3:
                tvSetting.setVisibility(View.VISIBLE);
                leftTime = CTW3Utils.calculateWxFilterLeftDays(deviceRecord.getFilterPercent(), deviceRecord.getSettings().getBatteryWorkingTime(), deviceRecord.getSettings().getBatterySleepTime(), deviceRecord.getMode());
                break;
        }

        // Plural unit only above 1, so 0 and 1 take the singular.
        String unit = CommonUtils.getApplicationString(leftTime > 1 ? R.string.Unit_days : R.string.Unit_day);
        String content = leftTime + unit;
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.About) + content);
        // Each span range is the first indexOf match of the number's digits in the whole text,
        // prefix included; with a six-character prefix and leftTime 12 the span covers 6 to 8.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                spannableString.toString().indexOf(String.valueOf(leftTime)),
                spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f),
                spannableString.toString().indexOf(String.valueOf(leftTime)),
                spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                spannableString.toString().indexOf(String.valueOf(leftTime)),
                spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDay.setText(spannableString);

        // Pump count for today's run time from the presenter, truncated to int.
        int countPump = (int) mPresenter.calculateWxEnergyForType(1, "CTW3", deviceRecord.getTodayPumpRunTime());
        mPresenter.calculateWxEnergyForType(2, "CTW3", deviceRecord.getTodayPumpRunTime());

        // Negative results are shown as 0.
        countPump = countPump > 0 ? countPump : 0;
        content = countPump + CommonUtils.getApplicationString(countPump > 1 ? R.string.Unit_times : R.string.Unit_time);
        spannableString = new SpannableString(getResources().getString(R.string.About) + content);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(spannableString);
        // Re-applies the stored energy configuration so battery-days uses this record's settings
        // and charge.
        if (ctw3EnergyCalculation != null) {
            refreshEnergyCalculation(ctw3EnergyCalculation);
        }
    }


    @Override
    public void refreshEnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation) {
        // Stored before the null check, so a null clears the saved configuration and stops
        // measureTime from re-applying it.
        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        if (ctw3EnergyCalculation == null) {
            return;
        }
        if (ctw3PowerManagerWindow != null) {
            // Feeds the popup the smart working and sleep times and the new energy configuration.
            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
            ctw3PowerManagerWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }
        // Working minutes per day: 1440 divided by one work-plus-sleep cycle, times the working
        // part; working 60 and sleep 300 give 1440/360 × 60 = 240, and 240 × 60 = 14400 in the
        // next line.
        float dayOfWorkTime = (1440f / (ctw3Record.getSettings().getBatterySleepTime() + ctw3Record.getSettings().getBatteryWorkingTime())) * ctw3Record.getSettings().getBatteryWorkingTime();
        float workingTime = dayOfWorkTime * 60;
        // Days = total battery × charge fraction ÷ ((standby avg + near avg + working time ×
        // (189.5 + 21)) ÷ 3600); total 1000 at 50% over a bracket of 36000 gives 500 ÷ 10 = 50. A
        // zero cycle makes the float math Infinity or NaN, which the int cast turns into 0.
        int countPump = (int) (ctw3EnergyCalculation.getEnergyConfig().getTotalBattery() * (ctw3Record.getElectricity().getBatteryPercent() * 1f / 100) / ((ctw3EnergyCalculation.getEnergyConfig().getStandbyAvg() + ctw3EnergyCalculation.getEnergyConfig().getNearAvg() + (workingTime * (189.5f + 21))) / 3600.0));
        // Shown value never exceeds 240.
        if (countPump > 240) {
            countPump = 240;
        }
        String unit = CommonUtils.getApplicationString(countPump > 1 ? R.string.Unit_days : R.string.Unit_day);
        String content = countPump + unit;
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.About) + content);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // More than 7 days uses the normal colour; 7 or fewer is shown in warning red.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(countPump > 7 ? R.color.light_black : R.color.ctw3_warn_red)),
                spannableString.toString().indexOf(String.valueOf(countPump)),
                spannableString.toString().indexOf(String.valueOf(countPump)) + String.valueOf(countPump).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBatteryDay.setText(spannableString);

        // Second text for the battery-left row: bold at 1.6× over number and unit together, with
        // colour set on the whole TextView instead of by span.
        spannableString = new SpannableString(getResources().getString(R.string.About) + content);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                spannableString.toString().indexOf(String.valueOf(content)),
                spannableString.toString().indexOf(String.valueOf(content)) + String.valueOf(content).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.6f),
                spannableString.toString().indexOf(String.valueOf(content)),
                spannableString.toString().indexOf(String.valueOf(content)) + String.valueOf(content).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBatteryLeft.setTextColor(getResources().getColor(countPump > 7 ? R.color.light_black : R.color.ctw3_warn_red));
        tvBatteryLeft.setText(spannableString);

    }


}
