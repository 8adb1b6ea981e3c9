package com.tordavia.android.activities.tordaviaBleDevice.ctw3;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceAbnormalListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Function: CTW3首页
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    ImageView toolbarSetting;

    TextView toolbarTitle;

    ImageView ivTodayDrinkTimes;

    TextView tvTodayDrinkTimes;

    ImageView ivTodayAverageDuration;

    TextView tvTodayAverageDuration;

    TextView tvBattery;

    TextView tvLeft;

    ImageView ivPersistentIcon;

    ImageView ivInductionIcon;

    ImageView ivCustomizeIcon;

    TextView tvPersistentIcon;

    TextView tvSmartMode;

    TextView tvStandardMode;

    TextView tvSyncData;

    TextView tvPurifiedWater;

    TextView tvElectricityToday;
    TextView tvElectricityTodayPrompt;

    TextView tvUpdateTip;

    RelativeLayout wave;

    RelativeLayout waveDisturb;
    ImageView ivBatteryStatus;

    ImageView ivHomeDeviceIcon;

    ImageView ivHomeDeviceAnimationIcon;

    ImageView ivBattery;

    TextView tvWarnText;

    TextView tvDeviceWaterState;

    RelativeLayout rlFilterElementState;

    ImageView induceOutWaterCheckbox;

    RelativeLayout rlBattery;

    RelativeLayout rlPowerManagerTitle;

    TextView tvPowerMangerPrompt;

    TextView tvSmartWorkSetting;

    ImageView ivPauseIcon;

    TextView tvPauseIcon;

    TextView tvPowerManagerSetting;

    View viewMask;

    RelativeLayout rlCleanGuide;

    TextView tvCleanReminder;

    LinearLayout llDontDisturbContent;

    LinearLayout llDontDisturb;

    RelativeLayout rlInduceOutWater;

    LinearLayout llAccessoryConsumables;

    ImageView ivDontDisturb;

    TextView tvUvc;

    /**
     * Codes of the conditions found on the latest refresh, passed to the abnormal list screen.
     */
    private ArrayList<Integer> errorList = new ArrayList<>();
    /**
     * Estimated filter days left, recomputed for the current mode on each connected refresh.
     */
    private int leftTime;
    /**
     * True once the power manager window has been opened automatically. While set, refreshes do
     * not push new times into the window.
     */
    private boolean isOpenPowerManger;
    private CTW3Record ctw3Record;
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    private AnimationDrawable animationDrawable; //工作状态动画
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    /**
     * Keeps the automatic power manager window to a single showing per activity instance.
     */
    private boolean isFirstShowPower;
    private long deviceId;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;

    @Override
    public void setupViews(CTW3Record ctw3Record) {
        // A null record returns at once and leaves every view and the stored record unchanged.
        if (ctw3Record == null) {
            return;
        }
        this.ctw3Record = ctw3Record;
        // Errors are re-added on every refresh. Without clearing, codes would repeat and the count
        // in the extra-error tip would keep growing.
        errorList.clear();
        setTitle(this.ctw3Record.getName());
        toolbarTitle.setText(ctw3Record.getName());
        // The settings button carries a notify dot while an OTA update is pending for this device
        // id.
        toolbarSetting.setImageResource(DeviceCenterUtils.isCTW3NeedOtaById(ctw3Record.getDeviceId()) ?
                R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);

        ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvUpdateTip.setVisibility(View.GONE);

        tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, String.valueOf(System.currentTimeMillis())));
        // Type codes 1 and 3 use the standard device image and 2 and 4 the "100" image. Only 3 and
        // 4 show the UVC label. Any other code leaves the image and label as they were.
        if (ctw3Record.getTypeCode() == 1) {
            tvUvc.setVisibility(View.GONE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 2) {
            tvUvc.setVisibility(View.GONE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_100_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 3) {
            tvUvc.setVisibility(View.VISIBLE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 4) {
            tvUvc.setVisibility(View.VISIBLE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_100_home_device_icon);
        }
        if (!TextUtils.isEmpty(ctw3Record.getSyncTime())) {
            tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, CommonUtils.getDisplayTimeFromDate(this, ctw3Record.getSyncTime())));
        } else {
            tvSyncData.setText(getResources().getString(R.string.Sync_data));
        }

        // On a shared device of type 24 the clean reminder cannot be tapped, and its arrow
        // drawable is removed.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 24)) {
            tvCleanReminder.setClickable(false);
            tvCleanReminder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The consumables entry is shown only when a purchase URL exists for device type 24.
        llAccessoryConsumables.setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)) ? View.GONE : View.VISIBLE);

        if (ctw3DrinkCompareResult == null || ctw3DrinkCompareResult.getDailyCompare() == null) {
            String notXTime = getResources().getString(R.string.Unit_time);
            int totalTimes = 0;
            String timeText = "";
            SpannableString spanText = null;
            timeText = "" + totalTimes + " " + notXTime;
            spanText = new SpannableString(timeText);
            // With no comparison data the label reads "0 " plus the unit. indexOf("0 ") is 0 and
            // the end is 0 + 2 = 2, so bold and 2.3x size cover the digit and the following space.
            spanText.setSpan(new StyleSpan(Typeface.BOLD), spanText.toString().indexOf("" + totalTimes + " "), spanText.toString().indexOf("" + totalTimes + " ") + ("" + totalTimes + " ").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RelativeSizeSpan(2.3f), spanText.toString().indexOf("" + totalTimes + " "), spanText.toString().indexOf("" + totalTimes + " ") + ("" + totalTimes + " ").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTodayDrinkTimes.setText(spanText);
            ivTodayDrinkTimes.setVisibility(View.GONE);

            String unitTime = getResources().getString(R.string.Unit_seconds_short);
            int averangeTime = 0;
            String timeText2 = "";
            SpannableString spanText2 = null;
            timeText2 = "" + averangeTime + " " + unitTime;
            spanText2 = new SpannableString(timeText2);
            // Here the span starts at the index of the whole string (0) and ends after
            // String.valueOf(0).length() = 1 character. Only the digit is bold and 2.5x; the space
            // and unit stay normal.
            spanText2.setSpan(new StyleSpan(Typeface.BOLD), spanText2.toString().indexOf("" + averangeTime + " " + unitTime),
                    spanText2.toString().indexOf("" + averangeTime + " " + unitTime) + String.valueOf(averangeTime).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText2.setSpan(new RelativeSizeSpan(2.5f), spanText2.toString().indexOf("" + averangeTime + " " + unitTime),
                    spanText2.toString().indexOf("" + averangeTime + " " + unitTime) + String.valueOf(averangeTime).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTodayAverageDuration.setText(spanText2);
            ivTodayAverageDuration.setVisibility(View.GONE);
        } else {
            refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
        }

        tvBattery.setText(getResources().getString(R.string.Battery) + " " + ctw3Record.getElectricity().getBatteryPercent() + "%");
        // A battery at 20% or below gets the red lightning icon. 21% gets green.
        int batteryIcon = ctw3Record.getElectricity().getBatteryPercent() <= 20 ? R.drawable.ctw3_battery_red_lightning : R.drawable.ctw3_battery_green_lightning;
        ivBatteryStatus.setImageResource(batteryIcon);
        // The charge-state icon is hidden in smart mode (mode 3).
        ivBatteryStatus.setVisibility(ctw3Record.getMode() == 3 ? View.GONE : View.VISIBLE);
        // electricStatus 0 labels the value as remaining battery. Any other value labels it as
        // today's electricity.
        tvElectricityTodayPrompt.setText(getResources().getString(ctw3Record.getStatus().getElectricStatus() == 0 ? R.string.Battery_left : R.string.Electricity_today));
        rlBattery.setBackgroundResource(R.drawable.soild_battery_green_corners_12);
        // The background is reset to green first so a recovered battery does not keep red. Only
        // the lowest band (20 or below) switches it back to red.
        if (ctw3Record.getElectricity().getBatteryPercent() <= 20) {
            rlBattery.setBackgroundResource(R.drawable.soild_battery_red_corners_12);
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

        if (ctw3PowerManagerWindow != null && !isOpenPowerManger) {
            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record);
        }

        if (mPresenter.isConnectFlag()) {
            measureTime(ctw3Record);
            wave.setVisibility(View.VISIBLE);
            waveDisturb.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            // The pause control reflects suspendStatus. At 0 (paused) it shows the resume icon,
            // blue text and Resume_work. Otherwise it shows the grey pause icon and Pause_work.
            ivPauseIcon.setImageResource(ctw3Record.getStatus().getSuspendStatus() == 0 ? R.drawable.ctw3_resume_icon : R.drawable.ctw3_pause_gray_icon);
            tvPauseIcon.setTextColor(ctw3Record.getStatus().getSuspendStatus() == 0 ? getResources().getColor(R.color.login_new_blue) : getResources().getColor(R.color.gray));
            tvPauseIcon.setText(ctw3Record.getStatus().getSuspendStatus() == 0 ? getResources().getString(R.string.Resume_work) : getResources().getString(R.string.Pause_work));
            if (ctw3Record.getTypeCode() == 1 || ctw3Record.getTypeCode() == 2) {
                rlBattery.setVisibility(View.VISIBLE);
            } else {
                rlBattery.setVisibility(View.VISIBLE);
            }
            if (ctw3Record.getMode() == 1) { // 常流
                // Constant flow counts as always working. It is passed working time 1 and sleep
                // time 0, so the filter estimate assumes no idle time.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), 1, 0, ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.GONE);
                tvPowerMangerPrompt.setVisibility(View.GONE);

                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));

                // suspendStatus 0 means paused. The work line then prompts to resume and drops its
                // side drawable.
                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
                }

            } else if (ctw3Record.getMode() == 2) { // 间歇
                // Intermittent mode estimates filter life from the smart working and sleep times.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.VISIBLE);

                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));

                // Plural units are used only above 1, so 0 and 1 both use the singular. For
                // example, 1 gives "1" plus Unit_minute and 5 gives "5" plus Unit_minutes.
                String workingTimeUnit = ctw3Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String sleepTimeUnit = ctw3Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                // For zh_CN no space goes between the number and the unit. Every other locale gets
                // one space.
                boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
                // The inductive-outflow switch shows on only when the smart inductive flag is
                // exactly 1.
                if (ctw3Record.getSettings().getSmartInductiveSwitch() == 1) {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_blue_switch_on);
                } else {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_gray_switch_off);
                }

                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, "" + ctw3Record.getSettings().getSmartWorkingTime()
                            + (isZh ? "" : " ") + workingTimeUnit, "" + ctw3Record.getSettings().getSmartSleepTime() + (isZh ? "" : " ") + sleepTimeUnit));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                if (ctw3PowerManagerWindow != null && !DataHelper.getBooleanSF(this, "CTW3_WINDOW_IS_FIRST") && !ctw3PowerManagerWindow.isShowing() && !isFirstShowPower) {
                    isOpenPowerManger = true;
                    isFirstShowPower = true;
                    ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record);
                    ctw3PowerManagerWindow.show(getWindow().getDecorView());
                }
            } else if (ctw3Record.getMode() == 3) {  // 智能模式
                // Smart mode estimates filter life from the battery working and sleep times
                // instead.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), ctw3Record.getSettings().getBatteryWorkingTime(), ctw3Record.getSettings().getBatterySleepTime(), ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                rlBattery.setVisibility(View.VISIBLE);

                // Smart mode reads its own battery inductive flag, not the smart one used in mode
                // 2.
                if (ctw3Record.getSettings().getBatteryInductiveSwitch() == 1) {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_blue_switch_on);
                } else {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_gray_switch_off);
                }

                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatteryWorkingTime()),
                            CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatterySleepTime())));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // tvWarnText is hidden first, and each check below overwrites its text and icons. When
            // several conditions hold, the last one wins on screen: time zone, filter, low
            // battery, water lack, module, then breakdown. errorList still records every match, in
            // that order.
            tvWarnText.setVisibility(View.GONE);

            // This runs after the mode branches on purpose. In do-not-disturb it replaces the wave
            // and the work-setting text that the mode branch just set.
            if (isNotDisturb()) {
                wave.setVisibility(View.GONE);
                waveDisturb.setVisibility(View.VISIBLE);
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.w5_home_black_33));
                tvSmartWorkSetting.setText(getResources().getString(R.string.Temporarily_stops_water));
                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.window_end_color));

            } else {
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.light_black));
            }

            // A record whose time zone differs from the phone's gets a warning and error code 10.
            if (!CommonUtils.isSameTimeZoneAsLocal(ctw3Record.getLocale(), ctw3Record.getTimezone())) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Time_zone_is_different));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(10);
            }
            if (ctw3Record.getFilterWarning() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                // The cast runs only if the device icon currently holds an AnimationDrawable. A
                // plain image here would otherwise throw ClassCastException.
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(9);
            }
            if (ctw3Record.getLowBattery() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Ctw3_error_low_power));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(8);
            }
            // A water-lack record hides the wave in addition to showing the warning.
            if (ctw3Record.getLackWarning() == 1) {
                wave.setVisibility(View.GONE);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(7);
            }
            if (ctw3Record.getModuleStatus() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Control_module_no_installed_tips));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(11);
            }
            // Any nonzero breakdown code greys all three mode icons and masks the controls. Code 1
            // is a power error, code 4 asks about the pump, and every other code gets the generic
            // device-error text.
            if (ctw3Record.getBreakdownWarning() != 0) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                viewMask.setVisibility(View.VISIBLE);
                switch (ctw3Record.getBreakdownWarning()) {
                    case 1://电源故障
                        tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                        break;
                    case 4:
                        tvWarnText.setText(getResources().getString(R.string.Ctw3_error_pump_uninstall_prompt) + " >");
                        break;
                    default:
                        tvWarnText.setText(getResources().getString(R.string.Device_error_prompt));
                        break;
                }
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                // The raw breakdown code is stored, not a fixed code like the checks above.
                errorList.add(ctw3Record.getBreakdownWarning());
            }
            // The extra-error tip shows the size minus one, because one error is already on
            // tvWarnText. With 3 errors it reports 2 more. It is hidden at the top of every call,
            // so it stays visible only while this threshold is met. The click listener reads the
            // errorList field when tapped, so it always passes the list from the latest refresh.
            if (errorList != null && errorList.size() > 1) {
                tvUpdateTip.setVisibility(View.VISIBLE);
                tvUpdateTip.setText(getResources().getString(R.string.Have_mistake_to_handle, String.valueOf(errorList.size() - 1)));
                tvUpdateTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchActivity(DeviceAbnormalListActivity.newIntent(
                                CTW3HomeActivity.this, 24, deviceId, errorList));
                    }
                });
            }

            //设备运行
            ivHomeDeviceAnimationIcon.setImageResource(R.drawable.ctw3_animation_drawable);
            animationDrawable = (AnimationDrawable) ivHomeDeviceAnimationIcon.getDrawable();
            // The running animation stops if any of these hold: power is off, the device is paused
            // (suspendStatus 0), water is lacking, or the no-disturb switch is on and the night
            // no-disturb window is active.
            if (ctw3Record.getStatus().getPowerStatus() == 0 || ctw3Record.getStatus().getSuspendStatus() == 0 ||
                    ctw3Record.getLackWarning() == 1 || (ctw3Record.getSettings().getNoDisturbingSwitch() == 1 && ctw3Record.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
                ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            } else {
                // In modes 2 and 3 the pump cycles. A powered device with runStatus 0 is in its
                // sleep phase, so the animation is hidden as well.
                if (ctw3Record.getStatus().getPowerStatus() == 1 && (ctw3Record.getMode() == 2 || ctw3Record.getMode() == 3) &&
                        ctw3Record.getStatus().getRunStatus() == 0) {
                    animationDrawable.stop();
                    ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
                } else {
                    ivHomeDeviceAnimationIcon.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            // With the no-disturb switch on, the card gets its filled background and the detail
            // content.
            if (ctw3Record.getSettings().getNoDisturbingSwitch() == 1) {
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
                newDeviceDontDisturb(ctw3Record);
                llDontDisturbContent.setVisibility(View.VISIBLE);
            } else {
                // With the switch off, the card is transparent, shows the closed icon and hides
                // its content.
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_close_icon);
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
                llDontDisturbContent.setVisibility(View.GONE);
            }
        } else { // 断开
            // When disconnected, the no-disturb card shows the unavailable icon. Mode controls are
            // greyed and masked, and live values show "- -".
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
            llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
            llDontDisturbContent.setVisibility(View.GONE);
            tvPowerManagerSetting.setVisibility(View.GONE);
            ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            rlPowerManagerTitle.setVisibility(View.VISIBLE);
            wave.setVisibility(View.GONE);
            viewMask.setVisibility(View.VISIBLE);
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            ivPauseIcon.setImageResource(R.drawable.ctw3_pause_gray_icon);
            ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
            ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
            ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
            tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            tvPauseIcon.setTextColor(getResources().getColor(R.color.gray));
            tvLeft.setText("- -");
            tvPurifiedWater.setText("- -");

            if (ctw3EnergyCalculation == null) {
                tvElectricityToday.setText("- -");
            } else {
                refreshEnergyCalculation(ctw3EnergyCalculation);
            }
            tvElectricityToday.setText("- -");
            if (ctw3Record.getStatus().getPowerStatus() == 0 || ctw3Record.getMode() != 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Even when disconnected, the work-setting line still describes the last known mode
            // from the record. Suspended devices show the resume prompt instead.
            switch (ctw3Record.getMode()) {
                case 1://常流
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
                    }
                    break;
                case 2: // 间歇
                    String workingTimeUnit = ctw3Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String sleepTimeUnit = ctw3Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, "" + ctw3Record.getSettings().getSmartWorkingTime()
                                + (isZh ? "" : " ") + workingTimeUnit, "" + ctw3Record.getSettings().getSmartSleepTime() + (isZh ? "" : " ") + sleepTimeUnit));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                case 3: // 智能模式
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatteryWorkingTime()),
                                CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatterySleepTime())));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }

        }


        // This block runs for both connected and disconnected records. The state text follows a
        // fixed priority: power off, then do-not-disturb, then water lack, then working / paused /
        // dormant.
        if (ctw3Record.getStatus().getPowerStatus() == 0) {
            rlFilterElementState.setVisibility(View.GONE);
            rlCleanGuide.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Power_off));
        } else if (isNotDisturb()) {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Do_not_disturbing));
        } else if (ctw3Record.getLackWarning() == 1) {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
        } else {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            // When not running, suspendStatus 0 means paused. Any other value means the device is
            // in its interval sleep.
            if (ctw3Record.getStatus().getRunStatus() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            } else {
                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
                } else {
                    tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
                }
            }
        }

        // The filter shows as low if the device flags it or the percent is 10 or below. For
        // example, 10 shows low and 11 shows full.
        if (ctw3Record.getFilterWarning() == 1 || ctw3Record.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }

        RemindDetail remindDetail = ctw3Record.getSchedule();
        if (remindDetail != null) {
            try {
                // A null result or an unparsable time makes compareTo or the parse throw. The
                // catch then falls back to "--" in the normal colour.
                Date date = DateUtil.parseISO8601Date(remindDetail.getTime());
                // A cleaning date already in the past is shown in the warning red.
                if (date.compareTo(new Date()) < 0) {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.remind_warn_red));
                } else {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                }
                // "MM/dd" uses the default locale and time zone, giving month/day such as "03/07".
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + new SimpleDateFormat("MM/dd").format(date));
            } catch (Exception e) {
                tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
                e.printStackTrace();
            }
        } else {
            tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
            tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
        }

        // This runs last for both connected and disconnected records, after every other view has
        // been set.
        refreshEnergyCalculation(ctw3EnergyCalculation);
    }
}
