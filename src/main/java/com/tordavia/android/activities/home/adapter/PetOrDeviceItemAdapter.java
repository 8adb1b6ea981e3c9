/*
 * Shows either the devices or the pets of one FamilyInfor in a RecyclerView, chosen by the type
 * field. A type of 1 lists getDeviceList(), 2 lists getPetList(), and any other value gives zero
 * rows. Device rows show the name, an icon from IconUtils and the names of the pets whose ids
 * appear in the device's pet relation. Pet rows show the name and load the avatar through the
 * application's image loader. getItemCount and onBindViewHolder branch on the same type value, so
 * they index the same list, and row clicks report only the position.
 */
package com.tordavia.android.activities.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class PetOrDeviceItemAdapter extends RecyclerView.Adapter<PetOrDeviceItemAdapter.BaseViewHolder> {

    /**
     * Holds both lists. type decides which one drives the rows; in device mode the pet list is
     * read only to look up pet names.
     */
    public FamilyInfor data = new FamilyInfor();
    /**
     * A value of 1 uses the device list and 2 uses the pet list. Any other value makes
     * getItemCount return 0, so no rows bind.
     */
    public int type ;
    public Context mContext;
    public OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public FamilyInfor getData() {
        return data;
    }

    /**
     * Swaps the whole FamilyInfor and rebinds every row. type is kept, so the new object must
     * carry the list that type selects.
     */
    public void setData(FamilyInfor data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     *
     * @param mContext
     * @param data
     * @param listener
     * @param type  1-设备，2-宠物
     */
    public PetOrDeviceItemAdapter(Context mContext, FamilyInfor data, OnClickListener listener,int type) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself. parent is still
        // passed so its layout params apply.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_item_cell, parent, false);
        BaseViewHolder holder = new FamilySelectItemViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof FamilySelectItemViewHolder) {
            if (data != null) {
                // Device mode fills the name, the bound-pet label and an icon resource chosen from
                // the device's type and id. Pet mode hides the relation label and loads the avatar
                // URL into ivImage, applying a GlideRoundTransform of 10 dp converted to pixels.
                if (type == 1){
                    ((FamilySelectItemViewHolder)holder).tvName.setText(data.getDeviceList().get(position).getDeviceName());
                    // A null relation list hides the label. An empty list still shows it, holding
                    // only the prefix string.
                    if (data.getDeviceList().get(position).getPetRelation() == null){
                        ((FamilySelectItemViewHolder)holder).tvRelation.setVisibility(View.GONE);
                    }else {
                        // Starts from the localized prefix and appends each matching pet name
                        // followed by two spaces. For example, relation ["7","9"] with pets 7=A
                        // and 9=B gives prefix + "A  B  ".
                        String t = mContext.getResources().getString(R.string.Have_binded_pet);
                        ((FamilySelectItemViewHolder)holder).tvRelation.setVisibility(View.VISIBLE);
                        // For each related id, every pet is checked, so the cost is relations ×
                        // pets. An id with no matching pet adds nothing, and a non-numeric id
                        // makes Long.valueOf throw NumberFormatException.
                        for (String s : data.getDeviceList().get(position).getPetRelation()) {
                            for (int i = 0; i < data.getPetList().size(); i++) {
                                if(data.getPetList().get(i).getPetId() == Long.valueOf(s)) {
                                    t = t+ data.getPetList().get(i).getPetName()+"  ";
                                }
                            }
                        }
                        ((FamilySelectItemViewHolder)holder).tvRelation.setText(t);
                    }
                    ((FamilySelectItemViewHolder)holder).ivImage.setBackgroundResource(IconUtils.getInstance().getNotificationDeviceIcon(data.getDeviceList().get(position).getType(),data.getDeviceList().get(position).getDeviceId()));


                }else if (type == 2){
                    ((FamilySelectItemViewHolder)holder).tvRelation.setVisibility(View.GONE);
                    ((FamilySelectItemViewHolder)holder).tvName.setText(data.getPetList().get(position).getPetName());
                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                            .url(data.getPetList().get(position).getAvatar())
                            .imageView(((FamilySelectItemViewHolder)holder).ivImage)
                            .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                            .build());
                }
                ((FamilySelectItemViewHolder)holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes only the bound index, so the listener must map it back to the
                        // device or pet list according to type.
                        listener.onSelect(position);
                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        // Must pick the same list that onBindViewHolder uses, or binding would index past the end
        // of the selected list.
        if (type == 1){
            return data.getDeviceList().size();
        }else if(type == 2){
            return data.getPetList().size();

        }else{
            return 0;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the cell's image, name, relation label and clickable container once per holder, for
     * reuse on recycled rows.
     */
    public static class FamilySelectItemViewHolder extends BaseViewHolder {

        public ImageView ivImage;
        public TextView tvName;
        public TextView tvRelation;
        public LinearLayout llItem;

        public FamilySelectItemViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvRelation = view.findViewById(R.id.tv_relation);
            llItem = view.findViewById(R.id.ll_item);
        }
    }






    /**
     * Reports the row index rather than an item, so the receiver resolves it against whichever
     * list the current type selects.
     */
    public interface OnClickListener {
        void onSelect(int position);
    }

}
