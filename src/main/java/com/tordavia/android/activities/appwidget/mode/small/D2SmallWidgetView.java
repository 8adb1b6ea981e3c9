/*
 * Fills the inherited remoteViews of a small widget card from one HomeDeviceData. If the data is
 * missing it shows an error state; otherwise it shows the device name, the share label, the update
 * red point and the day's feed amount with a progress bar. One shared instance comes from
 * getInstance through the nested holder class. The card's look follows the overall state: 2
 * selects the gray background and d_progress, while any other value selects the white background
 * and d_progress_green.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D2SmallWidgetView extends BaseSmallWidgetView{

    /**
     * The holder class is initialized on first access, so the single instance is built then and
     * every caller gets that same object.
     */
    public static D2SmallWidgetView getInstance() {
        return D2SmallWidgetView.D2SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData data) {
        // Each path past the null check assigns this: from getState for shared devices, otherwise
        // from status.getOverall, with 2 used when status is null.
        int overall;
        // Missing outer or inner data switches the card to the "delete" error state and skips all
        // other updates.
        if (data == null || data.getData() == null){
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();
        // lightStyle is cleared for both the gray and the white layout; nothing later in this
        // method sets it again.
        lightStyle = false;
        remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.widget_dev_d2);
        String deviceName = data.getData().getName();
        List<String> petIds = null;
        // A non-null getDeviceShared(6) marks a shared device; such devices take their state from
        // getState and fall back only to the default name, never to a pet name.
        if (data.getData().getDeviceShared(6) != null){
            overall = data.getData().getState();
            data.getData().getDeviceShared().getPets();
            if(!TextUtils.isEmpty(deviceName)) {
                setDeviceName(deviceName);
            } else {
                setDeviceName(this.context.getResources().getString(R.string.Device_mini_name));
            }
        }else{
            // A null status counts as overall 2, which later selects the gray card.
            if(data.getData().getStatus() == null) {
                overall = 2;
            } else {
                overall = data.getData().getStatus().getOverall();
            }

            DeviceRelation deviceRelation = data.getData().getRelation();
            if(deviceRelation != null) {
                petIds = deviceRelation.getPetIds();
            }
            if(!TextUtils.isEmpty(deviceName)) {
                setDeviceName(deviceName);
            }else if (petIds != null &&petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                Pet pet = UserInforUtils.getPetById(petIds.get(0));
                if (pet != null && pet.getName() != null) {
                    setDeviceName(this.context.getResources().getString(R.string.Feeder_name_format, pet.getName()));
                } else {
                    setDeviceName("");
                }
            } else {
                setDeviceName(this.context.getResources().getString(R.string.Device_mini_name));
            }
        }
        // Same condition as the branch above; it drives whether the share label is visible.
        boolean isShareDevice = data.getData().getDeviceShared(6) != null;

        remoteViews.setTextViewText(R.id.tv_share,this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share,isShareDevice ? View.VISIBLE : View.GONE);
        // The red point shows only when isD2NeedOtaById reports true for this id.
        setRedPointViewVisible( DeviceCenterUtils.isD2NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        // The title is the fed-amount label followed by the unit in parentheses, for example
        // "label(unit)".
        String feedAmountTitleStr = this.context.getResources().getString(R.string.Feeder_amount_feeded) + "("
                + this.context.getResources().getString(R.string.Feeder_unit) + ")";
        remoteViews.setTextViewText(R.id.tv_main_data_dsc,feedAmountTitleStr);
        int totalProval;
        if(2 == overall){
            setBackgroundRes(R.drawable.solid_home_card_bg_gray);
            remoteViews.setViewVisibility(R.id.d_progress,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.d_progress_green, View.GONE);
            // With no daily feed record, the bar is set to 0 of 100 and the text to "0".
            if (data.getData().getDailyFeed() == null){
                remoteViews.setProgressBar(R.id.d_progress, 100, 0, false);
                setContent("0");
            }else {
                // From 5 up, the bar is realAmount / amount * 100, truncated to int; an amount of
                // 0 is replaced by 1 to avoid dividing by zero. For example, 30 of 40 gives 75.
                if(data.getData().getDailyFeed().getRealAmount() >= 5){
                    totalProval = (int)(((float) data.getData().getDailyFeed().getRealAmount() / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }else if (data.getData().getDailyFeed().getRealAmount() >= 2){
                    totalProval = (int)(((float)((data.getData().getDailyFeed().getRealAmount() + 2) / 5 * 5) / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }else {
                    totalProval = (int)(((float)((data.getData().getDailyFeed().getRealAmount()) / 5 * 5) / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }
            }
        }else{
            // The white layout swaps in the green bar and repeats the same three amount ranges on
            // d_progress_green.
            setBackgroundRes(R.drawable.solid_home_card_bg_white);
            remoteViews.setViewVisibility(R.id.d_progress, View.GONE);
            remoteViews.setViewVisibility(R.id.d_progress_green, View.VISIBLE);
            if (data.getData().getDailyFeed() == null){
                remoteViews.setProgressBar(R.id.d_progress_green, 100, 0, false);
                setContent("0");
            }else {
                if(data.getData().getDailyFeed().getRealAmount() >= 5){
                    totalProval = (int)(((float) data.getData().getDailyFeed().getRealAmount() / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress_green,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }else if (data.getData().getDailyFeed().getRealAmount() >= 2){
                    totalProval = (int)(((float)((data.getData().getDailyFeed().getRealAmount() + 2) / 5 * 5) / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress_green,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }else {
                    totalProval = (int)(((float)((data.getData().getDailyFeed().getRealAmount()) / 5 * 5) / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1))
                            * 100);
                    remoteViews.setProgressBar(R.id.d_progress_green,100,totalProval, false);
                    setContent(D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }
            }
        }
    }

    /**
     * Every amount branch ends here, writing the formatted amount into tv_main_data.
     */
    private void setContent(String num){
        remoteViews.setTextViewText(R.id.tv_main_data,num);
    }

    /**
     * The static instance keeps this view, and with it its context reference, for the life of the
     * process, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static class D2SmallWidgetViewHolder{
        public static final D2SmallWidgetView instance = new D2SmallWidgetView();
    }
}
