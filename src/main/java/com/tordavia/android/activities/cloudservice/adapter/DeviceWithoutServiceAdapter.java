/*
 * Feeds a RecyclerView that lists cloud-service devices under a fixed header row at position 0, so
 * adapter positions run one ahead of indices into the data list. For each device row, showData
 * picks an icon from the device type. For some types it uses the model code of a record looked up
 * by device id. It then decides from the service expiry seconds and the subscription flag whether
 * the row may be picked. Only selectable rows get a click handler, which reports the adapter
 * position; setSelectIndex stores that same position and redraws, and getSelectDevice converts it
 * back to a data item.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DeviceWithoutServiceAdapter extends BaseRecyclerAdapter<MineSupportCsDevice> {
    /**
     * VIEW_TYPE_1 marks the single header at position 0 and VIEW_TYPE_2 every device row;
     * getItemViewType, createView and createViewHolder all branch on these values.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public OnItemClickListener onItemClickListener;

    /**
     * Adapter position of the checked row, header included, or -1 for none; the first device is 1,
     * not 0, which getSelectDevice undoes by subtracting one.
     */
    public int selectIndex = -1;
    public int lastSelectIndex = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeviceWithoutServiceAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Caches the views of a device row so showData can rebind them without repeated lookups.
     */
    public static class DeviceWithoutServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView serviceName;
        public TextView serviceExpireDate;
        public ImageView deviceIcon;
        public TextView deviceName;
        public ImageView selectStatus;
        public TextView serviceStatus;
        public RelativeLayout rlItemView;

        public DeviceWithoutServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.service_name);
            serviceExpireDate = itemView.findViewById(R.id.service_expire_date);
            deviceIcon = itemView.findViewById(R.id.device_icon);
            deviceName = itemView.findViewById(R.id.device_name);
            selectStatus = itemView.findViewById(R.id.select_status);
            serviceStatus = itemView.findViewById(R.id.service_status);
            rlItemView = itemView.findViewById(R.id.rl_item_view);
        }
    }

    /**
     * Header row holder that keeps no view references, so the header content comes entirely from
     * its layout and is never rebound.
     */
    public static class DeviceWithoutServiceHeaderViewHolder extends RecyclerView.ViewHolder {
        public DeviceWithoutServiceHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DeviceItem {
        public int deviceType;
        public String name;
        public long deviceId;

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<MineSupportCsDevice> datas) {
        // Header holders fail this check and are left untouched; only device rows are bound.
        if (holder instanceof DeviceWithoutServiceViewHolder) {

            DeviceWithoutServiceViewHolder itemHolder = (DeviceWithoutServiceViewHolder) holder;
            // Subtracting one skips the header: adapter position 1 maps to data index 0, position
            // 3 to index 2.
            MineSupportCsDevice deviceItem = datas.get(position - 1);
            // 可选的两种：服务已失效，或没有开启服务
            boolean enable = false;

            // Types 25, 26 and 29 take the icon from the stored record's model code and fall back
            // to a fixed drawable when no record is found; types 21 and 27 pass model code 0; type
            // 28 picks between two drawables; any other type gets a generic logo and an empty
            // name.
            switch (deviceItem.getDeviceType()) {
                case 21:
                    itemHolder.deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceItem.getDeviceType(), 0));
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                case 25:
                    // Types 25 and 26 use the same lookup, told apart by its second argument, 0
                    // here and 1 for type 26.
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceItem.getDeviceId(), 0);
                    if (Objects.nonNull(d4shRecord)) {
                        itemHolder.deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceItem.getDeviceType(), d4shRecord.getModelCode()));
                    } else {
                        itemHolder.deviceIcon.setImageResource(R.drawable.d4sh_setting_icon);
                    }
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                case 26:
                    D4shRecord d4hRecord = D4shUtils.getD4shRecordByDeviceId(deviceItem.getDeviceId(), 1);
                    if (Objects.nonNull(d4hRecord)) {
                        itemHolder.deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceItem.getDeviceType(), d4hRecord.getModelCode()));
                    } else {
                        itemHolder.deviceIcon.setImageResource(R.drawable.d4h_setting_icon);
                    }
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                case 27:
                    itemHolder.deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceItem.getDeviceType(), 0));
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                case 28:
                    T7Record t7Record = T7DataUtils.getInstance().getT7RecordById(deviceItem.getDeviceId());
                    // Only a found record with model code 1 gets the alternate icon; a missing
                    // record or any other code uses the default.
                    if (Objects.nonNull(t7Record) && t7Record.getModelCode() == 1) {
                        itemHolder.deviceIcon.setImageResource(R.drawable.t7_g_setting_device_icon);
                    } else {
                        itemHolder.deviceIcon.setImageResource(R.drawable.t7_setting_device_icon);
                    }
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                case 29:
                    W7hRecord w7hRecord = W7hDataUtils.getInstance().getRecord(deviceItem.getDeviceId());
                    if (Objects.nonNull(w7hRecord)) {
                        itemHolder.deviceIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(deviceItem.getDeviceType(), w7hRecord.getModelCode()));
                    } else {
                        itemHolder.deviceIcon.setImageResource(R.drawable.w7h_setting_device_icon);
                    }
                    itemHolder.deviceName.setText(deviceItem.getDeviceName());
                    break;
                default:
                    itemHolder.deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    itemHolder.deviceName.setText("");
                    break;
            }
            // An empty or "0" expiry means no service was opened: the row stays selectable at full
            // opacity, and the date and status views are hidden. Any other value is parsed as
            // seconds below, so a non-numeric string would throw NumberFormatException.
            if (TextUtils.isEmpty(deviceItem.getWorkIndate()) || deviceItem.getWorkIndate().equals("0")) {
                enable = true;
                itemHolder.serviceName.setText(CommonUtils.getApplication().getResources().getString(R.string.Cloud_service_is_not_enabled));
                itemHolder.serviceExpireDate.setVisibility(View.GONE);
                itemHolder.serviceStatus.setVisibility(View.GONE);
                // Alpha is set back to 1 here because a recycled holder may still carry the 0.5
                // fade from a previous device.
                itemHolder.rlItemView.setAlpha(1f);
                //未开通服务
            } else {
                itemHolder.serviceName.setText(deviceItem.getPackageName());
                itemHolder.serviceExpireDate.setVisibility(View.VISIBLE);
                // Expiry is stored in seconds and multiplied by 1000 to build a Date in
                // milliseconds; for example "100" becomes 100000 ms, then formatted as
                // year/month/day.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                // A subscribed device cannot be picked even if its date has passed: enable stays
                // false, and the row is faded and labelled as under subscription with the gold
                // badge.
                if (deviceItem.getSubscribe() == 1) {

                    itemHolder.rlItemView.setAlpha(0.5f);
                    final String expireDate = CommonUtils.getApplication().getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(deviceItem.getWorkIndate()) * 1000L)));
                    itemHolder.serviceExpireDate.setText(CommonUtils.getApplication().getResources().getString(R.string.Duration_of_subscription, dateFormat.format(new Date(Long.parseLong(deviceItem.getWorkIndate()) * 1000L))));

                    itemHolder.serviceStatus.setVisibility(View.VISIBLE);
                    itemHolder.serviceStatus.setText(CommonUtils.getApplication().getString(R.string.Under_subscription));
                    itemHolder.serviceStatus.setTextColor(Color.parseColor("#FF3E1F00"));
                    itemHolder.serviceStatus.setBackground(CommonUtils.getApplication().getResources().getDrawable(R.drawable.solid_cs_gold_corners_16));

                } else {
                    itemHolder.serviceExpireDate.setText(CommonUtils.getApplication().getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(deviceItem.getWorkIndate()) * 1000L))));
                    // Compares now in milliseconds with the expiry. If the expiry is not yet
                    // reached, the service is still valid, so the row is faded and disabled. Once
                    // it has passed, the row becomes selectable and shows the grey out-of-date
                    // badge. With an expiry of "100", 100000 ms is long past, so that row is
                    // selectable.
                    if (System.currentTimeMillis() <= Long.parseLong(deviceItem.getWorkIndate()) * 1000L) {
                        enable = false;
                        itemHolder.serviceStatus.setVisibility(View.GONE);
                        itemHolder.rlItemView.setAlpha(0.5f);
                    } else {
                        enable = true;
                        itemHolder.rlItemView.setAlpha(1f);
                        itemHolder.serviceStatus.setVisibility(View.VISIBLE);
                        itemHolder.serviceStatus.setText(CommonUtils.getApplication().getString(R.string.Out_of_date));
                        itemHolder.serviceStatus.setTextColor(Color.parseColor("#FFFFFFFF"));
                        itemHolder.serviceStatus.setBackground(CommonUtils.getApplication().getResources().getDrawable(R.drawable.solid_cs_gray_corners_16));
                    }
                }
            }

            // Three icons: checked only when this row is the selected one and selectable, a
            // disallowed mark for any non-selectable row whatever selectIndex holds, and an empty
            // circle otherwise.
            if (position == selectIndex && enable) {
                itemHolder.selectStatus.setImageResource(R.drawable.checkbox_checked_login_blue_20px);
            } else if (!enable) {
                itemHolder.selectStatus.setImageResource(R.drawable.checkbox_checked_disallowed_select_20px);
            } else {
                itemHolder.selectStatus.setImageResource(R.drawable.mine_support_cs_device_blank_circle);
            }
            // The listener reports the adapter position captured at bind time, the same numbering
            // selectIndex uses.
            if (enable) {
                itemHolder.itemView.setOnClickListener(v -> {
                    if (Objects.nonNull(onItemClickListener)) {
                        onItemClickListener.onItemClick(position, true);
                    }
                });
            } else {
                // Clearing is required because holders are reused; without it a disabled row could
                // keep the click handler of a selectable row bound earlier.
                itemHolder.itemView.setOnClickListener(null);
            }

            // Margins depend on position, so they are reapplied on every bind.
            initItemMargin(itemHolder.itemView, position);
        }
    }

    /**
     * Takes an adapter position (header counted) and rebinds every row so the old checked mark
     * clears and the new one appears.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or the header position 0 is stored, since both give a
     * negative index; otherwise maps back to the data item, e.g. selectIndex 2 gives item 1.
     */
    public MineSupportCsDevice getSelectDevice() {
        int index = selectIndex - 1;
        if (index < 0) {
            return null;
        }
        return getItemData(index);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0; the device rows fill positions 1 onward.
        return super.getItemCount() + 1;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_without_service_header, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_without_service, parent, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        if (viewType == VIEW_TYPE_1) {
            return new DeviceWithoutServiceHeaderViewHolder(itemView);
        } else {
            return new DeviceWithoutServiceViewHolder(itemView);
        }
    }

    /**
     * 设置item的间距
     */
    private void initItemMargin(View itemView, final int pos) {
        // Defers the margin change until the next global layout pass; the listener removes itself
        // first so it runs once per bind rather than on every later layout.
        ViewTreeObserver treeObserver = itemView.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // Position 1, the first device under the header, gets a 4dp top gap and all later
                // rows 10dp. Rows span 1 to size, so a position equal to the data size is the last
                // device. Only that row gets a 10dp bottom gap, and every other row gets 0, so a
                // recycled row loses any old bottom margin.
                if (pos == 1) {
                    layoutParams.topMargin = ArmsUtils.dip2px(mActivity, 4);
                } else {
                    layoutParams.topMargin = ArmsUtils.dip2px(mActivity, 10);
                }
                if (pos == mItemDataList.size()) {
                    layoutParams.bottomMargin = ArmsUtils.dip2px(mActivity, 10);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                itemView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a device row.
        return (position == 0) ? VIEW_TYPE_1 : VIEW_TYPE_2;
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position of the tapped row; the shown code passes true for init.
         */
        void onItemClick(int position, boolean init);
    }
}
