/*
 * Binds a list of FeederPlanItem feeding-plan rows into a RecyclerView, with a different row
 * holder picked from the device type given at construction. Since getItemViewType reads only
 * deviceType, every row in one adapter uses the same holder class and layout. onBindViewHolder
 * splits on the holder class, then on deviceType, to set the time, name, amounts and edit icon,
 * and greys text when isOpenPlan is false. It looks up the device record with
 * DeviceUtils.findDeviceInfo on each bind. Taps on the edit icon go to OnClickListener with the
 * bound position. After setItems, setIsOpenedit or setIsOpenPlan, visible rows change only when
 * the caller refreshes the adapter.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose three holder classes share BaseViewHolder, so one adapter type can
 * create and bind all of them.
 */
public class DeviceFeedNewAdapter extends RecyclerView.Adapter<DeviceFeedNewAdapter.BaseViewHolder> {
    public Context mContext;
    /**
     * Backing list for the rows; getItemCount and every bind read it directly, and setItems
     * replaces the reference.
     */
    public List<FeederPlanItem> items = new ArrayList<>();
    /**
     * Gets edit-icon taps; may stay null, in which case taps do nothing.
     */
    public OnClickListener listener;
    public int deviceType;
    public long deviceId;
    /**
     * Starts true, so edit icons show until setIsOpenedit(false) is called; the holders for view
     * types 1 and 3 also check shared status before showing it.
     */
    public boolean isOpenEdit = true;
    /**
     * Starts true, so rows use normal colours and icons; false switches text to home_p3_line_gray
     * and the bucket icons to their gray versions.
     */
    public boolean isOpenPlan = true;

    /**
     * deviceType picks the view type and branch for every row; deviceId and deviceType together
     * are the key for DeviceUtils.findDeviceInfo when a row is bound.
     */
    public DeviceFeedNewAdapter(Context context, int deviceType, long deviceId) {
        this.mContext = context;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
    }

    public OnClickListener getListener() {
        return listener;
    }

    /**
     * Only stores the flag; rows already on screen keep their old icon visibility until they are
     * bound again.
     */
    public void setIsOpenedit(boolean isOpenEdit) {
        this.isOpenEdit = isOpenEdit;
    }

    /**
     * Returns the list the adapter itself shows, not a copy, and first swaps in an empty list if
     * the field was nulled.
     */
    public List<FeederPlanItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
    
    /**
     * Keeps the caller's list as is, so later changes to it show up in the adapter, and maps null
     * to a new empty list so getItemCount never gets a null. It does not notify the RecyclerView.
     */
    public void setItems(List<FeederPlanItem> items) {
    	if (items == null){
    		this.items = new ArrayList<>();
    	}else{
    		this.items = items;
    	}
    }

    /**
     * The position argument is ignored; the result depends only on deviceType. For example type 9
     * returns 2 (DeviceFeedViewHolder), type 4 returns 3 (D1D2DeviceFeedViewHolder), and any type
     * not listed, such as 30, falls through to 1 (D4sDeviceFeedViewHolder).
     */
    @Override
    public int getItemViewType(int position) {
        if (deviceType == 25) {
            return 1;
        }
        if (deviceType == 20) {
            return 1;
        }
        if (deviceType == 11 || deviceType == 9 || deviceType == 26) {
            return 2;
        }
        if (deviceType == 6 || deviceType == 4) {
            return 3;
        }
        return 1;
    }

    /**
     * The listener is read when an icon is tapped, not when a row is bound, so setting it later
     * still covers rows already bound.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Like setIsOpenedit, this only stores the flag; colours and bucket icons change when rows are
     * bound again.
     */
    public void setIsOpenPlan(boolean isOpenPlan){
        this.isOpenPlan = isOpenPlan;
    }

    /**
     * View types 1 and 2 inflate the same adapter_d4s_device_feed_new_item layout and differ only
     * in holder class, which decides the bind path. Any other value, in practice 3, gets
     * adapter_device_feed_new_item and the single-amount holder.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_d4s_device_feed_new_item, parent, false);
            return new DeviceFeedViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_d4s_device_feed_new_item, parent, false);
            return new D4sDeviceFeedViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_feed_new_item, parent, false);
            return new D1D2DeviceFeedViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder's runtime class, so the instanceof order must match the holders
     * made in onCreateViewHolder. position must be below items.size() because each branch calls
     * items.get(position).
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof DeviceFeedViewHolder) {
            // The time text is the full description from getTimeDesc plus the part without the
            // unit from getTimeDescWithoutUnit; TextUtil styles that part inside the whole string
            // before it is set on tvTime.
            String timeDesc = items.get(position).getTimeDesc(mContext);
            String unitStr = items.get(position).getTimeDescWithoutUnit();
            SpannableString spannableString = new SpannableString(timeDesc);
            SpannableString spannableStringNew = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, timeDesc, unitStr, -1, 24, true);
            ((DeviceFeedViewHolder) holder).tvTime.setText(spannableStringNew);
            ((DeviceFeedViewHolder) holder).tvName.setText(items.get(position).getName());
            // Only the type 26 and type 11 branches use this record, cast to D4shRecord or
            // D4Record to read the settings factor, so for those types findDeviceInfo has to
            // return a record of that class.
            DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);
            // In this holder the edit icon depends on isOpenEdit alone, with no shared-device
            // check as in the other two holders.
            if (isOpenEdit){
                ((DeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.VISIBLE);
            }else {
                ((DeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.GONE);
            }

            ((DeviceFeedViewHolder) holder).tvAmount2.setVisibility(View.GONE);
            // tvAmount2 was hidden just above because these rows show one amount. Type 26 formats
            // the amount with the D4shRecord settings factor, and type 11 does the same with the
            // D4Record one.
            if (deviceType == 26){
                ((DeviceFeedViewHolder) holder).tvAmount1.setText(DeviceUtils.getAmountFormatDesc(((D4shRecord) deviceInfos).getSettings().getFactor(),items.get(position).getAmount(), deviceType, mContext));
                ((DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d4sh_edit_feed_icon);
                // Same colour rule as the other branches: light_black for time, amount and name
                // while the plan is open, home_p3_line_gray for all three otherwise.
                if (isOpenPlan){
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }else {
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                }
            }else if (deviceType == 11){
                ((DeviceFeedViewHolder) holder).tvAmount1.setText(DeviceUtils.getAmountFormatDesc(((D4Record) deviceInfos).getSettings().getFactor(),items.get(position).getAmount(), deviceType, mContext));
                ((DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d4_edit_feed_icon);
                if (isOpenPlan){
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }else {
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                }
            }else if (deviceType == 9){
                // Type 9 formats the amount with no factor, then spans the Unit_g string inside
                // it. It passes 20 where the time span passes 24 and keeps the other TextUtil
                // arguments the same.
                String amountDesc = DeviceUtils.getAmountFormatDesc(items.get(position).getAmount(), deviceType, mContext);
                // The unit string comes from the application context returned by CommonUtils, not
                // from mContext.
                String unitStrD3 = CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
                SpannableString amountStr = new SpannableString(amountDesc);
                SpannableString spannableStringAmount = TextUtil.getInstance().makePartStringSpannableInTotalString(amountStr, amountDesc, unitStrD3, -1, 20, true);
                ((DeviceFeedViewHolder) holder).tvAmount1.setText(spannableStringAmount);
                ((DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d3_edit_feed_icon);
                if (isOpenPlan){
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.light_black));
                }else {
                    ((DeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((DeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                }
            }else if (deviceType == 6){
                ((DeviceFeedViewHolder) holder).tvAmount1.setText(DeviceUtils.getAmountFormatDesc(items.get(position).getAmount(), deviceType, mContext));
                ((DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d2_edit_feed_icon);
            }else if (deviceType == 4){
                ((DeviceFeedViewHolder) holder).tvAmount1.setText(DeviceUtils.getAmountFormatDesc(items.get(position).getAmount(), deviceType, mContext));
                ((DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d2_edit_feed_icon);
            }

            ((DeviceFeedViewHolder) holder).ivEditFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound. A null listener means
                    // the tap is ignored.
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        } else if (holder instanceof D4sDeviceFeedViewHolder) {
            // Only device types 20 and 25 get their fields set in this holder; any other type
            // mapped to view type 1 by the default case leaves the inflated views as they are.
            if (deviceType == 20 || deviceType == 25) {
                // Same time formatting as the other holders: the part without the unit is spanned
                // inside the full description with the arguments -1, 24 and true.
                String timeDesc = items.get(position).getTimeDesc(mContext);
                String unitStr = items.get(position).getTimeDescWithoutUnit();
                SpannableString spannableString = new SpannableString(timeDesc);
                SpannableString spannableStringNew = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, timeDesc, unitStr, -1, 24, true);
                ((D4sDeviceFeedViewHolder) holder).tvTime.setText(spannableStringNew);
                ((D4sDeviceFeedViewHolder) holder).tvName.setText(items.get(position).getName());
                // Both bucket icons are picked once per bind from isOpenPlan. The bucket1 icon
                // always goes with amount1 and the bucket2 icon with amount2.
                Drawable leftDrawable1 = null;
                Drawable leftDrawable2 = null;
                if (isOpenPlan) {
                    leftDrawable1 = mContext.getResources().getDrawable(R.drawable.bucket1_name_in_plan_icon);
                    leftDrawable2 = mContext.getResources().getDrawable(R.drawable.bucket2_name_in_plan_icon);
                }else {
                    leftDrawable1 = mContext.getResources().getDrawable(R.drawable.bucket1_name_gray_icon);
                    leftDrawable2 = mContext.getResources().getDrawable(R.drawable.bucket2_name_gray_icon);
                }
                // Needed below to hide the edit icon when no record is found for this device or
                // when the record is shared.
                DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);
                // A zero bucket is left out and the other bucket moves into tvAmount1. For example
                // amount1=0, amount2=3 shows "x 3" with the bucket2 icon and hides tvAmount2.
                // amount1=2, amount2=0 shows "x 2" with the bucket1 icon. amount1=2, amount2=1
                // shows "x 2" with bucket1 and "x 1" with bucket2. If both are 0 the first case
                // applies and shows "x 0".
                if (items.get(position).getAmount1() == 0) {
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setVisibility(View.GONE);
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setText("x " + items.get(position).getAmount2());
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setCompoundDrawablesWithIntrinsicBounds(leftDrawable2, null, null, null);
                } else if (items.get(position).getAmount2() == 0) {
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setVisibility(View.GONE);
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setText("x " + items.get(position).getAmount1());
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setCompoundDrawablesWithIntrinsicBounds(leftDrawable1, null, null, null);
                } else {
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setVisibility(View.VISIBLE);
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setText("x " + items.get(position).getAmount1());
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setCompoundDrawablesWithIntrinsicBounds(leftDrawable1, null, null, null);
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setText("x " + items.get(position).getAmount2());
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setCompoundDrawablesWithIntrinsicBounds(leftDrawable2, null, null, null);
                }

                // Unlike the other holders, the name uses R.color.gray while the plan is open;
                // when closed, all four texts use home_p3_line_gray.
                if (isOpenPlan){
                    ((D4sDeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    ((D4sDeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
                }else {
                    ((D4sDeviceFeedViewHolder) holder).tvTime.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((D4sDeviceFeedViewHolder) holder).tvAmount1.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((D4sDeviceFeedViewHolder) holder).tvAmount2.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                    ((D4sDeviceFeedViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.home_p3_line_gray));
                }

                ((D4sDeviceFeedViewHolder) holder).ivEditFeed.setOnClickListener(new View.OnClickListener() {
                    // As in the other holders, the click reports the position from bind time and
                    // does nothing without a listener.
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });

                ((D4sDeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d4sh_edit_feed_icon);

                //分享设备不能编辑喂食计划
                if (deviceInfos != null && deviceInfos.getDeviceShared() == null) {
                    // The icon shows only when a record was found, getDeviceShared returns null
                    // and isOpenEdit is true. Every other case uses GONE, so the icon takes no
                    // space in the row.
                    if (isOpenEdit){
                        ((D4sDeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.VISIBLE);
                    }else {
                        ((D4sDeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.GONE);
                    }
                } else {
                    ((D4sDeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof D1D2DeviceFeedViewHolder) {
            // Same spanned time text as the other holders, built from getTimeDesc and
            // getTimeDescWithoutUnit.
            String timeDesc = items.get(position).getTimeDesc(mContext);
            String unitStr = items.get(position).getTimeDescWithoutUnit();
            SpannableString spannableString = new SpannableString(timeDesc);
            SpannableString spannableStringNew = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, timeDesc, unitStr, -1, 24, true);
            ((D1D2DeviceFeedViewHolder) holder).tvTime.setText(spannableStringNew);
            ((D1D2DeviceFeedViewHolder) holder).tvName.setText(items.get(position).getName());
            DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);

            // getItemViewType returns 3 only for types 6 and 4, so these two branches cover every
            // row of this holder, and both use the d2 edit icon.
            if (deviceType == 6){
                ((D1D2DeviceFeedViewHolder) holder).tvAmount.setText(DeviceUtils.getAmountFormatDesc(items.get(position).getAmount(), deviceType, mContext));
                ((D1D2DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d2_edit_feed_icon);
            }else if (deviceType == 4){
                ((D1D2DeviceFeedViewHolder) holder).tvAmount.setText(DeviceUtils.getAmountFormatDesc(items.get(position).getAmount(), deviceType, mContext));
                ((D1D2DeviceFeedViewHolder) holder).ivEditFeed.setImageResource(R.drawable.d2_edit_feed_icon);
            }

            ((D1D2DeviceFeedViewHolder) holder).ivEditFeed.setOnClickListener(new View.OnClickListener() {
                // Reports the row's bind-time position to the listener, if one is set.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });


            //分享设备不能编辑喂食计划
            if (isOpenEdit && DeviceUtils.findDeviceInfo(deviceId, deviceType).getDeviceShared() == null) {
                ((D1D2DeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.VISIBLE);
            } else {
                ((D1D2DeviceFeedViewHolder) holder).ivEditFeed.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * items is never null after setItems or getItems, so the count is 0 for an empty or null list
     * passed in.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Common base type that lets onCreateViewHolder return any of the three holders; it holds no
     * views of its own.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for view type 2. It finds two amount views in adapter_d4s_device_feed_new_item, but
     * its bind hides tv_amount2 and fills only tv_amount1.
     */
    public static class DeviceFeedViewHolder extends BaseViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvAmount1;
        public TextView tvAmount2;
        public ImageView ivEditFeed;

        public DeviceFeedViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount1 = itemView.findViewById(R.id.tv_amount1);
            tvAmount2 = itemView.findViewById(R.id.tv_amount2);
            ivEditFeed = itemView.findViewById(R.id.iv_edit_feed);
        }

    }

    /**
     * Looks up the same ids as DeviceFeedViewHolder in the same layout. The separate class exists
     * only so the instanceof check sends view type 1 rows to the two-bucket binding.
     */
    public static class D4sDeviceFeedViewHolder extends BaseViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvAmount1;
        public TextView tvAmount2;
        public ImageView ivEditFeed;

        public D4sDeviceFeedViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount1 = itemView.findViewById(R.id.tv_amount1);
            tvAmount2 = itemView.findViewById(R.id.tv_amount2);
            ivEditFeed = itemView.findViewById(R.id.iv_edit_feed);
        }

    }

    /**
     * Holder for view type 3, built from adapter_device_feed_new_item, which this code reads with
     * a single tv_amount view and no second amount.
     */
    public static class D1D2DeviceFeedViewHolder extends BaseViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvAmount;
        public ImageView ivEditFeed;

        public D1D2DeviceFeedViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            ivEditFeed = itemView.findViewById(R.id.iv_edit_feed);

        }
    }

    /**
     * Callback for a tap on a row's edit icon; pos is the adapter position the row had when it was
     * last bound.
     */
    public interface OnClickListener {
        void onClick(int pos);
    }

}
