/*
 * Lists families for picking one, with an arrow on the selected row. Each row shows the family
 * name and a summary of member, device and pet counts, prefixed with a shared-settings label when
 * the current user is not the owner. Tapping a row stores its position in selectNum, passes the
 * family to the listener and rebinds all rows so only the chosen row shows its arrow.
 */
package com.tordavia.android.activities.family.adapter;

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

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyChooseListAdapter extends RecyclerView.Adapter<FamilyChooseListAdapter.FamilyListViewHolder> {
    public Context mContext;
    public List<FamilyInfor> familyInforList = new ArrayList<>();
    public OnClickListener onClickListener;
    /**
     * Adapter position of the selected row, or -1 for none. It is a position, not a family, and
     * setDataList does not clear it.
     */
    public int selectNum = -1;




    /**
     * Receives the family of the tapped row.
     */
    public interface OnClickListener{
        void onclickListener(FamilyInfor familyInfor);
    }

    public FamilyChooseListAdapter(Context context, List<FamilyInfor> familyInforList, OnClickListener onClickListener) {
        this.mContext = context;
        this.familyInforList = familyInforList;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public FamilyChooseListAdapter.FamilyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_choose_list, parent, false);
        return new FamilyChooseListAdapter.FamilyListViewHolder(view);
    }

    public static class FamilyListViewHolder extends RecyclerView.ViewHolder {

        public TextView familyName;
        public TextView familyInfor;
        public RelativeLayout rlFamily;
        public ImageView ivArrow;

        public FamilyListViewHolder(@NonNull View itemView) {
            super(itemView);

            this.familyName = itemView.findViewById(R.id.tv_family_name);
            this.familyInfor = itemView.findViewById(R.id.tv_family_infor);
            this.rlFamily = itemView.findViewById(R.id.rl_family);
            this.ivArrow = itemView.findViewById(R.id.iv_arrow);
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
    public void onBindViewHolder(@NonNull FamilyChooseListAdapter.FamilyListViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null list or a position past its end skips binding, leaving the recycled row's old
        // content.
        if (familyInforList != null && position < familyInforList.size()) {
            holder.familyName.setText(familyInforList.get(position).getName());

            // Missing user, device or pet lists count as zero.
            int member = familyInforList.get(position).getUserList() != null ? familyInforList.get(position).getUserList().size() : 0;
            int device = familyInforList.get(position).getDeviceList() != null ? familyInforList.get(position).getDeviceList().size() : 0;
            int pet = familyInforList.get(position).getPetList() != null ? familyInforList.get(position).getPetList().size() : 0;
            // The owner is compared with the user id as text, so a numeric owner 42 matches the id
            // "42"; non-owners get the extra leading label.
            if (!UserInforUtils.getUser().getId().equals(String.valueOf(familyInforList.get(position).getOwner()))) {
                holder.familyInfor.setText(mContext.getResources().getString(R.string.Mate_share_setting) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_members), member) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_devices), device) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_pets), pet));
            } else {
                holder.familyInfor.setText(String.format(mContext.getResources().getString(R.string.Num_of_members), member) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_devices), device) + "  |  " + String.format(mContext.getResources().getString(R.string.Num_of_pets), pet));
            }
            // Set on every bind because recycled holders may still carry another row's arrow
            // state.
            if (selectNum == position){
                holder.ivArrow.setVisibility(View.VISIBLE);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }
            holder.rlFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap neither selects the row nor notifies anyone.
                    if (onClickListener != null){
                        selectNum = position;
                        onClickListener.onclickListener(familyInforList.get(position));
                        // A full refresh is needed because the previously selected row must also
                        // hide its arrow.
                        notifyDataSetChanged();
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
