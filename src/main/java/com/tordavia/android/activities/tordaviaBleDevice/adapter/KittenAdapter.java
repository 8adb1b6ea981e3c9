/*
 * Shows a list of pets, each row with a round avatar and the pet's name. The adapter keeps the
 * list it is given rather than a copy, so changes the caller makes to that list appear once the
 * adapter is notified. Avatars load through the application's image loader, which shows a default
 * cat picture while loading and on failure.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class KittenAdapter extends RecyclerView.Adapter<KittenAdapter.KittenViewHolder> {

    public Context mContext;
    public List<Pet> kittenList = new ArrayList<>();

    public KittenAdapter(Context context, List<Pet> kittenList) {
        mContext = context;
        // Replaces the empty list from the field initializer with the caller's own list object.
        this.kittenList = kittenList;
    }

    @NonNull
    @Override
    public KittenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KittenViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kitten, parent, false));
    }

    /**
     * Loads the avatar URL of the pet at this position into the row's image, cropped to a circle,
     * then sets the pet's name.
     */
    @Override
    public void onBindViewHolder(@NonNull KittenViewHolder holder, int position) {
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader()
                .loadImage(mContext,
                        GlideImageConfig
                                .builder()
                                .url(kittenList.get(position).getAvatar())
                                .imageView(holder.ivAvatar)
                                .placeholder(R.drawable.default_header_cat)
                                .errorPic(R.drawable.default_header_cat)
                                .transformation(new GlideCircleTransform(mContext))
                                .build());
        holder.tvName.setText(kittenList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return kittenList.size();
    }

    public static class KittenViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;
        public TextView tvName;

        public KittenViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


}
