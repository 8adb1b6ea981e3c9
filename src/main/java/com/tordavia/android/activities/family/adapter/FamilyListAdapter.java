/*
 * Lists families as tappable rows with no selection state. Each row shows the family name and a
 * summary of member, device and pet counts, prefixed with a shared-settings label when the current
 * user's id differs from the family owner. A tap passes that row's family to the listener, and
 * setDataList replaces the list and refreshes every row.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyListViewHolder> {
    public Context mContext;
    public List<FamilyInfor> familyInforList = new ArrayList<>();
    public OnClickListener onClickListener;



    /**
     * Called with the family of the tapped row.
     */
    public interface OnClickListener{
        void onclickListener(FamilyInfor familyInfor);
    }

    public FamilyListAdapter(Context context, List<FamilyInfor> familyInforList, OnClickListener onClickListener) {
        this.mContext = context;
        this.familyInforList = familyInforList;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public FamilyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_list, parent, false);
        return new FamilyListViewHolder(view);
    }

    public static class FamilyListViewHolder extends RecyclerView.ViewHolder {

        public TextView familyName;
        public TextView familyInfor;
        public RelativeLayout rlFamily;

        public FamilyListViewHolder(@NonNull View itemView) {
            super(itemView);

            this.familyName = itemView.findViewById(R.id.tv_family_name);
            this.familyInfor = itemView.findViewById(R.id.tv_family_infor);
            this.rlFamily = itemView.findViewById(R.id.rl_family);
        }
    }

    public List<FamilyInfor> getDataList(){
        return familyInforList;
    }

    public void setDataList(List<FamilyInfor> familyInforList){
        this.familyInforList = familyInforList;
        notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FamilyListAdapter.FamilyListViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null list or a position past its end skips binding, leaving the recycled row's old
        // content.
        if (familyInforList != null && position < familyInforList.size()) {
            holder.familyName.setText(familyInforList.get(position).getName());
            // Missing user and device lists count as zero.
            int member = familyInforList.get(position).getUserList() != null ? familyInforList.get(position).getUserList().size() : 0;
            int device = familyInforList.get(position).getDeviceList() != null ? familyInforList.get(position).getDeviceList().size() : 0;
            // The pet count comes from getPetList(mContext, true), called once for the null check
            // and again for the size.
            int pet = familyInforList.get(position).getPetList(mContext, true) != null ? familyInforList.get(position).getPetList(mContext, true).size(): 0;
            // The owner is compared with the user id as text, so a numeric owner 42 matches the id
            // "42".
            if (!UserInforUtils.getUser().getId().equals(String.valueOf(familyInforList.get(position).getOwner()))) {
                // Parts are joined with "  |  ": shared label, members, devices, pets.
                holder.familyInfor.setText(mContext.getResources().getString(R.string.Mate_share_setting) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_members), member) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_devices), device) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_pets), pet));
            } else {
                holder.familyInfor.setText(String.format(mContext.getResources().getString(R.string.Num_of_members), member) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_devices), device) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_pets), pet));
            }

            holder.rlFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set; the family is looked up by the
                    // position captured when the row was bound.
                    if (onClickListener != null){
                        onClickListener.onclickListener(familyInforList.get(position));
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Follows whatever list setDataList last installed.
        return familyInforList.size();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
