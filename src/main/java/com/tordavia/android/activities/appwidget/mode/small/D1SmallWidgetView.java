/*
 * Fills the small widget card for a D1 feeder: name, share label, update dot, and today's fed
 * amount with a progress bar. The name comes from the device name, else the first related pet,
 * else a default model name. A device with getDeviceShared(4) set skips the pet lookup and shows
 * the share label. State 2 picks a gray card with the gray bar, and any other state a white card
 * with the green bar. Both paths compute the bar value the same way from the daily feed.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D1SmallWidgetView extends BaseSmallWidgetView {

    public static class D1SmallWidgetViewHolder {
        @SuppressLint("StaticFieldLeak")
        public static final D1SmallWidgetView instance = new D1SmallWidgetView();
    }

    public static D1SmallWidgetView getInstance() {
        return D1SmallWidgetView.D1SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData != null && deviceData.getData() != null) {
            setDeviceNormal();
            lightStyle = false;
            remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.widget_dev_d1);
            String name = deviceData.getData().getName();
            // Shared devices use only the stored name or the default; the relation's pet ids are
            // read only in the else branch.
            if (deviceData.getData().getDeviceShared(4) != null) {
                deviceData.getData().getDeviceShared().getPets();
                if (!TextUtils.isEmpty(name)) {
                    setDeviceName(name);
                } else {
                    setDeviceName(this.context.getResources().getString(R.string.Device_d1_name));
                }
            } else {
                DeviceRelation relation = deviceData.getData().getRelation();
                List<String> pets = null;
                if (relation != null) {
                    pets = relation.getPetIds();
                }
                if (!TextUtils.isEmpty(name)) {
                    setDeviceName(name);
                } else if (pets != null && pets.size() > 0 && UserInforUtils.getPetById(pets.get(0)) != null) {
                    Pet pet = UserInforUtils.getPetById(pets.get(0));
                    String petName = pet != null && pet.getName() != null ? this.context.getResources().getString(R.string.Feeder_name_format, pet.getName()) : "";
                    setDeviceName(petName);
                } else {
                    setDeviceName(this.context.getResources().getString(R.string.Device_d1_name));
                }
            }

            // Same test as above; the share label is visible only for such devices.
            boolean isBindByOther = deviceData.getData().getDeviceShared(4) != null;
            remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, isBindByOther ? View.VISIBLE : View.GONE);

            int isOta = DeviceCenterUtils.isFeederNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE;
            setRedPointViewVisible(isOta);

            // The description is the fed-amount label followed by the unit in parentheses.
            String totalFood = this.context.getResources().getString(R.string.Feeder_amount_feeded) + "(" + this.context.getResources().getString(R.string.Feeder_unit) + ")";
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, totalFood);
            // Exactly one of the two bars is visible: the gray d_progress for state 2, the green
            // d_progress_green otherwise.
            if (2 == deviceData.getData().getState()) {
                setBackgroundRes(R.drawable.solid_home_card_bg_gray);
                remoteViews.setViewVisibility(R.id.d_progress, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.d_progress_green, View.GONE);
                // With no daily feed record, the bar is empty and the text is "0".
                if (deviceData.getData().getDailyFeed() == null) {
                    remoteViews.setProgressBar(R.id.d_progress, 100, 0, false);
                    setContent("0");
                } else {
                    int realAmount = deviceData.getData().getDailyFeed().getRealAmount();
                    // The bar percent is fed amount over planned amount times 100, truncated, with
                    // a planned amount of 0 treated as 1; 40 of 60 gives 66. The text always shows
                    // the real amount, and only the bar value is snapped below 20.
                    if (realAmount >= 20) {
                        remoteViews.setProgressBar(R.id.d_progress, 100, (int) (deviceData.getData().getDailyFeed().getRealAmount() * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    } else if (realAmount >= 10) {
                        int real = (realAmount + 10) / 20 * 20;
                        remoteViews.setProgressBar(R.id.d_progress, 100, (int) (real * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    } else {
                        int real = realAmount / 20 * 20;
                        remoteViews.setProgressBar(R.id.d_progress, 100, (int) (real * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    }
                }
            } else {
                // Same amount rules as the gray path, applied to the green bar.
                setBackgroundRes(R.drawable.solid_home_card_bg_white);
                remoteViews.setViewVisibility(R.id.d_progress, View.GONE);
                remoteViews.setViewVisibility(R.id.d_progress_green, View.VISIBLE);
                if (deviceData.getData().getDailyFeed() == null) {
                    remoteViews.setProgressBar(R.id.d_progress_green, 100, 0, false);
                    setContent("0");
                } else {
                    int realAmount = deviceData.getData().getDailyFeed().getRealAmount();
                    if (realAmount >= 20) {
                        remoteViews.setProgressBar(R.id.d_progress_green, 100, (int) (deviceData.getData().getDailyFeed().getRealAmount() * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    } else if (realAmount >= 10) {
                        int real = (realAmount + 10) / 20 * 20;
                        remoteViews.setProgressBar(R.id.d_progress_green, 100, (int) (real * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    } else {
                        int real = realAmount / 20 * 20;
                        remoteViews.setProgressBar(R.id.d_progress_green, 100, (int) (real * 1.0f / (deviceData.getData().getDailyFeed().getAmount() != 0 ? deviceData.getData().getDailyFeed().getAmount() : 1) * 100f)
                                , false);
                        setContent(FeederUtils.getAmountFormat(deviceData.getData().getDailyFeed().getRealAmount()));
                    }
                }
            }
        } else {
            setDeviceError("delete");
        }
    }

    /**
     * Sets the card's main number: the formatted fed amount, or "0" when there is no daily feed.
     */
    private void setContent(String str) {
        remoteViews.setTextViewText(R.id.tv_main_data, str);
    }

}
