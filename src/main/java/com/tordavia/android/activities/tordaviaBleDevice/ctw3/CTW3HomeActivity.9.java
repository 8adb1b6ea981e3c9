package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.CustomPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.oversea.R;
import org.simple.eventbus.Subscriber;

public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener,
        CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener,CTW3ConnectStatusWindow.ConnectStatusListener
        ,CTW3Histogram.OnPageChanged,IK3Context {
    CTW3Histogram ctw3Histogram;
    TextView tvElectricityToday;

    Ctw3EnergyCalculation ctw3EnergyCalculation;
    private CTW3Record ctw3Record;
    private long deviceId;
    private DatePickerWindow datePickerWindow;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private MainHandler mainHandler;

    @Override
    public void refreshDatePickerDate() {
        // Only a date picker that is currently visible is refreshed. A hidden or never-created one
        // is left alone.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        // The clicked calendar entry is turned into a page offset, and the histogram moves to that
        // page before the picker closes.
        int offset = DatePickerUtils.getOffset(event.getStr());
        ctw3Histogram.setCurrentItem(offset);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    @Override
    public void refreshEnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation) {
        // A null calculation is ignored entirely. The stored value, the windows and the text all
        // keep their previous state.
        if (ctw3EnergyCalculation == null) {
            return;
        }

        // Open power windows receive every new calculation, whether or not this activity's text
        // changes.
        if (ctw3BatteryModeWindow != null) {
            ctw3BatteryModeWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }
        if (ctw3PowerManagerWindow != null) {
            ctw3PowerManagerWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }

        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        // Only mode 3 rewrites the remaining-time text. In other modes the previous text stays
        // unless the disconnect check below replaces it. ctw3Record must be set before this method
        // runs, since it is dereferenced without a check.
        if (ctw3Record.getMode() == 3) {
            //每天的工作时长
            float workMinutesPerDay = 1440 * 1.0f / (ctw3Record.getSettings().getBatterySleepTime() + ctw3Record.getSettings().getBatteryWorkingTime()) * ctw3Record.getSettings().getBatteryWorkingTime();
            // The formula line above gives working minutes per day as the share of each sleep plus
            // work cycle spent working, times 1440. For example, sleep 10 and work 5 gives 1440 /
            // 15 * 5 = 480. This line scales it by 60, so 480 becomes 28800.
            workMinutesPerDay = workMinutesPerDay * 60f;
            // Estimated daily consumption is linear in the scaled value. For 28800 it is 4.4842 +
            // 0.0585 * 28800 = 1689.2842.
            float todayKWHConsume = (4.4842f + 0.0585f * workMinutesPerDay);
            // Remaining days is 5000 times the battery fraction, divided by the daily consumption,
            // and the cast truncates toward zero. At 80 percent this is 4000 / 1689.2842 = 2.37,
            // shown as 2.
            int leftDays = (int)(5000 * ctw3Record.getElectricity().getBatteryPercent() * 1.0f / 100 / todayKWHConsume);
            // The displayed estimate never exceeds 240 days, however full the battery or short the
            // working time.
            if (leftDays > 240) {
                leftDays = 240;
            }
            // Only values above 1 take the plural unit, so 0 and 1 both use the singular string.
            String unit = leftDays > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day);
            String leftDaysTip = leftDays + unit;
            SpannableString str = new SpannableString(getResources().getString(R.string.About) + leftDaysTip);
            // Each span is placed at the first occurrence of the day count's digits in the
            // combined text. The three spans make it bold, 1.5 times larger, and red when the
            // count is 7 or less.
            str.setSpan(new StyleSpan(Typeface.BOLD), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new RelativeSizeSpan(1.5f), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(leftDays > 7 ? R.color.light_black : R.color.ctw3_warn_red)), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(str);
        }
        // This check runs after the mode 3 text is built, so while disconnected the placeholder
        // always wins over any computed estimate.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }

    @Override
    public void showDCStatusWindow(DCStatusChangeMsg dcStatusChangeMsg) {
        // The battery mode prompt appears 500 ms after the status change message. The message
        // contents are not used.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBatteryModeWindow();
            }
        },500L);

    }

    SpannableStringColorsPromptWindow batteryModeWindow;
    public void showBatteryModeWindow() {
        // The battery mode prompt is created once and reused. The isShowing check keeps repeated
        // calls from showing it twice.
        if (batteryModeWindow == null) {
            batteryModeWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Disconnect_power_supply_tips)
                    , getResources().getString(R.string.I_know),
                    new SpannableStringColorsPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    }, getResources().getString(R.string.Ctw3_mode_change_tips));
            batteryModeWindow.setContentGravity(Gravity.CENTER);
        }
        if (!batteryModeWindow.isShowing()) {
            batteryModeWindow.show(getWindow().getDecorView());
        }
    }

    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private BleDeviceWarnWindow bleDeviceWarnWindow;
    private NormalCenterTipWindow centerTipWindow;
    @Override
    public void showCTW3ErrorWindow(int errorCode) {
        // Codes 1 to 6 build a new trouble window on every call and replace the field, so repeated
        // codes can stack windows. Code 11 only builds one when no trouble window is currently
        // showing. Unlisted codes do nothing.
        switch (errorCode) {
            case 1:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 2:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;

            case 3:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 4:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 5:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 6:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 7:
                // For codes 7 to 9, type codes 2 and 4 use the "100" artwork. Types 1 and 3, any
                // other type, and a null record use the default image.
                int resId = R.drawable.img_ctw3_lack_water;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId = R.drawable.img_ctw3_lack_water;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId = R.drawable.img_ctw3_100_lack_water;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId = R.drawable.img_ctw3_lack_water;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId = R.drawable.img_ctw3_100_lack_water;
                    }
                }
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.Remind_lack_water), getResources().getString(R.string.Remind_lack_water_prompt), resId);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 8:
                int resId2 = R.drawable.img_ctw3_low_power;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId2 = R.drawable.img_ctw3_low_power;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId2 = R.drawable.img_ctw3_100_low_power;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId2 = R.drawable.img_ctw3_low_power;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId2 = R.drawable.img_ctw3_100_low_power;
                    }
                }
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.Remind_lack_battery), getResources().getString(R.string.Remind_lack_battery_prompt), resId2);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 9:
                int resId3 = R.drawable.ctw3_filter_icon;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId3 = R.drawable.ctw3_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId3 = R.drawable.ctw3_100_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId3 = R.drawable.ctw3_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId3 = R.drawable.ctw3_100_filter_icon;
                    }
                }
                centerTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        // Confirming the filter reminder opens the filter remaining screen for
                        // this device.
                        launchActivity(CTW3FilterRemainingActivity.newIntent(CTW3HomeActivity.this, deviceId, getCtw3Info()));

                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, getResources().getString(R.string.Remind_lack_filter), getResources().getString(R.string.Remind_lack_filter_prompt));
                centerTipWindow.setImage(resId3);
                centerTipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.To_reset));
                centerTipWindow.show(getWindow().getDecorView());
                break;
            case 10:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.About_device_time), getResources().getString(R.string.About_device_time_introduce_two), -1);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 11:
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                            , getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                    bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                }
                break;
        }
    }

    /**
     * A new popup is built on every call and anchored below the view with the given offsets.
     */
    private void showTipWindow(View anchorView, int x, int y) {
        CustomPopupWindow.Builder mPopupWindowBuilder = CustomPopupWindow.builder();
        View contentView = View.inflate(this, R.layout.pop_ctw3_black_prompt, null);
        mPopupWindowBuilder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View view) {

            }
        });
        mPopupWindowBuilder.contentView(contentView);
        PopupWindow popupWindow = mPopupWindowBuilder.build();
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, x, y, Gravity.BOTTOM);
    }

    /**
     * Same as the bottom tip, but with the top prompt layout and aligned with Gravity.TOP.
     */
    private void showTopTipWindow(View anchorView, int x, int y) {
        CustomPopupWindow.Builder mPopupWindowBuilder = CustomPopupWindow.builder();
        View contentView = View.inflate(this, R.layout.pop_top_ctw3_black_prompt, null);
        mPopupWindowBuilder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View view) {

            }
        });
        mPopupWindowBuilder.contentView(contentView);
        PopupWindow popupWindow = mPopupWindowBuilder.build();
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, x, y, Gravity.TOP);
    }
}
