/*
 * Binds a list of SupportCsDevice entries to rows that each show an icon and a name, both chosen
 * by the device's numeric type. createView inflates the row layout, createViewHolder caches its
 * two child views, and showData fills them from the entry at the given position. The activity
 * passed to the constructor supplies the string resources that showData reads.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.oversea.R;

import java.util.List;

public class SupportCsDeviceAdapter extends BaseRecyclerAdapter<SupportCsDevice> {

    public SupportCsDeviceAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<SupportCsDevice> dataList) {
        // The cast only holds because createViewHolder below returns a SupportCsDeviceViewHolder
        // for every view type.
        SupportCsDeviceViewHolder supportCsDeviceViewHolder = (SupportCsDeviceViewHolder) holder;
        SupportCsDevice supportCsDevice = dataList.get(position);
        // Each type code selects a matching icon and default-name pair, for example 27 gives the
        // T6 search icon and the T6 default name. The device's own name is never shown.
        switch (supportCsDevice.getDeviceType()) {
            case 21:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_t5_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.T5_name_default));
                break;
            case 27:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_t6_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.T6_name_default));
                break;
            case 28:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_t7_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.T7_name_default));
                break;
            case 25:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_d4sh_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.D4SH_name_default));
                break;
            case 26:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_d4h_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.D4H_name_default));
                break;
            case 29:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_w7h_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.W7h_name_default));
                break;
            // Any code not listed, including a new type, falls through to the same D4SH pair as
            // case 25, so the row still shows something instead of keeping stale recycled content.
            default:
                supportCsDeviceViewHolder.deviceIcon.setImageResource(R.drawable.dev_d4sh_search);
                supportCsDeviceViewHolder.deviceName.setText(mActivity.getResources().getString(R.string.D4SH_name_default));
                break;

        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved against it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_cs_device, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new SupportCsDeviceViewHolder(view);
    }

    /**
     * Looks up the icon and name views once per row, so rebinding does not repeat findViewById.
     */
    public static class SupportCsDeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceName;

        public SupportCsDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            // If item_support_cs_device lacks either id, the field stays null and showData fails
            // when it sets the image or text.
            this.deviceIcon = itemView.findViewById(R.id.device_icon);
            this.deviceName = itemView.findViewById(R.id.device_name);
        }
    }
}
