package com.tordavia.android.activities.virtual.ctw3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.CustomPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import org.simple.eventbus.Subscriber;

/**
 * Home screen implementing the view contract for VirtualCTW3HomePresenter. It drives the usage
 * histogram, the date picker, the error and tip windows, and the accessory panel expand/shrink
 * animation.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    private TextView tvElectricityToday;

    private long deviceId;

    private MainHandler mainHandler;

    private BleDeviceWarnWindow bleDeviceWarnWindow;
    private NormalCenterTipWindow centerTipWindow;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private LinearLayout llAccessoryConsumables;
    private int tvWidth;
    private int accessoryConsumables;
    /**
     * Shared by the expand and shrink animators; true from start until the end callback.
     */
    boolean consumablesIsRunning = false;
    /**
     * Last width written to the layout; it limits both animators to move one way only.
     */
    int consumablesLastValue = 0;
    ValueAnimator expandValueAnimator, reduceValueAnimator;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    private CTW3Histogram ctw3Histogram;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private DatePickerWindow datePickerWindow;
    private RelatedProductsInfor relatedProductsInfor;
    private CTW3Record ctw3Record;
    Ctw3EnergyCalculation ctw3EnergyCalculation;

    @Override
    public void refreshDatePickerDate() {
        // Data is refreshed only while the picker is visible; otherwise it is left alone.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        // The clicked date string is turned into a page offset for the histogram, and the picker
        // closes afterwards.
        int index = DatePickerUtils.getOffset(event.getStr());
        ctw3Histogram.setCurrentItem(index);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    @Override
    public void refreshEnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation) {
        // A null calculation is ignored, so the windows and the stored field keep the previous
        // value.
        if (ctw3EnergyCalculation == null) {
            return;
        }
        if (ctw3BatteryModeWindow != null) {
            ctw3BatteryModeWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }
        if (ctw3PowerManagerWindow != null) {
            ctw3PowerManagerWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }
        // Stored only after both windows have received the new value.
        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        // The remaining-days text is only computed in mode 3; other modes leave the text as it
        // was.
        if (ctw3Record.getMode() == 3) {
            // 1440 divided by the length of one sleep-plus-work cycle gives cycles per day. For
            // example, working 1 and sleeping 59 gives 1440 / 60 = 24 cycles.
            float ctw3BatteryWorkingTime = 1440f / (ctw3Record.getSettings().getBatterySleepTime() + ctw3Record.getSettings().getBatteryWorkingTime());
            // Daily working total is cycles times working time times 60. With the example above,
            // 24 * 1 * 60 = 1440.
            float ctw30DayWorking = ctw3BatteryWorkingTime * ctw3Record.getSettings().getBatteryWorkingTime() * 60f;
            // The battery percent is scaled to 5000 and divided by a per-day cost that grows with
            // working time. For example, 100% with 1440 gives 5000 / (4.4842 + 0.0585 * 1440) =
            // 5000 / 88.72 ≈ 56.4, which truncates to 56 days.
            int days = (int) (ctw3Record.getElectricity().getBatteryPercent() * 5000 * 1f / 100f / (4.4842f + 0.0585f * ctw30DayWorking));
            // The estimate is capped at 240 days.
            if (days > 240) {
                days = 240;
            }
            // Only counts above 1 use the plural unit; 0 and 1 take the singular.
            String unitDay = days + CommonUtils.getApplicationString(days > 1 ? R.string.Unit_days : R.string.Unit_day);
            SpannableString spanString = new SpannableString(getResources().getString(R.string.About) + unitDay);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Every span is placed at the first occurrence of the digits in the combined "About" +
            // days text. So the About string must not contain those digits ahead of the number.
            spanString.setSpan(styleSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
            spanString.setSpan(relativeSizeSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Counts of 7 days or fewer are shown in the warning red.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(days > 7 ? R.color.light_black : R.color.ctw3_warn_red));
            spanString.setSpan(colorSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(spanString);
        }
        // When the presenter reports no connection, "- -" overrides whatever was set above. This
        // also applies when mode is not 3 and the text was left unchanged.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }

    @Override
    public void showDCStatusWindow(DCStatusChangeMsg dcStatusChangeMsg) {
        // The window appears 500 ms after the status change rather than immediately.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBatteryModeWindow();
            }
        }, 500);
    }

    SpannableStringColorsPromptWindow batteryModeWindow;

    public void showBatteryModeWindow() {
        // Built once and reused; later calls only show it again.
        if (batteryModeWindow == null) {
            batteryModeWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Disconnect_power_supply_tips), getResources().getString(R.string.I_know),
                    new SpannableStringColorsPromptWindow.OnClickListener() {

                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            }, getResources().getString(R.string.Ctw3_mode_change_tips));
            batteryModeWindow.setContentGravity(Gravity.CENTER);
        }
        // Guards against showing the same window twice when DC status messages repeat.
        if (!batteryModeWindow.isShowing()) {
            batteryModeWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showCTW3ErrorWindow(int error) {
        // Codes 1–6 and 11 reuse the trouble-window field, and codes 7, 8 and 10 reuse the
        // warn-window field. Each call builds a new window and overwrites the reference. Unknown
        // codes do nothing.
        switch (error) {
            case 1:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc),
                        R.drawable.ctw3_error_dc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 2:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery),
                        R.drawable.ctw3_error_battery);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 3:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump),
                        R.drawable.ctw3_error_pump);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 4:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall),
                        R.drawable.ctw3_error_pump_uninstall);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 5:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor),
                        R.drawable.ctw3_error_sensor);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 6:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc),
                        R.drawable.ctw3_error_rtc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 7:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.Remind_lack_water),
                        getResources().getString(R.string.Remind_lack_water_prompt),
                        R.drawable.img_ctw3_lack_water);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 8:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.Remind_lack_battery),
                        getResources().getString(R.string.Remind_lack_battery_prompt),
                        R.drawable.img_ctw3_low_power);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 9:

                centerTipWindow = new NormalCenterTipWindow(this,
                        new NormalCenterTipWindow.OnClickOk() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onOkClick() {
                                // Without related product info, the filter screen gets null for
                                // its standard.
                                launchActivity(CTW3FilterRemainingActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getCTW3() : null));
                            }
                        }, getResources().getString(R.string.Remind_lack_filter),
                        getResources().getString(R.string.Remind_lack_filter_prompt));
                centerTipWindow.setImage(R.drawable.ctw3_filter_icon);
                centerTipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.To_reset));
                centerTipWindow.show(getWindow().getDecorView());
                break;
            case 10:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.About_device_time),
                        getResources().getString(R.string.About_device_time_introduce_two),
                        -1);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 11:
                // Only code 11 skips when a trouble window is already showing, so repeated reports
                // do not stack it.
                if(bleDeviceHomeTroubleWarnWindow != null && bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    return;
                }

                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc),
                        R.drawable.ctw3_error_moudle);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }


    private void showTipWindow(View view, int width, int height) {
        View popView = View.inflate(this, R.layout.pop_ctw3_black_prompt, null);

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View contentView) {
            }
        });

        builder.contentView(popView);
        PopupWindow popupWindow = builder.build();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // width and height are the x and y offsets from the anchor view, not the popup size, which
        // is wrap-content.
        PopupWindowCompat.showAsDropDown(popupWindow, view, width, height, Gravity.BOTTOM);
    }

    private void showTopTipWindow(View view, int width, int height) {
        View popView = View.inflate(this, R.layout.pop_top_ctw3_black_prompt, null);

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View contentView) {
            }
        });

        builder.contentView(popView);
        PopupWindow popupWindow = builder.build();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same as showTipWindow but with a different layout and TOP gravity.
        PopupWindowCompat.showAsDropDown(popupWindow, view, width, height, android.view.Gravity.TOP);
    }

    /**
     * 展开动画
     */
    private void startExpandAni(int dis, int tvWidth) {
        // One flag covers both animators, so no new expand starts while an expand, or a delayed or
        // running shrink, is pending.
        if (consumablesIsRunning) {
            return;
        }

        // Grows from the given start width up to dis over 1 s, linearly.
        expandValueAnimator = ValueAnimator.ofInt(tvWidth, dis);
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int aniValue = (Integer) animator.getAnimatedValue();

                // Width is applied only while values increase past consumablesLastValue. That
                // value is never reset here, so an expand starting below the last shrink end only
                // takes effect once it passes that end value.
                if (consumablesLastValue < aniValue && llAccessoryConsumables != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                    layoutParams.width = aniValue;
                    llAccessoryConsumables.setLayoutParams(layoutParams);

                    consumablesLastValue = aniValue;
                }
            }
        });

        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The flag must be cleared before startReduceAni is called, or its running guard
                // would return at once and the width would never shrink back. The reduce target
                // uses the field tvWidth, not this method's parameter.
                consumablesIsRunning = false;
                // 0 while the panel is expanded or waiting to shrink; set to 1 once the shrink
                // ends.
                accessoryConsumables = 0;
                //开始缩小动画
                startReduceAni(dis, dis - VirtualCTW3HomeActivity.this.tvWidth);
            }
        });
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        //动画事件
        expandValueAnimator.setDuration(1000);
        expandValueAnimator.setStartDelay(0);
        expandValueAnimator.start();
        // The flag is raised after start(). With a zero start delay, updates arrive on later
        // frames, so the end callback cannot clear it first.
        consumablesIsRunning = true;

    }

    /**
     * 缩小动画
     */
    private void startReduceAni(int dis, int tvWidth) {
        if (consumablesIsRunning) {
            return;
        }
        // Shrinks from dis back to the given width over 1 s, after the start delay.
        reduceValueAnimator = ValueAnimator.ofInt(dis, tvWidth);
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int aniValue = (Integer) animator.getAnimatedValue();

                // Mirror of the expand rule: width is applied only while values fall below
                // consumablesLastValue, which keeps the width shrinking only.
                if (consumablesLastValue > aniValue && llAccessoryConsumables != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                    layoutParams.width = aniValue;
                    llAccessoryConsumables.setLayoutParams(layoutParams);

                    consumablesLastValue = aniValue;
                }
            }
        });

        reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Marks the collapse finished before releasing the running flag.
                accessoryConsumables = 1;
                consumablesIsRunning = false;

            }
        });
        reduceValueAnimator.setInterpolator(new LinearInterpolator());
        //动画事件
        reduceValueAnimator.setDuration(1000);
        // The shrink waits 10 s before it starts. consumablesIsRunning stays true for that whole
        // wait, so any expand request in roughly the next 11 s is ignored.
        reduceValueAnimator.setStartDelay(10000);
        reduceValueAnimator.start();
        consumablesIsRunning = true;

    }

}
