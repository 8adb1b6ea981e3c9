/*
 * Fills the small widget card for a feeder from a HomeDeviceData: device icon, name, share tip,
 * red dot, and today's fed amount with a progress bar. State and name come from different fields
 * depending on whether getDeviceShared(11) returns a record. State 2 then selects a gray card with
 * d_progress, and any other state a white card with d_progress_green. The percentage is the real
 * amount over the planned plus added amount. The shown amount is formatted by D4Utils with the
 * device factor.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D4SmallWidgetView extends BaseSmallWidgetView {
    /**
     * Returns the single lazily created instance from the nested holder class.
     */
    public static D4SmallWidgetView getInstance() {
        return D4SmallWidgetView.D4SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData!=null&&deviceData.getData()!=null) {
            setDeviceNormal();

            remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.widget_dev_d4);

            // The default state is 2. An unshared device with a null status keeps it and gets the
            // gray card.
            int state = 2;
            String deviceName = "";
            // For a shared device, the state comes from getState, and the name is the device's own
            // name or the Device_d4_name string.
            if (deviceData.getData().getDeviceShared(11) != null) {
                state = deviceData.getData().getState();
                List<Pet> petIds = deviceData.getData().getDeviceShared().getPets();
                if (!TextUtils.isEmpty(deviceData.getData().getName())) {
                    deviceName = deviceData.getData().getName();
                } else {
                    deviceName = this.context.getResources().getString(R.string.Device_d4_name);
                }
            } else {
               if (deviceData.getData().getStatus() != null) {
                   // For an unshared device, the state is the status's overall value when a status
                   // exists.
                   state = deviceData.getData().getStatus().getOverall();
               }
                DeviceRelation relation = deviceData.getData().getRelation();
                List<String> petIds = null;
                if (relation != null) {
                    petIds = relation.getPetIds();
                }
                // Name order: the device's own name, then Feeder_name_format filled with the first
                // related pet's name, then Device_d4_name. A pet found with a null name gives an
                // empty name.
                if (!TextUtils.isEmpty(deviceData.getData().getName())) {
                    deviceName = deviceData.getData().getName();
                } else if (petIds != null && petIds.size()>0) {
                    if (UserInforUtils.getPetById(petIds.get(0)) != null) {
                        Pet pet = UserInforUtils.getPetById(petIds.get(0));
                        deviceName = pet != null && pet.getName() != null ? this.context.getResources().getString(R.string.Feeder_name_format, pet.getName()) : "";
                    } else {
                        deviceName = this.context.getResources().getString(R.string.Device_d4_name);
                    }
                } else {
                    deviceName = this.context.getResources().getString(R.string.Device_d4_name);
                }
            }
            setDeviceName(deviceName);

            int showShareTips = deviceData.getData().getDeviceShared(11) != null ? 1 : 0;
            remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, showShareTips == 1 ? View.VISIBLE : View.GONE);

            // The red dot shows only when DeviceCenterUtils.isD4NeedOtaById is true for this
            // device id.
            setRedPointViewVisible(DeviceCenterUtils.isD4NeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);

            String dsc = this.context.getResources().getString(R.string.Feeder_amount_feeded) + "(" + this.context.getResources()
                    .getString(R.string.Feeder_unit) + ")";

            remoteViews.setTextViewText(R.id.tv_main_data_dsc, dsc);
            // State 2 picks the gray background and d_progress; anything else picks the white
            // background and d_progress_green. One of the two bars is hidden in either branch.
            if (2 == state) {
                setBackgroundRes(R.drawable.solid_home_card_bg_gray);
                remoteViews.setViewVisibility(R.id.d_progress, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.d_progress_green, View.GONE);
                // With no daily feed record, the bar is set to 0 of 100 and the amount text to
                // "0".
                if (deviceData.getData().getDailyFeed() == null) {
                    remoteViews.setProgressBar(R.id.d_progress, 100, 0, false);
                    setContent("0");
                } else {
                    int amount = deviceData.getData().getDailyFeed().getPlanAmount()
                            + deviceData.getData().getDailyFeed()
                            .getAddAmount();
                    // Percent is real / (plan + added) * 100, truncated. For example, plan 60,
                    // added 20 and real 40 give 40 / 80 = 0.5, so 50. A zero total divides by 1
                    // instead, so real 30 yields 3000.
                    int temp_percent = (int) (100 * (deviceData.getData().getDailyFeed()
                            .getRealAmount() * 1.0f / (amount == 0 ? 1 : amount)));

                    remoteViews.setProgressBar(R.id.d_progress,100, temp_percent, false);
                    // The real amount is formatted by D4Utils.getAmountFormat with the device
                    // factor, using 1 when the factor is 0.
                    setContent(D4Utils.getAmountFormat(deviceData.getData().getDailyFeed()
                            .getRealAmount(), deviceData.getData().getFactor() != 0 ? deviceData.getData()
                            .getFactor() : 1));
                }
            } else {
                setBackgroundRes(R.drawable.solid_home_card_bg_white);
                remoteViews.setViewVisibility(R.id.d_progress, View.GONE);
                remoteViews.setViewVisibility(R.id.d_progress_green, View.VISIBLE);
                if (deviceData.getData().getDailyFeed() == null) {
                    remoteViews.setProgressBar(R.id.d_progress_green, 100, 0, false);
                    setContent("0");
                } else {
                    // Same calculation as the gray branch, applied to the green bar.
                    int amount = deviceData.getData().getDailyFeed().getPlanAmount()
                            + deviceData.getData().getDailyFeed()
                            .getAddAmount();
                    int temp_percent = (int) (100 * (deviceData.getData().getDailyFeed()
                            .getRealAmount() * 1.0f / (amount == 0 ? 1 : amount)));

                    remoteViews.setProgressBar(R.id.d_progress_green, 100, temp_percent, false);
                    setContent(D4Utils.getAmountFormat(deviceData.getData().getDailyFeed()
                            .getRealAmount(), deviceData.getData().getFactor() != 0 ? deviceData.getData()
                            .getFactor() : 1));
                }
            }
        } else {
            setDeviceError("delete");
        }
    }

    /**
     * Sets the main amount text shown under the tv_main_data_dsc label.
     */
    private void setContent(String content){
        remoteViews.setTextViewText(R.id.tv_main_data, content);
    }

    /**
     * The suppression silences Android lint's warning about a static field holding an object that
     * may keep a Context alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static class D4SmallWidgetViewHolder {
        public static final D4SmallWidgetView instance = new D4SmallWidgetView();
    }
}
