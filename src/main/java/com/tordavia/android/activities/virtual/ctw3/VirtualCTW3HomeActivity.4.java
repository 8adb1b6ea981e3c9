package com.tordavia.android.activities.virtual.ctw3;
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
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Home screen for the virtual CTW3 device. It renders one CTW3Record at a time and implements the
 * listeners for its windows, histogram and record list.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter>
        implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    private LinearLayout llAccessoryConsumables;
    private RelativeLayout rlFilterElementState;
    private ImageView ivPersistentIcon;
    private TextView tvPersistentIcon;
    private AnimationDrawable animationDrawable;
    private ImageView ivBatteryStatus;
    /**
     * True once this screen has auto-opened the power window. It stops later refreshes from
     * resetting the window's times.
     */
    private boolean isOpenPowerManger = false;
    private ImageView ivHomeDeviceIcon,ivCustomizeIcon, ivInductionIcon, ivPauseIcon, ivHomeDeviceAnimationIcon;
    private TextView tvPurifiedWater, tvCleanReminder,tvSmartWorkSetting, tvPauseIcon,  tvLeft, tvDeviceWaterState,tvWarnText, tvUpdateTip,tvSmartMode,tvStandardMode,tvPowerManagerSetting,tvPowerMangerPrompt,tvElectricityToday,tvElectricityTodayPrompt,tvSyncData;
    private TextView tvTodayDrinkTimes, tvTodayAverageDuration;
    private ImageView ivTodayDrinkTimes, ivTodayAverageDuration;
    private RelativeLayout rlCleanGuide,rlBattery;
    private RelativeLayout rlPowerManagerTitle,wave,waveDisturb;
    private ImageView ivBattery;
    private ImageView ivDontDisturb,ivBleConnect;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private View viewMask;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    /**
     * Limits the power window auto-open to once per activity instance.
     */
    private boolean isFirstShowPower;
    private long deviceId;
    /**
     * Filter days left, recomputed on each connected refresh from the mode and times.
     */
    private int leftTime;
    private CTW3Record ctw3Record;
    private LinearLayout rlViewProduct;
    private LinearLayout llDontDisturb;
    private LinearLayout llDontDisturbContent;
    /**
     * Codes of the warnings currently shown. The instance is reused across refreshes.
     */
    private ArrayList<Integer> errorList = new ArrayList<>();
    private ImageView toolbarSetting;
    private TextView toolbarTitle;


    /**
     * Rebuilds the whole home screen from one record. Later blocks deliberately overwrite earlier
     * ones, so moving steps changes which state wins.
     */
    @Override
    public void setupViews(CTW3Record ctw3) {
        // A null record is ignored, and the views keep showing the previous record.
        if (ctw3 == null) {
            return;
        }
        this.ctw3Record = ctw3;
        // The list is cleared on every refresh so codes from an earlier record don't pile up. The
        // click listener at 329 reads this same field, so it always sends the latest codes.
        errorList.clear();
        setTitle(getResources().getString(R.string.Device_ctw3_name));
        toolbarTitle.setText(getResources().getString(R.string.Device_ctw3_name));
        DeviceCenterUtils.isCTW3NeedOtaById(ctw3.getDeviceId());
        toolbarSetting.setImageResource(R.drawable.btn_setting);
        ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvUpdateTip.setVisibility(View.GONE);
        tvSyncData.setVisibility(View.GONE);
        ivBleConnect.setVisibility(View.GONE);
        ivDontDisturb.setVisibility(View.GONE);

        // The product row appears only when the presenter has a device URL.
        if (TextUtils.isEmpty(mPresenter.getDeviceUrl())) {
            rlViewProduct.setVisibility(View.GONE);
        } else {
            rlViewProduct.setVisibility(View.VISIBLE);
        }

        tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, String.valueOf(System.currentTimeMillis())));

        if (!TextUtils.isEmpty(ctw3.getSyncTime())) {
            tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, CommonUtils.getDisplayTimeFromDate(this, ctw3.getSyncTime())));
        } else {
            tvSyncData.setText(getResources().getString(R.string.Sync_data));
        }
        // On a shared device of type 24, the clean reminder cannot be tapped and loses its
        // drawables.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this,deviceId,24)) {
            tvCleanReminder.setClickable(false);
            tvCleanReminder.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        llAccessoryConsumables.setVisibility(View.GONE);
        // The daily comparison is shown only when it has daily data. Otherwise zero placeholders
        // are shown with their trend icons hidden.
        if (ctw3DrinkCompareResult != null && ctw3DrinkCompareResult.getDailyCompare() != null) {
            refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
        } else {
            String df = getResources().getString(R.string.Unit_time);
            SpannableString spannableString = new SpannableString("0 " + df);
            // Bold and 2.3x cover the "0 " prefix, digit plus space, and leave the unit text at
            // normal size.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf("0 "), spannableString.toString().indexOf("0 ") + "0 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(2.3f), spannableString.toString().indexOf("0 "), spannableString.toString().indexOf("0 ") + "0 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTodayDrinkTimes.setText(spannableString);
            ivTodayDrinkTimes.setVisibility(View.GONE);

            //平均饮用时长
            String df1 = getResources().getString(R.string.Unit_seconds_short);
            SpannableString spannableString1 = new SpannableString("0 " + df1);
            // indexOf("0 " + df1) is 0 and String.valueOf(0).length() is 1, so bold and 2.5x cover
            // only the digit. For "0 " + unit, the span is [0, 1).
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD), spannableString1.toString().indexOf("0 " + df1), spannableString1.toString().indexOf("0 " + df1) + String.valueOf(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new RelativeSizeSpan(2.5f), spannableString1.toString().indexOf("0 " + df1), spannableString1.toString().indexOf("0 " + df1) + String.valueOf(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTodayAverageDuration.setText(spannableString1);
            ivTodayAverageDuration.setVisibility(View.GONE);
        }
        rlBattery.setVisibility(View.GONE);
        // The same ≤20 threshold as the icon buckets below picks the red lightning.
        int resId = ctw3.getElectricity().getBatteryPercent() <= 20 ? R.drawable.ctw3_battery_red_lightning :  R.drawable.ctw3_battery_green_lightning;
        ivBatteryStatus.setImageResource(resId);
        // The charging status icon is hidden in mode 3 only.
        ivBatteryStatus.setVisibility(ctw3.getMode() == 3 ? View.GONE : View.VISIBLE);
        // electricStatus 0 labels the figure as battery left; any other value labels it as today's
        // electricity.
        tvElectricityTodayPrompt.setText(getResources().getString(ctw3.getStatus().getElectricStatus() == 0 ? R.string.Battery_left : R.string.Electricity_today));
        rlBattery.setBackgroundResource(R.drawable.soild_battery_green_corners_12);
        // Battery icon buckets are ≤20, ≤40, ≤60, ≤80 and ≤100. Only ≤20 switches the background
        // to red. A value above 100 keeps whatever icon was set before.
        if (ctw3.getElectricity().getBatteryPercent() <= 20) {
            rlBattery.setBackgroundResource(R.drawable.soild_battery_red_corners_12);
            ivBattery.setImageResource(R.drawable.ctw3_battery_20_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 40) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_40_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 60) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_60_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 80) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_80_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 100) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_100_icon);
        }
        // Once the window has been auto-opened (isOpenPowerManger true), later refreshes no longer
        // push new times into it.
        if (ctw3PowerManagerWindow != null && !isOpenPowerManger) {
            ctw3PowerManagerWindow.setTime(ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3);
        }

        // Everything in this branch is driven by a live connection. The else branch shows the
        // offline layout.
        if (mPresenter.isConnectFlag()) {
           wave.setVisibility(View.VISIBLE);
           waveDisturb.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            ivPauseIcon.setImageResource(ctw3.getStatus().getSuspendStatus() == 0 ? R.drawable.ctw3_resume_icon : R.drawable.ctw3_pause_gray_icon);
            tvPauseIcon.setTextColor(getResources().getColor(ctw3.getStatus().getSuspendStatus() == 0 ? R.color.login_new_blue : R.color.gray));
            tvPauseIcon.setText(getResources().getString(ctw3.getStatus().getSuspendStatus() == 0 ? R.string.Resume_work : R.string.Pause_work));
            // The filter days estimate depends on mode. Mode 1 passes fixed work 1 and sleep 0.
            // Mode 2 uses the smart working and sleep times, and mode 3 uses the battery times.
            if (ctw3.getMode() == 1) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), 1, 0, ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.GONE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Work_all_day));
                }
            } else if (ctw3.getMode() == 2) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                // The plural unit is used only above 1, so values of 0 and 1 take the singular
                // resource.
                String workTimeUnit = ctw3.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String sleepTimeUnit = ctw3.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String language = UserInforUtils.getLanguageLocaleString(this);
                // For zh_CN no space goes between number and unit. Other locales get one, so 5
                // becomes "5" + unit or "5 " + unit.
                boolean isChinese = "zh_CN".equals(language);
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, ctw3.getSettings().getSmartWorkingTime() + (isChinese ? "" : " ") + workTimeUnit, ctw3.getSettings().getSmartSleepTime() + (isChinese ? "" : " ") + sleepTimeUnit));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
                // Auto-open the power window at most once per activity instance, and only in mode
                // 2 while connected. It is skipped when the stored CTW3_WINDOW_IS_FIRST flag is
                // true or the window is already showing.
                if (ctw3PowerManagerWindow != null && !DataHelper.getBooleanSF(this, "CTW3_WINDOW_IS_FIRST") && !ctw3PowerManagerWindow.isShowing() && !isFirstShowPower) {
                    // Both flags are set before show(), so a refresh arriving while the window is
                    // open neither re-opens it nor resets its times.
                    isOpenPowerManger = true;
                    isFirstShowPower = true;
                    ctw3PowerManagerWindow.setTime(ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3);
                    ctw3PowerManagerWindow.show(getWindow().getDecorView());
                }
            } else if (ctw3.getMode() == 3) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), ctw3.getSettings().getBatteryWorkingTime(), ctw3.getSettings().getBatterySleepTime(), ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    // In mode 3, the battery working and sleep values are formatted by
                    // calcStayTimeStr rather than the plain number-plus-unit used in mode 2.
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization,CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatteryWorkingTime()),CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatterySleepTime())));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            }
            tvWarnText.setVisibility(View.GONE);
            measureTime(ctw3);
            // This runs after the mode block so that no-disturb overrides the ripple and the mode
            // text set above.
            if (isNotDisturb()) {
                wave.setVisibility(View.GONE);
                waveDisturb.setVisibility(View.VISIBLE);
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.w5_home_black_33));
                tvSmartWorkSetting.setText(getResources().getString(R.string.Temporarily_stops_water));
                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.window_end_color));
            } else {
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.light_black));
            }
            // getRawOffset() excludes daylight saving, so this compares the zone's standard offset
            // in hours with the device's value. For example, 19800000 ms / 3600000 = 5.5. The
            // float division keeps half-hour zones, so 5.5 must match exactly. While daylight
            // saving is in effect, the phone's current offset is not what gets compared.
            if ((long) TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f) != ctw3.getTimezone()) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Time_zone_is_different));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                // Each warning queues a code for DeviceAbnormalListActivity.
                errorList.add(10);
            }
            if (ctw3.getFilterWarning() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                // The instanceof check guards the cast, since the icon may hold a static drawable.
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(9);
            }
            if (ctw3.getLowBattery() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Ctw3_error_low_power));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(8);
            }
            // Water lack also hides the ripple view, which may already be gone from the no-disturb
            // check.
            if (ctw3.getLackWarning() == 1) {
                wave.setVisibility(View.GONE);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(7);
            }
            if (ctw3.getModuleStatus() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Control_module_no_installed_tips));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(11);
            }

            // A breakdown greys out all three mode icons and text and shows the mask, overriding
            // the colours chosen per mode above. It shows no right arrow, unlike the other
            // warnings.
            if (ctw3.getBreakdownWarning() != 0) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                viewMask.setVisibility(View.VISIBLE);
                switch (ctw3.getBreakdownWarning()) {
                    case 1:
                        tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                        break;
                    case 4:
                        // Only the pump-uninstalled message carries a trailing " >" marker.
                        tvWarnText.setText(getResources().getString(R.string.Ctw3_error_pump_uninstall_prompt) + " >");
                        break;
                    default:
                        tvWarnText.setText(getResources().getString(R.string.Device_error_prompt));
                        break;
                }
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                // The breakdown value itself is queued, so any nonzero code reaches the abnormal
                // list.
                errorList.add(ctw3.getBreakdownWarning());
            }

            // Each warning above overwrites tvWarnText, so only the last one that applies is
            // shown. Precedence is breakdown, then module, lack, low battery, filter, time zone.
            // The tip counts the others, so three queued codes show "2".
            if (errorList != null && errorList.size() > 1) {
                tvUpdateTip.setVisibility(View.VISIBLE);
                tvUpdateTip.setText(getResources().getString(R.string.Have_mistake_to_handle, String.valueOf(errorList.size() - 1)));
                tvUpdateTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This passes type 24 and the current errorList to the abnormal list
                        // screen.
                        launchActivity(DeviceAbnormalListActivity.newIntent(VirtualCTW3HomeActivity.this, 24, deviceId, errorList));
                    }
                });
            }
            // The drawable is set again on every refresh, and animationDrawable always points at
            // the one currently in the view.
            ivHomeDeviceAnimationIcon.setImageResource(R.drawable.ctw3_animation_drawable);
            animationDrawable = (AnimationDrawable) ivHomeDeviceAnimationIcon.getDrawable();
            //已经下电 出水状态是暂停状态 设备待机不显示 水波纹动图
            if (ctw3.getStatus().getPowerStatus() == 0 || ctw3.getStatus().getSuspendStatus() == 0 || ctw3.getLackWarning() == 1 || (ctw3.getSettings().getNoDisturbingSwitch() == 1 && ctw3.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
                ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            } else {
                // When powered on in mode 2 or 3 with runStatus 0, the device is idle between
                // cycles, so no ripple is shown.
                if (ctw3.getStatus().getPowerStatus() == 1 && (ctw3.getMode() == 2 || ctw3.getMode() == 3) && ctw3.getStatus().getRunStatus() == 0 ) {//上电 自动模式下待机
                    animationDrawable.stop();
                    ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
                } else {
                    ivHomeDeviceAnimationIcon.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }
            // The no-disturb card is expanded and filled only when the switch is on.
            if (ctw3.getSettings().getNoDisturbingSwitch() == 1) {
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
                newDeviceDontDisturb(ctw3);
                llDontDisturbContent.setVisibility(View.VISIBLE);

            } else {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_close_icon);
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
                llDontDisturbContent.setVisibility(View.GONE);

            }

        } else {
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

            if (ctw3.getStatus().getPowerStatus() != 0 && ctw3.getMode() == 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // The mode text is still shown while disconnected. Modes other than 1 to 3 leave the
            // previous text.
            switch (ctw3.getMode()) {
                case 1:
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Work_all_day));
                    }
                    break;
                case 2:
                    String workTimeUnit = ctw3.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String sleepTimeUnit = ctw3.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String language = UserInforUtils.getLanguageLocaleString(this);
                    boolean isChinese = "zh_CN".equals(language);
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, ctw3.getSettings().getSmartWorkingTime() + (isChinese ? "" : " ") + workTimeUnit, ctw3.getSettings().getSmartSleepTime() + (isChinese ? "" : " ") + sleepTimeUnit));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
                case 3:
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization,CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatteryWorkingTime()),CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatterySleepTime())));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
            }
        }

        // Status text precedence is power off, then no-disturb, then water lack, then run state.
        // Both the filter and clean-guide rows are hidden in every branch.
        if (ctw3.getStatus().getPowerStatus() == 0) {
            rlFilterElementState.setVisibility(View.GONE);
            rlCleanGuide.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Power_off));
        } else if (isNotDisturb()) {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Do_not_disturbing));

        } else if (ctw3.getLackWarning() == 1) {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
        } else {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            // Within run state, runStatus 1 wins. Otherwise suspendStatus 0 reads as pausing, and
            // anything else reads as dormant.
            if (ctw3.getStatus().getRunStatus() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            } else if (ctw3.getStatus().getSuspendStatus() == 0) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
            } else  {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
            }
        }
        // The filter is shown as low when the device flags it or reports 10% or less. For example,
        // 10 is low and 11 is full.
        if (ctw3.getFilterWarning() == 1 || ctw3.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }
        //清洗提醒
        RemindDetail schedule = ctw3.getSchedule();
        // A schedule in the past turns the reminder red. An unparsable time falls back to "--" in
        // the normal colour.
        if (schedule != null) {
            try {
                Date date = DateUtil.parseISO8601Date(schedule.getTime());
                if (date.compareTo(new Date()) < 0) {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.remind_warn_red));
                } else {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                }
                // SimpleDateFormat here uses the phone's default locale and time zone for
                // month/day.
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
        tvCleanReminder.setVisibility(View.GONE);
        refreshEnergyCalculation(ctw3EnergyCalculation);
    }
}
