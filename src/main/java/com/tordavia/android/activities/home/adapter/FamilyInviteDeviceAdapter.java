/*
 * Shows either the devices or the pets of one family in a RecyclerView, chosen by the type fixed
 * at construction. getItemCount and onBindViewHolder both read the same FamilyInfor, and setData
 * swaps it and forces a full rebind. Device rows get a name and a local drawable picked by
 * IconUtils from the device's type and type code. Pet rows get a name and an avatar loaded by URL
 * through the application's shared image loader, with rounded corners.
 */
package com.tordavia.android.activities.home.adapter;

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
import com.jess.arms.widget.imageloader.ImageLoader;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyPetInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class FamilyInviteDeviceAdapter extends RecyclerView.Adapter<FamilyInviteDeviceAdapter.FamilyInviteDeviceViewHolder> {
    public Context   mContext;
    /**
     * The only constructor overwrites this initial instance, so the field always holds the
     * constructor argument or whatever setData last received.
     */
    public FamilyInfor familyInfor = new FamilyInfor();
    /**
     * A value of 1 selects the device list. getItemCount treats every other value as the pet list,
     * but onBindViewHolder binds pets only for 2.
     */
    public int type;

    public FamilyInviteDeviceAdapter(Context mContext, FamilyInfor familyInfor,  int type) {
        this.mContext = mContext;
        this.familyInfor = familyInfor;
        this.type = type;

    }

    @NonNull
    @Override
    public FamilyInviteDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_invite_item, parent, false);
        return new FamilyInviteDeviceViewHolder(view);
    }

    public FamilyInfor getData() {
        return familyInfor;
    }
    /**
     * This replaces the whole data set and calls notifyDataSetChanged, so the list redraws from
     * the new FamilyInfor.
     */
    public void setData(FamilyInfor familyInfor) {
        this.familyInfor = familyInfor;
        notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FamilyInviteDeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each branch also checks the index against its list. When a position is out of range, or
        // type is neither 1 nor 2, the recycled holder keeps its previous content.
        if (familyInfor != null) {
            if (type == 1 && position < familyInfor.getDeviceList().size()) {
                holder.tvName.setText(familyInfor.getDeviceList().get(position).getDeviceName());
                holder.ivIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(familyInfor.getDeviceList().get(position).getType(), familyInfor.getDeviceList().get(position).getTypeCode()));
            } else if (type == 2 && position < familyInfor.getPetList(mContext, true).size()) {
                holder.tvName.setText(familyInfor.getPetList(mContext, true).get(position).getPetName());
                // The loader comes from the application component, so the app context must be a
                // BaseApplication. The corner radius is 10 dp converted to pixels; for example, at
                // density 3.0 that is 30 px.
                ImageLoader imageLoader = ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader();
                imageLoader.loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                        .url(familyInfor.getPetList().get(position).getAvatar())
                        .imageView(holder.ivIcon)
                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                        .build());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Any type other than 1 counts pets. For a type that is neither 1 nor 2, rows are counted
        // but never filled in.
        if (type == 1) {
            return familyInfor.getDeviceList().size();
        }else {
            return familyInfor.getPetList(mContext, true).size();
        }

    }
    public  static class FamilyInviteDeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName;



        /**
         * Looks up both child views once, so binding does not search the hierarchy each time.
         */
        public FamilyInviteDeviceViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);

        }
    }
}
