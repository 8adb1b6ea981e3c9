/*
 * Lists the pets of a FamilyInfor as rows showing a name and a rounded-corner avatar, with a
 * divider under every row but the last. getItemCount and onBindViewHolder each call
 * familyInfor.getPetList(mContext, true) every time they run, so rows show whatever that call
 * returns at bind time. setData swaps in a new FamilyInfor and refreshes all rows.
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

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class FamilyPetListAdapter extends RecyclerView.Adapter<FamilyPetListAdapter.FamilyPetListViewHolder> {
    public Context mContext;
    /**
     * Overwritten by the constructor. getItemCount dereferences it without a null check, so it
     * must be non-null whenever the list lays out.
     */
    public FamilyInfor familyInfor = new FamilyInfor();
    public FamilyPetListAdapter(Context context, FamilyInfor familyInfor){
        this.mContext = context;
        this.familyInfor = familyInfor;
    }
    @NonNull
    @Override
    public FamilyPetListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is not consulted.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_family_device, parent, false);
        return new FamilyPetListViewHolder(itemView);
    }
    public FamilyInfor getData() {
        return familyInfor;
    }

    public void setData(FamilyInfor familyInfor) {
        this.familyInfor = familyInfor;
        // A full refresh is used because the pet list is re-fetched from the new FamilyInfor.
        notifyDataSetChanged();
    }
    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FamilyPetListViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        if (familyInfor != null) {
            // The list is fetched again here rather than cached, so it can differ from the one
            // getItemCount sized the adapter with.
            List<FamilyPetInfor> familyPetInforList = familyInfor.getPetList(mContext, true);
            // Skips positions past the end of the freshly fetched list. Such a recycled row keeps
            // whatever it showed before.
            if (position < familyPetInforList.size()) {
                holder.tvName.setText(familyPetInforList.get(position).getPetName());
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                        .loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                                .url(familyPetInforList.get(position).getAvatar())
                                .imageView(holder.ivAvatar)
                                .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                                .build());
                // Hides the divider on the last row; with 3 pets, only position 2 has none. The
                // else branch restores the divider because holders are recycled between positions.
                if (position == familyPetInforList.size() - 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        List<FamilyPetInfor> familyPetInforList = familyInfor.getPetList(mContext, true);
        return familyPetInforList.size();
    }

    public static class FamilyPetListViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public View lineView;
        public FamilyPetListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.lineView = itemView.findViewById(R.id.line_view);
        }
    }

}
