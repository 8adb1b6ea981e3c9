/*
 * Fills one home-list card from a HomeDeviceData: a display name, a status label with matching
 * colours and warning icon, and a daily-feed progress value with its amount label. updateData
 * first resets the state background, text colour, drawable padding, red dot and share badge, then
 * branches on whether getDeviceShared(6) returns a record. That branch decides where the state
 * code comes from and where the fallback pet name is read. The second half maps the state code to
 * an offline style or to one of several online labels. The holder is reused across rows, so
 * styling is reset before the branches set it.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.widget.HomeCenterProgressView;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D2HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {


    public HomeCenterProgressView homeCenterProgressView;
    public FrameLayout flState;
    public final Context context;
    /**
     * Max-lines value taken from the layout at construction, so the unshared branch can restore it
     * after the shared branch has forced one line.
     */
    private final int nameMaxLines;

    public D2HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        homeCenterProgressView = itemView.findViewById(R.id.d2_progress_view);
        flState= itemView.findViewById(R.id.fl_state_bg);

    }

    @Override
    public void updateData(HomeDeviceData data) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        // Red dot follows the OTA check for this id; the shared branch hides it again right after.
        ivRedPoint.setVisibility(DeviceCenterUtils.isD2NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);
        int deviceState = 0;
        // A non-null record from getDeviceShared(6) selects this path: the state comes from
        // getState and the fallback name uses the first pet of that record.
        if(data.getData().getDeviceShared(6)!=null){
            deviceState = data.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            String name = data.getData().getName();
            List<Pet> items = data.getData().getDeviceShared(6).getPets();
            tvDeviceName.setMaxLines(1);
            // Name precedence is the stored name, then D2_name_format filled with the first pet's
            // name, then Device_mini_name.
            if(!TextUtils.isEmpty(name)){
                tvDeviceName.setText(name);
            }else if (items != null && !items.isEmpty() && !TextUtils.isEmpty(items.get(0).getName())) {
                String format = context.getString(R.string.D2_name_format,items.get(0).getName());
                tvDeviceName.setText(format);
            } else {
               tvDeviceName.setText(context.getString(R.string.Device_mini_name));
            }
        }else{
            // Restores the layout's max lines, undoing the single line a previous shared bind may
            // have set.
            tvDeviceName.setMaxLines(nameMaxLines);
            // A missing status is mapped to state 2, which renders below as Offline.
            if (data.getData().getStatus() == null) {
                deviceState = 2;
            } else {
                deviceState = data.getData().getStatus().getOverall();
            }
            String name = data.getData().getName();
            DeviceRelation relation = data.getData().getRelation();
            List<String> items  = null;
            if(relation!=null){
              items = relation.getPetIds();
            }

            if(!TextUtils.isEmpty(name)){
                tvDeviceName.setText(name);
            }else if (items != null && items.size() > 0 &&  UserInforUtils.getPetById(items.get(0)) != null) {
                Pet nameTemp = UserInforUtils.getPetById(items.get(0));
                String format = context.getString(R.string.D2_name_format,nameTemp.getName());
                tvDeviceName.setText(format);
            } else {
               tvDeviceName.setText(context.getString(R.string.Device_mini_name));
            }
        }

        // Clears any warning icon left from a previous bind before the branches decide whether to
        // set one.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        // State 2 is the only code given the offline style: gray background, white text, warning
        // icon.
        if (2 == deviceState) {
            //掉线
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            tvDeviceState.setText(R.string.Offline);
            if (data.getData().getDailyFeed() == null) {
                homeCenterProgressView.setData(0f, 0);
            } else {
                int realAmount = data.getData().getDailyFeed().getRealAmount();
                // Progress percentage is realAmount / amount * 100, with an amount of 0 treated as
                // 1. At 5 or more, realAmount is used as is. From 2 to 4 it is rounded to the
                // nearest 5 with (r + 2) / 5 * 5: 2 gives 0, 3 and 4 give 5. Below 2 it truncates
                // to 0. For example, realAmount 3 and amount 20 give 5 / 20 * 100 = 25. The label
                // always formats the unrounded realAmount.
                if (realAmount >= 5) {
                    homeCenterProgressView.setData((data.getData().getDailyFeed().getRealAmount() * 1f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1)) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                } else if (realAmount >= 2) {
                    realAmount = (realAmount + 2) / 5 * 5;
                    homeCenterProgressView.setData((realAmount * 1f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1)) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                } else {
                    realAmount = realAmount / 5 * 5;
                    homeCenterProgressView.setData((realAmount * 1f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1)) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }
            }
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // The online branch uses the same progress computation as the offline one; only the
            // status label differs.
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            if (data.getData().getDailyFeed() == null) {
                homeCenterProgressView.setData(0f, 0);
            } else {
                int realAmount = data.getData().getDailyFeed().getRealAmount();
                if (realAmount >= 5) {
                    homeCenterProgressView.setData((data.getData().getDailyFeed().getRealAmount() * 1f / (data.getData().getDailyFeed().getAmount() == 0 ? 1 : data.getData().getDailyFeed().getAmount())) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                } else if (realAmount >= 2) {
                    realAmount = (realAmount + 2) / 5 * 5;
                    homeCenterProgressView.setData((realAmount * 1f / (data.getData().getDailyFeed().getAmount() == 0 ? 1 : data.getData().getDailyFeed().getAmount())) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                } else {
                    realAmount = realAmount / 5 * 5;
                    homeCenterProgressView.setData((realAmount * 1f / (data.getData().getDailyFeed().getAmount() == 0 ? 1 : data.getData().getDailyFeed().getAmount())) * 100, D2Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount()));
                }
            }

            // Checks run in this order and the first match wins: state 4, state 3, state 5,
            // battery status 2, then food 0 while the state is 1 or 6, then the server
            // description. So state 5 with a low battery shows Cozy_error.
            if (deviceState == 4) {
                tvDeviceState.setText(R.string.Card_device_up);
                //皮卡上浮
            } else if (deviceState == 3) {
                tvDeviceState.setText(R.string.Feeding);
            } else if ( deviceState == 5) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }else if(data.getData().getStatus() != null && data.getData().getStatus().getBatteryStatus()==2){
                tvDeviceState.setText(R.string.Battery_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }else if((deviceState==1 || deviceState==6)&& data.getData().getStatus() != null && data.getData().getStatus().getFood()==0){
                tvDeviceState.setText(R.string.Food_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Fallback shows the description text from the data with no icon and the neutral
                // colours set at the top.
                tvDeviceState.setText(data.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }
}
