/*
 * Binds a feeder device (D1) to a home-screen card. It sets the OTA red dot and share tag, then
 * resolves the name. Shared cards, detected by share info for type 4, use one line and fall back
 * to the first shared pet's name. Owned cards fall back to the first related pet id. The daily fed
 * amount is rounded to the nearest 20 and shown as a percentage of the planned amount. The device
 * state value picks the status: 2 is offline; otherwise the order is upgrade, feeding, error, low
 * battery, low food, then the plain description.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.widget.HomeCenterProgressView;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D1HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public final Context context;
    /**
     * Layout-defined max lines, kept so owned cards can undo the single-line limit applied to
     * shared cards.
     */
    private final int nameMaxLines;
    public HomeCenterProgressView homeCenterProgressView;
    public FrameLayout flState;

    public D1HomeDeviceViewHolder(@NonNull View view) {
        super(view);
        context = view.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        homeCenterProgressView = view.findViewById(R.id.d1_progress_view);
        flState = view.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData data) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
        ivRedPoint.setVisibility(DeviceCenterUtils.isFeederNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility((data.getShared() == 1) ? View.VISIBLE : View.GONE);
        homeCenterProgressView.setTextColor(context.getResources().getColor(R.color.home_black_111111));

        // deviceState is read from the same getter in both branches; only the name and pet sources
        // differ.
        int deviceState = 0;
        String name = "";
        List<String> petIdList = null;
        List<Pet> pets = null;
        // Share info for type 4 marks a shared card. Its name falls back to the first shared pet's
        // name, and only when that name is non-empty.
        if (data.getData().getDeviceShared(4) != null) {
            deviceState = data.getData().getState();
            name = data.getData().getName();
            pets = data.getData().getDeviceShared(4).getPets();
            tvDeviceName.setMaxLines(1);
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                    String nickName = context.getString(R.string.Feeder_name_format,pets.get(0).getName());
                    tvDeviceName.setText(nickName);
                } else {
                    tvDeviceName.setText(context.getString(R.string.Device_d1_name));
                }
            }
        } else {
            // Owned card: the pet ids come from the relation, which may be null. The pet-based
            // name is used only when the first id resolves to a known pet.
            deviceState = data.getData().getState();
            tvDeviceName.setMaxLines(nameMaxLines);
            name = data.getData().getName();
            DeviceRelation relation = data.getData().getRelation();
            if (relation != null) {
                petIdList = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                if (petIdList != null && petIdList.size() > 0 && UserInforUtils.getPetById(petIdList.get(0)) != null) {
                    Pet pet = UserInforUtils.getPetById(petIdList.get(0));
                    String nickName = context.getString(R.string.Feeder_name_format,pet.getName());
                    tvDeviceName.setText(nickName);
                } else {
                    tvDeviceName.setText(context.getString(R.string.Device_d1_name));
                }
            }
        }

        // Clears the warning icon up front; only offline and warning states add it back.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // State 2 is offline: the feed progress is still drawn, then a warning icon, gray
        // background and white text are applied.
        if (2 == deviceState) {
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            tvDeviceState.setText(R.string.Offline);
            if (data.getData().getDailyFeed() == null) {
                // With no daily feed data, the progress shows 0 with a 0 label.
                homeCenterProgressView.setData(0, 0);
            } else {
                // Round the real amount to the nearest multiple of 20
                int amount = data.getData().getDailyFeed().getRealAmount();
                // Example: realAmount 35 has remainder 15, so 35 + 10 = 45 and 45 / 20 * 20 = 40;
                // realAmount 29 has remainder 9, so it becomes 20. A remainder of exactly 10
                // rounds up.
                if (amount % 20 >= 10) {
                    amount = amount + 10;
                    amount = amount / 20 * 20;
                    // Percent is the rounded amount over the planned amount times 100. With a
                    // planned amount of 0 the divisor becomes 1, so 40 gives 4000.
                    float percent = amount * 1.0f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1) * 100;
                    homeCenterProgressView.setData(percent, FeederUtils.getAmountFormat(amount, false));
                } else {
                    amount = amount / 20 * 20;
                    float percent = amount * 1.0f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1) * 100;
                    homeCenterProgressView.setData(percent, FeederUtils.getAmountFormat(amount, false));
                }
            }
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            if (data.getData().getDailyFeed() == null) {
                homeCenterProgressView.setData(0, 0);
            } else {
                int amount = data.getData().getDailyFeed().getRealAmount();
                if (amount % 20 >= 10) {
                    amount = amount + 10;
                    amount = amount / 20 * 20;
                    float percent = amount * 1.0f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1) * 100;
                    homeCenterProgressView.setData(percent, FeederUtils.getAmountFormat(amount, false));
                } else {
                    amount = amount / 20 * 20;
                    float percent = amount * 1.0f / (data.getData().getDailyFeed().getAmount() != 0 ? data.getData().getDailyFeed().getAmount() : 1) * 100;
                    homeCenterProgressView.setData(percent, FeederUtils.getAmountFormat(amount, false));
                }
            }
            // Priority among non-offline states: 4 upgrade, 3 feeding, 5 error, then battery
            // status 2, then food level. The first match wins, so a feeding device with a low
            // battery shows Feeding.
            if (4 == deviceState) {
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (3 == deviceState) {
                tvDeviceState.setText(R.string.Feeding);
            } else if (deviceState == 5) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (data.getData().getStatus().getBatteryStatus() == 2) {
                tvDeviceState.setText(R.string.Battery_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // A food percent of 5 or less, including 0, shows the low-food warning with a red
                // background.
                if (data.getData().getStatus().getPercent() <= 5) {
                    tvDeviceState.setText(R.string.Food_lack);
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tvDeviceState.setText(data.getData().getDesc());
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }
}
