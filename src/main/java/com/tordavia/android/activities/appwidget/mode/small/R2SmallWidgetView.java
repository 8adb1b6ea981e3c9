/*
 * Renders one R2 device into a small home-screen widget, choosing the background, icon, main text,
 * description and warning line from the device's reported state. setDeviceData returns early
 * through the inherited error view when there is no data. Otherwise it resets to the normal view
 * and picks the temperature unit from the logged-in user's settings. It then walks a fixed order
 * of checks: missing record or no BLE link, power off, current or voltage warning, water-lack
 * warning, then heat status. The private helpers all write into the inherited remoteViews, and the
 * holder's singleton means every caller shares one instance and its state.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class R2SmallWidgetView extends BaseSmallWidgetView {
    public static R2SmallWidgetView getInstance() {
        return R2SmallWidgetViewHolder.instance;
    }

    /**
     * Holder idiom: instance is created when this nested class is first initialized, which happens
     * on the first getInstance call, and class initialization runs only once.
     */
    @SuppressLint("StaticFieldLeak")
    public static class R2SmallWidgetViewHolder {
        public static final R2SmallWidgetView instance = new R2SmallWidgetView();

    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_c_r;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData data) {
        // Both the wrapper and its inner data must be present; otherwise the widget shows the
        // "delete" error and nothing below runs.
        if (data == null || data.getData() == null) {
            setDeviceError("delete");
            return;
        }
        // Restore the normal layout first, because the same singleton may have shown the error
        // state for an earlier device data call.
        setDeviceNormal();
        // Set to true on every non-error path of this method, whatever colour the card ends up
        // with.
        lightStyle = true;
        setDeviceName(data.getData().getName());
        setRedPointViewVisible(DeviceCenterUtils.isR2NeedOtaById(data.getId())?View.VISIBLE:View.GONE);
        // Celsius symbol is the default; it is replaced only when the user's temperature unit
        // setting equals 1.
        String temprature = this.context.getResources().getString(R.string.symbol_temperature);
        boolean isCentigrade = true;
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null && loginResult.getSettings().getTempUnit() == 1) {
            isCentigrade = false;
            temprature = this.context.getResources().getString(R.string.fahrenheit_temperature);//℉
        }
        // Loading is cleared here and started again only for heat status 1 or 3 below.
        stopLoad();

        // Without a stored record there is no MAC to check, so the card falls through to the
        // Disconnect view.
        R2Record r2Record = R2Utils.getR2RecordByDeviceId(data.getId());
        if (r2Record != null){
            // The BLE state for the record's MAC decides between the detailed status branches and
            // the Disconnect view.
            boolean isBleConnected = TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac(), 18);
            if (isBleConnected) {
                // Power is checked before any warning, so a device with power 0 shows only "Power
                // off" with the warn icon hidden, even if warnings are set.
                if (data.getData().getPower() == 0){
                    setBackgroundRes(R.drawable.solid_home_card_bg_red);
                    remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                    setContent("- -" + temprature);
                    remoteViews.setTextViewText(R.id.tv_main_data_dsc, "");
                    setDeviceWarn(false,this.context.getResources().getString(R.string.Power_off));
                }else {
                    // Either warning flag equal to 1 gives the red error card with the warn icon
                    // shown; water lack is only checked when neither is set.
                    if (data.getData().getCurrentWarning() == 1 || data.getData().getVoltageWarning() == 1){
                        setBackgroundRes(R.drawable.solid_home_card_bg_red);
                        remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                        setContent("- -" + temprature);
                        remoteViews.setTextViewText(R.id.tv_main_data_dsc, "");
                        setDeviceWarn(true,this.context.getResources().getString(R.string.Cozy_error));
                    }else {
                        if (data.getData().getLackWarning() == 1){
                            setBackgroundRes(R.drawable.solid_home_card_bg_red);
                            remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                            setContent("- -" + temprature);
                            remoteViews.setTextViewText(R.id.tv_main_data_dsc, "");
                            setDeviceWarn(true,this.context.getResources().getString(R.string.Water_lack));
                        }else {
                            // Heat status 1 shows the heating text and the rounded target, e.g.
                            // target 40.4 gives "40" in Celsius or round(40.4*1.8+32 = 104.72) =
                            // "105" in Fahrenheit.
                            if (data.getData().getHeatStatus() == 1){
                                startLoad();
                                if (data.getData().getNoUpWarning() == 0) {
                                    setBackgroundRes(R.drawable.solid_home_card_bg_yellow);
                                    remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_yellow);
                                    setContent(this.context.getResources().getString(R.string.Cozy_temperature_hoting));
                                    if (isCentigrade) {
                                        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_target_temp) + " " + Math.round(data.getData().getTargetTemp()) + temprature);
                                    } else {
                                        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_target_temp) + " " + Math.round(CentigradeToFahrenheit(data.getData().getTargetTemp())) + temprature);
                                    }
                                    // Among the heat-status cases, only this one writes the
                                    // warning line, filling it with the remaining time in minutes.
                                    setDeviceWarn(false,this.context.getResources().getString(R.string.R2_heat_time) + ": " + data.getData().getLeftTime() + this.context.getResources().getString(R.string.Unit_minute));
                                } else {
                                    setBackgroundRes(R.drawable.solid_home_card_bg_red);
                                    remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                                    if (isCentigrade) {
                                        setContent(Math.round(data.getData().getTemp()) + temprature);
                                    } else {
                                        setContent(Math.round(CentigradeToFahrenheit(data.getData().getTemp())) + temprature);
                                    }
                                    remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_work_temp));
                                }
                            }else if (data.getData().getHeatStatus() == 2){
                                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                                remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                                if (isCentigrade) {
                                    setContent(Math.round(data.getData().getTemp()) + temprature);
                                } else {
                                    setContent(Math.round(CentigradeToFahrenheit(data.getData().getTemp())) + temprature);
                                }
                                remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_work_temp));
                            }else if (data.getData().getHeatStatus() == 3){
                                startLoad();
                                if (data.getData().getNoUpWarning() == 0) {
                                    setBackgroundRes(R.drawable.solid_home_card_bg_blue);
                                    remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_blue);
                                    setContent(this.context.getResources().getString(R.string.Cozy_temperature_colding));
                                    if (isCentigrade) {
                                        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_target_temp) + " " + Math.round(data.getData().getTargetTemp()) + temprature);
                                    } else {
                                        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_target_temp) + " " + Math.round(CentigradeToFahrenheit(data.getData().getTargetTemp())) + temprature);
                                    }
                                } else {
                                    setBackgroundRes(R.drawable.solid_home_card_bg_red);
                                    remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                                    if (isCentigrade) {
                                        setContent(Math.round(data.getData().getTemp()) + temprature);
                                    } else {
                                        setContent(Math.round(CentigradeToFahrenheit(data.getData().getTemp())) + temprature);
                                    }
                                    remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Cozy_work_temp));
                                }
                            }
                        }
                    }
                }
            } else {
                // Connected-but-absent and not-connected both end in this same red "Disconnect"
                // card with dashes in place of a temperature.
                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
                setDeviceWarn(false,this.context.getResources().getString(R.string.Disconnect));
                setContent("- -" + temprature);
            }
        }else {
            setBackgroundRes(R.drawable.solid_home_card_bg_red);
            remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_r2_red);
            setDeviceWarn(false,this.context.getResources().getString(R.string.Disconnect));
            setContent("- -" + temprature);
        }
    }

    private void setContent(String text){
        remoteViews.setTextViewText(R.id.tv_main_data, text);
    }

    /**
     * isError only toggles the warn icon; the text is always written, so passing false shows a
     * plain message without the icon.
     */
    private void setDeviceWarn(boolean isError,String text){
        remoteViews.setViewVisibility(R.id.iv_warn, isError?View.VISIBLE:View.GONE);
        remoteViews.setTextViewText(R.id.tv_warn,text);
    }

    /**
     * Standard Celsius-to-Fahrenheit formula, e.g. 25 gives 25*1.8+32 = 77.
     */
    private float CentigradeToFahrenheit(float temp){
        return temp * 1.8f + 32;
    }
}
