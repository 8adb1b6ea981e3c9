/*
 * Fills one drinking-fountain card in the home screen's large device list. updateData parses the
 * cached device roster and looks up the stored W5Record for the card's device id, then sets the
 * name, icon, state badge, mode, filter percent and today's purification count from that record.
 * When no record exists, the card shows as disconnected and only its name is set. An id of -1
 * marks a virtual-experience card, which is repainted last with default values.
 * canculateWxEnergyForType converts the record's pump run time for today into the count that is
 * shown.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Only the percent, warning and mode views are looked up here; every other view that updateData
 * touches is declared in the parent holder.
 */
public class W5HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithConsumableViewHolder {

    public final Context context;
    public final TextView tvPercent;
    public final ImageView ivWarn;
    /**
     * Unlike the other fields, this is not final; updateData either sets it from the record's mode
     * or clears it when water is lacking.
     */
    public TextView tvMode;

    public W5HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvMode = itemView.findViewById(R.id.tv_mode);
        tvPercent=itemView.findViewById(R.id.tv_percent);
        ivWarn=itemView.findViewById(R.id.iv_warn);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener listener) {
        // The direction is set in both branches so that a recycled holder never keeps the
        // direction from an earlier bind.
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        String deviceName = data.getData().getName();
        // The roster is parsed again on every bind; below, only its result's hasRelay flag is
        // read.
        String deviceRoserListJson =  CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp deviceListRsp =new Gson().fromJson(deviceRoserListJson, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(deviceListRsp);
        tvDeviceName.setText(deviceName);
        // A null record here means the device has no stored data, and the card falls through to
        // the disconnected state further down.
        W5Record w5Record = W5Utils.getW5RecordByDeviceId(data.getId());
        //添加设备图标
        if (w5Record != null) {
            // Any type code not matched by this chain leaves whatever drawable the recycled view
            // already had.
            if (w5Record.getTypeCode() == 1) {
                ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5_setting_icon));
            } else if (w5Record.getTypeCode() == 2) {
                ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.large_home_card_w5c_icon));
            } else if (w5Record.getTypeCode() == 3) {//饮水机适配
                // Colour settings 0 to 3 each pick their own variant; any other value falls back
                // to the plain W5N icon.
                if (w5Record.getSettings().getColorSetting() == 0) {
                    ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5n_color_blue));
                } else if (w5Record.getSettings().getColorSetting() == 1) {
                    ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5n_color_yellow));
                } else if (w5Record.getSettings().getColorSetting() == 2) {
                    ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5n_color_green));
                } else if (w5Record.getSettings().getColorSetting() == 3) {
                    ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5n_color_new_blue));
                } else {
                    ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.w5n_setting_icon));
                }
            } else if (w5Record.getTypeCode() == 4||w5Record.getTypeCode() == 6) {//饮水机适配
                ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.large_home_card_w4x_icon));
            } else if (w5Record.getTypeCode() == 5) {//饮水机适配
                ivDeviceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.large_home_card_ctw2_icon));
            }
        }
        //处理设备状态
        if(w5Record!=null){
            // A breakdown warning of 0 means no fault, so the state badge is hidden; any other
            // value shows the error badge instead.
            if(w5Record.getBreakdownWarning()==0){
                rlDeviceState.setVisibility(View.GONE);
                // The purification count is filled in only when the roster reports a relay;
                // otherwise the prompt keeps its previous text.
                if(deviceListRsp.getResult().isHasRelay()){
                    int energy=0;
                    // Type 2 needs firmware 24 or higher for the count, and every other type needs
                    // 35; for example, firmware 30 shows a count on type 2 but "--" on type 3.
                    if(w5Record.getTypeCode()==2){

                        if(w5Record.getFirmware()<24){
                            tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+"--");
                        }else {
                            if(w5Record.getTypeCode()==1){
                                energy=(int)canculateWxEnergyForType(1,"W5",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==2){
                                energy=(int)canculateWxEnergyForType(1,"W5C",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==3){
                                energy=(int)canculateWxEnergyForType(1,"W5N",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==4|| w5Record.getTypeCode() == 6){
                                energy=(int)canculateWxEnergyForType(1,"W4X",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==5){
                                energy=(int)canculateWxEnergyForType(1,"CTW2",w5Record.getTodayPumpRunTime());
                            }
                            // A count that truncates to 0 shows "--"; a count of 1 uses the
                            // singular unit and larger counts use the plural.
                            if(energy==0){
                                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+"--");
                            }else {
                                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+energy+(energy>1?context.getString(R.string.Unit_times):context.getString(R.string.Unit_time)));

                            }
                        }
                    }else {
                        if(w5Record.getFirmware()<35){
                            tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+"--");
                        }else {
                            if(w5Record.getTypeCode()==1){
                                energy=(int)canculateWxEnergyForType(1,"W5",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==2){
                                energy=(int)canculateWxEnergyForType(1,"W5C",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==3){
                                energy=(int)canculateWxEnergyForType(1,"W5N",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==4|| w5Record.getTypeCode() == 6){
                                energy=(int)canculateWxEnergyForType(1,"W4X",w5Record.getTodayPumpRunTime());
                            }else if(w5Record.getTypeCode()==5){
                                energy=(int)canculateWxEnergyForType(1,"CTW2",w5Record.getTodayPumpRunTime());
                            }
                            if(energy==0){
                                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+"--");
                            }else {
                                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+energy+(energy>1?context.getString(R.string.Unit_times):context.getString(R.string.Unit_time)));

                            }
                        }
                    }
                }
                // A mode other than 1 or 2 leaves tvMode with its previous text.
                switch (w5Record.getMode()) {
                    case 1:
                        tvMode.setText(R.string.Normal_mode);
                        break;
                    case 2:
                        tvMode.setText(R.string.Intelligent_mode);
                        break;
                }
            }else {
                tvDeviceState.setText(R.string.State_error);
                setWarnDeviceState();
            }
        }else {
            // The disconnected badge is set only when there is no record; in that case the
            // consumable section below is skipped too.
            tvDeviceState.setText(R.string.Disconnect);
            setUnconnectDeviceState();
        }
        //处理耗材滤芯
        if (w5Record != null) {
            // The percent is shown as a bare number, and tvPercent stays visible either way.
            tvConsumableContentOne.setText(String.valueOf(w5Record.getFilterPercent()));
            // The warning icon appears at 10 percent or lower; for example, 10 shows it and 11
            // hides it.
            if(w5Record.getFilterPercent()> 10){
                ivWarn.setVisibility(View.GONE);
                tvPercent.setVisibility(View.VISIBLE);
            }else{
                ivWarn.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
            }
            // A water-lack warning overwrites the state text set above, even when a breakdown was
            // reported, and it also clears the mode label.
            if (w5Record.getLackWarning() == 1) {
                tvTime.setText("--");
                tvMode.setText("");
                tvDeviceState.setText(context.getString(R.string.Water_lack));
                setWarnDeviceState();
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
            }else{
                tvTimePrompt.setVisibility(View.VISIBLE);
                // The card reads as paused when power is off, or when do-not-disturb is switched
                // on and the record reports the night period.
                if (w5Record.getPowerStatus() == 0
                        || w5Record.getLackWarning() == 1
                        || (w5Record.getSettings().getNoDisturbingSwitch() == 1 && w5Record.getIsNightNoDisturbing() == 1)) {
                    tvTime.setText(context.getResources().getString(R.string.State_pausing));
                } else if(w5Record.getPowerStatus()==1&&w5Record.getMode() == 2 && w5Record.getRunStatus() == 0){
                    tvTime.setText(context.getResources().getString(R.string.State_dormancying));
                }else {
                    tvTime.setText(context.getResources().getString(R.string.State_working));
                }
            }
        }
        //虚拟体验
        if (data.getId() == -1) {
            rlDeviceState.setVisibility(View.VISIBLE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_virtual_experience);
            tvDeviceState.setText(R.string.Virtual_experience);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivRedPoint.setVisibility(View.GONE);
            int energy=0;
            // The default name comes from the card data's type code, not the record's; code 6 and
            // any unknown code fall to the final UVC name.
            if (data.getData().getTypeCode() == 1) {
                tvDeviceName.setText(context.getResources().getString(R.string.W5_name_default));
            } else if (data.getData().getTypeCode() == 2) {
                tvDeviceName.setText(context.getResources().getString(R.string.W5c_name_default));
            } else if (data.getData().getTypeCode() == 3) {
                tvDeviceName.setText(context.getResources().getString(R.string.W5N_name_default));
            } else if (data.getData().getTypeCode() == 4) {
                tvDeviceName.setText(context.getResources().getString(R.string.W4X_name_default));
            } else if (data.getData().getTypeCode() == 5) {
                tvDeviceName.setText(context.getResources().getString(R.string.CTW2_name_default));
            } else{
                tvDeviceName.setText(context.getResources().getString(R.string.W4X_UVC_name_default));
            }
            // Demo cards always show a full filter with no warning, whatever the record holds.
            String percent = String.valueOf(100) ;
            tvConsumableContentOne.setText(percent);
            ivWarn.setVisibility(View.GONE);
            tvPercent.setVisibility(View.VISIBLE);
            // Here the count ignores the relay and firmware checks; with no record, energy stays 0
            // and the prompt shows "--".
            if(w5Record!=null){
                if(w5Record.getTypeCode()==1){
                    energy=(int)canculateWxEnergyForType(1,"W5",w5Record.getTodayPumpRunTime());
                }else if(w5Record.getTypeCode()==2){
                    energy=(int)canculateWxEnergyForType(1,"W5C",w5Record.getTodayPumpRunTime());
                }else if(w5Record.getTypeCode()==3){
                    energy=(int)canculateWxEnergyForType(1,"W5N",w5Record.getTodayPumpRunTime());
                }else if(w5Record.getTypeCode()==4|| w5Record.getTypeCode() == 6){
                    energy=(int)canculateWxEnergyForType(1,"W4X",w5Record.getTodayPumpRunTime());
                }else if(w5Record.getTypeCode()==5){
                    energy=(int)canculateWxEnergyForType(1,"CTW2",w5Record.getTodayPumpRunTime());
                }
            }
            if(energy==0){
                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+"--");
            }else {
                tvTimePrompt.setText(context.getString(R.string.Purified_water_today)+"："+energy+(energy>1?context.getString(R.string.Unit_times):context.getString(R.string.Unit_time)));
            }
        } else {
            // For real devices, the red dot shows only when DeviceCenterUtils reports that this id
            // needs an OTA update.
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivRedPoint.setVisibility(DeviceCenterUtils.isW5NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 按型号根据水泵运行时长换算净水次数
     * @param productId
     * @param model
     * @param runtime
     */
    private float canculateWxEnergyForType(int productId,String model,int runtime){
        float coefficient=1;
        float energyperhour=1;
        float canculaterValue=1;
        float devideValue=1;
        // Every call in updateData passes 1, so this branch gives the result: rate times runtime,
        // divided by 60, then by a per-model divisor. For example, W5 with runtime 120 gives
        // 1.5×120/60 = 3, then 3/2 = 1.5, which shows as 1. W5C with 120 gives 1.3×120/60/1 = 2.6,
        // which shows as 2. W4X with 60 gives 1.5/1.8 ≈ 0.83, which shows as "--".
        if(productId==1){
            energyperhour="W5C".equals(model)?1.3f:1.5f;
            devideValue="W5C".equals(model)?1f:"W4X".equals(model)?1.8f:2f;
            canculaterValue=(energyperhour*runtime)/60;
            return canculaterValue/devideValue;
        }
        // For any other productId, the runtime is scaled by 0.182 for W5C and by 0.75 for every
        // other model, then divided by 3,600,000.
        coefficient="W5C".equals(model)?0.182f:0.75f;
        canculaterValue=coefficient*runtime;
        return canculaterValue/3600000;
    }

}
