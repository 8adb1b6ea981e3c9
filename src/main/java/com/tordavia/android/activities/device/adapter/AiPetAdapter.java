/*
 * Shows pets as round avatars with names, and highlights at most one pet at the index given to
 * selectPet. Selection shows extra overlay views and a blue name, and the other rows hide those
 * views and use the normal text colour. Avatars load through the app-wide image loader, which the
 * activity reaches through its application. A tap on an avatar goes to OnPetSelectListener with
 * the pet and its position. Highlighting a pet is left to the owner, which must call selectPet.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.widget.CircleImageview;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.List;

public class AiPetAdapter extends RecyclerView.Adapter<AiPetAdapter.MaterialHolder> {
    /**
     * Must be an activity whose application is a BaseApplication, because onBindViewHolder casts
     * getApplication() to reach the image loader.
     */
    public final AppCompatActivity mContext;
    public final List<Pet> items;
    /**
     * -1 highlights no pet, and so does any index outside the list.
     */
    public int selectIndex = -1;
    public OnPetSelectListener listener;

    public AiPetAdapter(AppCompatActivity context, List<Pet> items){
        this.mContext = context;
        this.items = items;
    }
    
    public void setListener(OnPetSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MaterialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ai_select_pet, parent, false);
        return new MaterialHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialHolder holder, @SuppressLint("RecyclerView") int position) {
        Pet pet  = items.get(position);
        // Each branch sets all three overlays and the name colour, so a recycled holder shows only
        // the state of its current pet.
        if(selectIndex == position){
            holder.vCircle.setVisibility(View.VISIBLE);
            holder.vSelect.setVisibility(View.VISIBLE);
            holder.ivAvatarTop.setVisibility(View.VISIBLE);
            holder.tvPetName.setTextColor(ContextCompat.getColor(mContext,R.color.new_bind_blue));
        }else {
            holder.vCircle.setVisibility(View.GONE);
            holder.vSelect.setVisibility(View.GONE);
            holder.ivAvatarTop.setVisibility(View.GONE);
            holder.tvPetName.setTextColor(ContextCompat.getColor(mContext,R.color.common_text));
        }
        holder.tvPetName.setText(pet.getName());
        ((BaseApplication) mContext.getApplication()).getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig.builder().url(pet.getAvatar()).imageView(holder.ivAvatar).errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog: R.drawable.default_header_cat).transformation(new GlideCircleTransform(mContext)).build());
        // Taps are passed on even for the pet that is already highlighted. The highlight itself
        // only moves through selectPet.
        holder.ivAvatar.setOnClickListener(view -> {
            if(listener!=null ){
                listener.onClick(pet,position);
            }
        });
    }
    
    /**
     * Refreshes every row, so the old and the new selection redraw together.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void selectPet(int index){
        selectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MaterialHolder extends RecyclerView.ViewHolder{
        public CircleImageview ivAvatar;
        public CircleImageview ivAvatarTop;
        public TextView vCircle;
        public TextView vSelect;
        public TextView tvPetName;
        public MaterialHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivAvatarTop = itemView.findViewById(R.id.iv_avatar_top);
            vCircle = itemView.findViewById(R.id.v_circle);
            vSelect = itemView.findViewById(R.id.v_select);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
        }
    }
    
    public interface OnPetSelectListener{
        void onClick(Pet pet,int index);
    }
}
