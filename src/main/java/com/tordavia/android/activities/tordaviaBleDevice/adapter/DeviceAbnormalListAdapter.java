/*
 * Shows a list of abnormality codes as tappable rows, each labelled with a localized name looked
 * up from the adapter's device type and the code. RecyclerView creates rows through
 * onCreateViewHolder and fills them in onBindViewHolder. That method reads the code at the row's
 * position from dateDataList, passes it to getNameByDeviceType for the label, and passes it to the
 * click listener on tap. The list, context, device type and listener are shared public fields, so
 * a list swapped in through setDateDataList is only redrawn once the caller notifies the adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

public class DeviceAbnormalListAdapter extends RecyclerView.Adapter<DeviceAbnormalListAdapter.DeviceAbnormalListViewHolder> {

    /**
     * Abnormality codes, one per row, in display order; getItemCount reads its size, so it must
     * not be null.
     */
    public List<Integer> dateDataList;
    public Context mContext;
    public int deviceType;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<Integer> getDateDataList() {
        return dateDataList;
    }

    public void setDateDataList(List<Integer> dateDataList) {
        this.dateDataList = dateDataList;
    }

    /**
     * May be null, in which case taps on a row do nothing.
     */
    public OnClickListener listener;

    public interface OnClickListener {
        void onViewClick(int item);
    }


    public DeviceAbnormalListAdapter(Context mContext, int deviceType, List<Integer> dateDataList, OnClickListener listener) {
        this.listener = listener;
        this.mContext = mContext;
        this.dateDataList = dateDataList;
        this.deviceType = deviceType;
    }

    public static class DeviceAbnormalListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlParentPanel;
        public ImageView ivWarnIcon;
        public TextView tvName;
        public ImageView tvArrow;

        public DeviceAbnormalListViewHolder(View itemView) {
            super(itemView);
            rlParentPanel = itemView.findViewById(R.id.rl_parent_panel);
            ivWarnIcon = itemView.findViewById(R.id.iv_warn_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
        }
    }

    @NonNull
    @Override
    public DeviceAbnormalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_error_list, parent, false);
        return new DeviceAbnormalListViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DeviceAbnormalListViewHolder holder, final int position) {
        if (holder instanceof DeviceAbnormalListViewHolder) {
            // The whole row panel is the tap target, and the listener receives the abnormality
            // code at that position, not the position itself.
            holder.rlParentPanel.setOnClickListener((View view) -> {
                if (listener != null) {
                    listener.onViewClick(dateDataList.get(position));
                }
            });
            // For example, code 7 on device type 24 shows the Device_lack_water string.
            holder.tvName.setText(getNameByDeviceType(dateDataList.get(position)));

        }
    }

    /**
     * Chooses the name table by the adapter's deviceType rather than by the code; only type 24 has
     * a table, so every other type yields an empty label.
     */
    public final String getNameByDeviceType(int code) {
        String name = "";
        switch (deviceType) {
            case 24:
                name = getCTW3Name(code);
                break;
        }

        return name;
    }

    /**
     * ctw3 获取异常名称
     *
     * @param code int 异常码
     * @return 异常名称
     */
    public final String getCTW3Name(int code) {
        TordaviaLog.d("getCTW3Name", "getCTW3Name:" + code);
        String name = "";
        // Codes 2, 3, 5 and 6 share one generic device-error string; any code outside 1 to 11
        // leaves the name empty.
        switch (code) {
            case 1:
                name = mContext.getString(R.string.Aq_power_error);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                name = mContext.getString(R.string.Device_error_prompt);
                break;
            case 4:
                name = mContext.getString(R.string.Ctw3_error_pump_uninstall_prompt);
                break;
            case 7:
                name = mContext.getString(R.string.Device_lack_water);
                break;
            case 8:
                name = mContext.getString(R.string.Battery_low_power);
                break;
            case 9:
                name = mContext.getString(R.string.Filter_warn_prompt);
                break;
            case 10:
                name = mContext.getString(R.string.Time_zone_is_different);
                break;
            case 11:
                name = mContext.getString(R.string.Control_module_no_installed_tips);
                break;
            default:
                break;
        }
        return name;
    }

    @Override
    public int getItemCount() {
        // Zero codes gives an empty list with no placeholder row.
        return dateDataList.size();
    }
}
