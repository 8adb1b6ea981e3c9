/*
 * Fills the small home-screen widget card for a Cozy device from a HomeDeviceData snapshot, using
 * the remote-view helpers inherited from BaseSmallWidgetView. setDeviceData first writes the name,
 * the update dot and the current temperature. It then picks one card state in priority order:
 * offline, updating, error, mode 0 and any other mode. Each state sets the background, icon and
 * warn line and calls setTheme, which keeps the text readable on that background. One shared
 * instance comes from the holder class, so every call rewrites the same remote views.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class CozySmallWidgetView extends BaseSmallWidgetView {

    /**
     * Holder idiom: the JVM creates instance only when this nested class is first touched, which
     * getInstance does, so the single view is built lazily without locking.
     */
    public static class CozySmallWidgetViewHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CozySmallWidgetView instance = new CozySmallWidgetView();
    }

    public static CozySmallWidgetView getInstance() {
        return CozySmallWidgetView.CozySmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_c_r;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData != null && deviceData.getData() != null) {
            setDeviceNormal();
            // Every branch below calls setTheme, which assigns lightStyle again, so this value
            // only stands until that call.
            lightStyle = true;
            setDeviceName(deviceData.getData().getName());

            // The red dot follows the stored update check for this device id, not the status ota
            // flag tested further down.
            int isOta = DeviceCenterUtils.isCozyNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE;
            setRedPointViewVisible(isOta);

            // The unit suffix defaults to the plain temperature symbol and switches to the
            // Fahrenheit string only when a user is logged in with temp unit 1; the number itself
            // is never converted.
            String temp;
            temp = this.context.getResources().getString(R.string.symbol_temperature);
            LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
            if (loginResult != null && loginResult.getSettings().getTempUnit() == 1) {
                temp = this.context.getResources().getString(R.string.fahrenheit_temperature);
            }

            // -1000 means no reading and shows as "--"; otherwise the raw value is concatenated,
            // so 23 gives "23" plus the unit suffix. The heating and cooling branches later
            // replace this text.
            setContent((deviceData.getData().getStatus().getTemp() == -1000 ? "--" : deviceData.getData().getStatus()
                    .getTemp()) + temp);
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources()
                    .getString(R.string.Cozy_work_temp));

            // The loading indicator is stopped first; only the heating and cooling branches start
            // it again.
            stopLoad();

            // Each early return ends the call, so pim 0 (offline) wins over the update and error
            // flags: an offline device in error shows only Offline.
            if (deviceData.getData().getStatus().getPim() == 0) {
                setBackgroundRes(R.drawable.solid_home_card_bg_gray);
                // The gray card needs the dark text theme; the red, yellow and blue cards use the
                // white one.
                setTheme(true);
                remoteViews.setImageViewResource(R.id.iv_device_icon,
                        R.drawable.dev_widget_cozy);
                setDeviceWarn(false, this.context.getResources().getString(R.string.Offline));
                return;
            }

            // An update in progress shows the Mate_ota text without the warn icon.
            if (deviceData.getData().getStatus().getOta() == 1) {
                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                setTheme(false);
                remoteViews.setImageViewResource(R.id.iv_device_icon,
                        R.drawable.dev_widget_cozy_red);
                setDeviceWarn(false, this.context.getResources().getString(R.string.Mate_ota));
                return;
            }

            // errorLevel 1 is the only state that turns the warn icon on.
            if (deviceData.getData().getStatus().getErrorLevel() == 1) {
                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                setTheme(false);
                remoteViews.setImageViewResource(R.id.iv_device_icon,
                        R.drawable.dev_widget_cozy_red);
                setDeviceWarn(true, this.context.getResources().getString(R.string.Cozy_error));
                return;
            }

            // Mode 0 keeps the red card. The warn line shows Power_off unless tempCtrMode is 2 and
            // autoworkType is -1; in that case it shows the pet prompt or the device description.
            if (deviceData.getData().getStatus().getMode() == 0) {
                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                remoteViews.setImageViewResource(R.id.iv_device_icon,
                        R.drawable.dev_widget_cozy_red);
                setTheme(false);
                if (deviceData.getData().getStatus().getTempCtrMode() == 2 && deviceData.getData().getStatus().getAutoworkType() == -1) {
                    int isOta1 = deviceData.getData().getStatus().getOta();
                    if (isOta1 == 1) {
                        setDeviceWarn(false, this.context.getResources().getString(R.string.Mate_ota));
                    } else {
                        int errorLevel = deviceData.getData().getStatus().getErrorLevel();
                        if (errorLevel == 1) {
                            setDeviceWarn(true, this.context.getResources().getString(R.string.Cozy_error));
                        }else {
                            int mode = deviceData.getData().getStatus().getMode();
                            if(mode == 2){
                                setBackgroundRes(R.drawable.solid_home_card_bg_yellow);
                                remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_cozy_yellow);
                                setContent(this.context.getResources().getString(R.string.Cozy_temperature_hoting));
                                remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources()
                                        .getString(R.string.Cozy_target_temp) + deviceData.getData().getStatus()
                                        .getTargetTemp() + temp);
                                startLoad();
                            }else if(mode == 3){
                                setBackgroundRes(R.drawable.solid_home_card_bg_blue);
                                remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_cozy_blue);
                                setContent(this.context.getResources().getString(R.string.Cozy_temperature_colding));
                                remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources()
                                        .getString(R.string.Cozy_target_temp) + deviceData.getData().getStatus()
                                        .getTargetTemp() + temp);
                                startLoad();
                            }
                            // A pet inside takes precedence over the device description on the
                            // warn line.
                            if (deviceData.getData().getStatus().getPetIn() != 0) {
                                String prompt = this.context.getResources().getString(R.string.Home_item_pet_into_rest_prompt);
                                setDeviceWarn(false, prompt);
                            } else {
                                setDeviceWarn(false, deviceData.getData().getDesc());
                            }
                        }
                    }
                } else {
                    setDeviceWarn(false, this.context.getResources().getString(R.string.Power_off));
                }
            } else if (!(deviceData.getData().getStatus().getMode() == 0)) {
                setBackgroundRes(R.drawable.solid_home_card_bg_red);
                setTheme(false);
                remoteViews.setImageViewResource(R.id.iv_device_icon,
                        R.drawable.dev_widget_cozy_red);
                if (deviceData.getData().getStatus().getMode() == 2) {
                    setBackgroundRes(R.drawable.solid_home_card_bg_yellow);
                    remoteViews.setImageViewResource(R.id.iv_device_icon,
                            R.drawable.dev_widget_cozy_yellow);
                    setContent(this.context.getResources().getString(R.string.Cozy_temperature_hoting));
                    // The second line is the target label plus the target temperature and the same
                    // unit suffix, so 26 gives label + "26" + suffix.
                    remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources()
                            .getString(R.string.Cozy_target_temp) + deviceData.getData().getStatus()
                            .getTargetTemp() + temp);
                    startLoad();
                } else if (deviceData.getData().getStatus().getMode() == 3) {
                    setBackgroundRes(R.drawable.solid_home_card_bg_blue);
                    remoteViews.setImageViewResource(R.id.iv_device_icon,
                            R.drawable.dev_widget_cozy_blue);
                    setContent(this.context.getResources().getString(R.string.Cozy_temperature_colding));
                    remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources()
                            .getString(R.string.Cozy_target_temp) + deviceData.getData().getStatus()
                            .getTargetTemp() + temp);
                    startLoad();
                }

                if (deviceData.getData().getStatus().getPetIn() != 0) {
                    String prompt = this.context.getResources().getString(R.string.Home_item_pet_into_rest_prompt);
                    setDeviceWarn(false, prompt);
                } else {
                    setDeviceWarn(false, deviceData.getData().getDesc());
                }
            }
        } else {
            // A missing device or missing data puts the card into the base error state with the
            // "delete" tag.
            setDeviceError("delete");
        }

    }

    /**
     * true gives the dark common_text colour on the name, main value, description and warn text,
     * plus the dark refresh icon, with lightStyle false. false gives white text and the white
     * refresh icon, with lightStyle true.
     */
    public final void setTheme(boolean isDisconnect){
        if(isDisconnect){
            lightStyle = false;
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_warn, ContextCompat.getColor(context, R.color.common_text));
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_icon);
        }else {
            lightStyle = true;
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextColor(R.id.tv_warn, ContextCompat.getColor(context, R.color.white));
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_white_icon);
        }
    }

    private void setContent(String str) {
        remoteViews.setTextViewText(R.id.tv_main_data, str);
    }

    /**
     * isWarn only toggles the warn icon; the text is written either way, so each call replaces the
     * previous warn text.
     */
    private void setDeviceWarn(boolean isWarn, String str) {
        remoteViews.setViewVisibility(R.id.iv_warn, isWarn ? View.VISIBLE : View.GONE);
        remoteViews.setTextViewText(R.id.tv_warn, str);
    }

    /**
     * Linear Celsius-to-Fahrenheit formula: 20 gives 20 × 1.8 + 32 = 68.
     */
    public final float CentigradeToFahrenheit(float centigrade) {
        return centigrade * 1.8f + 32;
    }
}
