/*
 * Lists the devices of one family, one row per entry of its device list. Each row shows the device
 * name, an icon chosen by IconUtils from the device type and id, and a divider under every row
 * except the last. setData swaps the family and refreshes all rows.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

public class FamilyDeviceListAdapter extends RecyclerView.Adapter<FamilyDeviceListAdapter.FamilyDeviceListViewHolder> {
    public Context mContext;
    /**
     * Source of every row; getItemCount reads its device list directly, so the family and its
     * device list must be set before the adapter is attached.
     */
    public FamilyInfor familyInfor;




    public FamilyDeviceListAdapter(Context context, FamilyInfor familyInfor) {
        this.mContext = context;
        this.familyInfor = familyInfor;

    }

    @NonNull
    @Override
    public FamilyDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_device, parent, false);
        return new FamilyDeviceListAdapter.FamilyDeviceListViewHolder(view);
    }

    public static class FamilyDeviceListViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView ivAvatar;
        public View lineView;

        public FamilyDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);

            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.lineView = itemView.findViewById(R.id.line_view);
        }
    }

    public FamilyInfor getData(){
        return familyInfor;
    }

    public void setData(FamilyInfor familyInfor){
        this.familyInfor = familyInfor;
        notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FamilyDeviceListViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (familyInfor != null) {
            holder.tvName.setText(familyInfor.getDeviceList().get(position).getDeviceName());
            // The icon is applied as the view's background resource, not as its image.
            holder.ivAvatar.setBackgroundResource(IconUtils.getInstance().getNotificationDeviceIcon(familyInfor.getDeviceList().get(position).getType(), familyInfor.getDeviceList().get(position).getDeviceId()));
            // Hides the divider only under the last row; both branches set it because holders are
            // recycled.
            if (position == familyInfor.getDeviceList().size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Row count is the family's current device list size, so setData changes it.
        return familyInfor.getDeviceList().size();
    }


}
