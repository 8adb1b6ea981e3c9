/*
 * Fills the same small widget layout as the Aq view for an Aqr device, with an orange card
 * background and a fixed icon. Like its sibling it runs under BaseSmallWidgetView.initData, which
 * must build remoteViews and set context before setDeviceData runs. The status line comes from the
 * stored AqrRecord plus a BLE check, and the main and description lines come from the mode. It
 * never toggles rl_mode or the description visibility, so those keep the layout's own state.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.oversea.R;

public class AqrSmallWidgetView extends BaseSmallWidgetView {

    /**
     * Lazily created shared instance; its fields hold the widget last passed to initData.
     */
    public static AqrSmallWidgetView getInstance() {
        return AqrSmallWidgetViewHolder.instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static class AqrSmallWidgetViewHolder {
        public static final AqrSmallWidgetView instance = new AqrSmallWidgetView();
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_aq;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData != null && deviceData.getData() != null) {
            setDeviceNormal();
            // Set on every call because each initData starts from a fresh RemoteViews.
            setBackgroundRes(R.drawable.solid_home_card_bg_orange);
            remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_aqr);
            String deviceName = deviceData.getData().getName();
            // TextUtils.isEmpty treats null and "" alike, so either falls back to the default name
            // string.
            if (!TextUtils.isEmpty(deviceName)) {
                setDeviceName(deviceName);
            } else {
                setDeviceName(this.context.getResources().getString(R.string.Aqr_name_default));
            }
            setRedPointViewVisible(DeviceCenterUtils.isAqrNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
            // Light style makes the base refresh animation use the white frames, matching the
            // white icon below.
            lightStyle = true;
            remoteViews.setImageViewResource(R.id.iv_record_icon, R.drawable.app_widget_refresh_white_icon);
            AqrRecord record = AqrUtils.getAqrRecordByDeviceId(deviceData.getId());
            if (null != record) {
                // The record's MAC and the constant 17 go to the BLE manager's state check; a
                // missing record yields Disconnect instead.
                boolean deviceConnected = TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), 17);
                if (deviceConnected) {
                    // States 0 and 8 count as no error. Power 0 shows Turn_off without the icon
                    // whether or not an error is set; only an error with power on shows the warn
                    // icon.
                    if (deviceData.getData().getErrState() != 0 && deviceData.getData().getErrState() != 8) {
                        if (deviceData.getData().getPower() == 0) {
                            setDeviceWarn(false, this.context.getResources().getString(R.string.Turn_off));
                        } else {
                            setDeviceWarn(true, this.context.getResources().getString(R.string.State_error));
                        }
                    } else {
                        if (deviceData.getData().getPower() == 0) {
                            setDeviceWarn(false, this.context.getResources().getString(R.string.Turn_off));
                        } else {
                            setDeviceWarn(false, "");
                        }
                    }
                } else {
                    setDeviceWarn(false, this.context.getResources().getString(R.string.Disconnect));
                }
            } else {
                setDeviceWarn(false, this.context.getResources().getString(R.string.Disconnect));
            }
            // Mode 1 uses the nature-light label with whiteMode brightness, mode 2 uses
            // colorfulMode brightness, and mode 3 has no brightness. Other modes write neither
            // line.
            switch (deviceData.getData().getMode()) {
                case 1:
                    setContent(this.context.getResources().getString(R.string.AQ1S_nature_light) + this.context.getResources().getString(R.string.Video_mode));
                    setLightContent(this.context.getResources().getString(R.string.Brightness_value, deviceData.getData().getSettings().getWhiteMode().getLight() + "%"));
                    break;
                case 2:
                    setContent(this.context.getResources().getString(R.string.Aq_color_light) + this.context.getResources().getString(R.string.Video_mode));
                    setLightContent(this.context.getResources().getString(R.string.Brightness_value, deviceData.getData().getSettings().getColorfulMode().getLight() + "%"));
                    break;
                case 3:
                    // 推流模式
                    setContent(this.context.getResources().getString(R.string.Aq_stream_light) + this.context.getResources().getString(R.string.Video_mode));
                    // Cleared so no brightness text shows in stream mode.
                    setLightContent("");
                    break;
                default:
                    break;
            }

        } else {
            // "delete" is not "loginOut", so the no-device message shows.
            setDeviceError("delete");
        }
    }


    private void setContent(String content) {
        remoteViews.setTextViewText(R.id.tv_main_data, content);
    }

    private void setLightContent(String content) {
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, content);
    }


    /**
     * warn sets only the icon. content is written even when empty, which clears earlier text.
     */
    private void setDeviceWarn(boolean warn, String content) {
        remoteViews.setViewVisibility(R.id.iv_warn, warn ? View.VISIBLE : View.GONE);
        remoteViews.setTextViewText(R.id.tv_warn, content);
    }
}
