/*
 * Fills a small home-screen widget card for an Aq device from a HomeDeviceData snapshot.
 * BaseSmallWidgetView.initData drives it: initData builds the RemoteViews from initRemoteView,
 * wires the click intents, then calls setDeviceData and pushes the result. So every method here
 * only writes into the already-built remoteViews and reads the context field set there. The status
 * line comes from the stored AqRecord plus a BLE connection check, and the main text from the
 * device mode and type code.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.oversea.R;

public class AqSmallWidgetView extends BaseSmallWidgetView {

    /**
     * Returns the one shared instance. Its inherited fields hold the widget id, context and
     * RemoteViews of the last initData call, so calls for different widgets overwrite each other's
     * state.
     */
    public static AqSmallWidgetView getInstance() {
        return AqSmallWidgetViewHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance only when this nested class is first touched, which
     * is the first getInstance call, and class initialization runs once. The lint suppression
     * covers keeping an object that holds a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static class AqSmallWidgetViewHolder {
        public static final AqSmallWidgetView instance = new AqSmallWidgetView();
    }

    /**
     * The Aqr view returns this same layout, so the view ids written in both classes must exist in
     * it.
     */
    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_aq;
    }

    /**
     * Null deviceData or missing data switches the card to the error panel. Otherwise the normal
     * panel is shown, then the name, icon, update dot, status line and mode text are set in that
     * order.
     */
    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData != null && deviceData.getData() != null) {
            //non error
            setDeviceNormal();
            //name
            String deviceName = "";
            // A null name is shown as an empty string.
            if (deviceData.getData().getName() != null) {
                deviceName = deviceData.getData().getName();
            }
            setDeviceName(deviceName);
            // Type codes 1 and 2 choose different icons; any other code leaves the icon the layout
            // declares, since remoteViews is new on each initData.
            if (deviceData.getData().getTypeCode() == 1) {
                remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.dev_widget_aq);
            } else if (deviceData.getData().getTypeCode() == 2) {
                remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.dev_widget_aq1s);
            }
            // The red dot shows when DeviceCenterUtils reports an update pending for this device
            // id.
            setRedPointViewVisible(DeviceCenterUtils.isAqNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
            // Makes the base refresh animation pick the white frame set, matching the white
            // refresh icon set next.
            lightStyle = true;
            remoteViews.setImageViewResource(R.id.iv_record_icon, R.drawable.app_widget_refresh_white_icon);
            // Without a stored record there is no MAC to check, so the card reports Disconnect.
            AqRecord record = AqUtils.getAqRecordByDeviceId(deviceData.getId());
            if (null != record) {
                // The connection is asked of the BLE manager by MAC, with the constant 10 passed
                // as given.
                boolean deviceConnected = TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), 10);
                if(deviceConnected) {
                    // Error states 0 and 8 count as no error. In both branches power 0 shows the
                    // off text without the warn icon; only an error with power on shows the icon
                    // and State_error.
                    if(deviceData.getData().getErrState() != 0 && deviceData.getData().getErrState() != 8) {
                        if(deviceData.getData().getPower() == 0) {
                            if (deviceData.getData().getTypeCode() == 1) {
                                setDeviceWarn(false,this.context.getResources().getString(R.string.Turn_off));
                            } else if (deviceData.getData().getTypeCode() == 2) {
                                setDeviceWarn(false,this.context.getResources().getString(R.string.AQ1S_already_turn_off_light));
                            }
                        } else {
                            setDeviceWarn(true,this.context.getResources().getString(R.string.State_error));
                        }
                    } else {
                        if(deviceData.getData().getPower() == 0) {
                            if (deviceData.getData().getTypeCode() == 1) {
                                setDeviceWarn(false,this.context.getResources().getString(R.string.Turn_off));
                            } else if (deviceData.getData().getTypeCode() == 2) {
                                setDeviceWarn(false,this.context.getResources().getString(R.string.AQ1S_already_turn_off_light));
                            }
                        } else {
                            // Connected, no error and powered on: the warn icon is hidden and the
                            // text is cleared.
                            setDeviceWarn(false,"");
                        }
                    }
                } else {
                    setDeviceWarn(false, this.context.getResources().getString(R.string.Disconnect));
                }
            } else {
                setDeviceWarn(false, this.context.getResources().getString(R.string.Disconnect));
            }
            // Reset on every call, so rl_mode stays visible only when mode 1 with chasing light
            // shows it again.
            remoteViews.setViewVisibility(R.id.rl_mode, View.GONE);
            // Modes 1 and 2 expect getSettings() and the matching sub-settings to be present. Any
            // mode other than 1 to 3 leaves the main text as the layout has it.
            switch (deviceData.getData().getMode()) {
                case 1:
                    // Chasing light 1 shows the spotlight label and swaps the brightness line for
                    // the rl_mode block. Otherwise brightness is shown as a percent: for example,
                    // light 80 fills Brightness_value with "80%".
                    if(deviceData.getData().getSettings().getWhiteMode().getChasingLight() ==1) {
                        setContent(this.context.getResources().getString(R.string.Aq_spotlight_mode));
                        remoteViews.setViewVisibility(R.id.tv_main_data_dsc, View.GONE);
                        remoteViews.setViewVisibility(R.id.rl_mode,View.VISIBLE);
                    }else {
                        setLightContent(this.context.getResources().getString(R.string.Brightness_value, deviceData.getData().getSettings().getWhiteMode().getLight() + "%"));
                        // The type code picks the white or nature light label; any other code
                        // leaves the main text unset.
                        if (deviceData.getData().getTypeCode() == 1) {
                            setContent(this.context.getResources().getString(R.string.Aq_white_light) + this.context.getResources().getString(R.string.Video_mode));
                        } else if (deviceData.getData().getTypeCode() == 2) {
                            setContent(this.context.getResources().getString(R.string.AQ1S_nature_light) + this.context.getResources().getString(R.string.Video_mode));
                        }
                        remoteViews.setViewVisibility(R.id.tv_main_data_dsc, View.VISIBLE);
                    }
                    break;
                case 2:
                    setContent(this.context.getResources().getString(R.string.Aq_color_light) + this.context.getResources().getString(R.string.Video_mode));
                    setLightContent(this.context.getResources().getString(R.string.Brightness_value, deviceData.getData().getSettings().getColorfulMode().getLight() + "%"));
                    remoteViews.setViewVisibility(R.id.tv_main_data_dsc, View.VISIBLE);
                    break;
                case 3:
                    // 推流模式
                    setContent(this.context.getResources().getString(R.string.Aq_stream_light) + this.context.getResources().getString(R.string.Video_mode));
                    // Stream mode has no brightness, so the description line is hidden.
                    remoteViews.setViewVisibility(R.id.tv_main_data_dsc, View.GONE);
                    break;
                default:
                    break;
            }

        } else {
            // Any status other than "loginOut" shows the no-device text, so "delete" takes that
            // branch.
            setDeviceError("delete");
        }
    }


    /**
     * Writes the main line; it is final, so subclasses cannot override which view it targets.
     */
    public final void setContent(String content) {
        remoteViews.setTextViewText(R.id.tv_main_data, content);
    }

    public final void setLightContent(String content) {
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, content);
    }


    /**
     * warn controls only the warning icon. content is always written, so passing an empty string
     * clears an earlier message.
     */
    public final void setDeviceWarn(boolean warn, String content) {
        remoteViews.setViewVisibility(R.id.iv_warn, warn ? View.VISIBLE: View.GONE);
        remoteViews.setTextViewText(R.id.tv_warn, content);
    }
}
