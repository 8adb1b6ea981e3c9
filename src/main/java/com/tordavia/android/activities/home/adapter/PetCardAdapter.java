/*
 * Shows one card per pet from a list held by reference and read at bind time. The add-mode flag
 * switches every card to the invitation form and redraws all of them. Each bind records its holder
 * by position, so outside code can reach the view of a given card through getPetCardViewHolder.
 * Taps report an adapter position to the click listener, or -1 for the invitation card.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Pet cards in a row: picture and name of each pet of the family. In add mode (no pet yet) the one
 * card invites to create a pet; its tap reports position -1.
 */
public class PetCardAdapter extends RecyclerView.Adapter<PetCardAdapter.PetCardViewHolder> {

    private final Context context;
    private final List<Pet> pets;
    private final OnItemClickListener listener;
    private boolean isAddMode;
    /**
     * Maps a position to the last holder bound there. Entries are never cleared when a holder is
     * recycled, so a stale entry can point at a holder that now shows another position.
     */
    private final SparseArray<PetCardViewHolder> boundHolders = new SparseArray<>();

    public PetCardAdapter(Context context, List<Pet> pets, OnItemClickListener listener) {
        this.context = context;
        this.pets = pets;
        this.listener = listener;
    }

    /**
     * True: the list only holds a placeholder and the card invites to add a pet.
     */
    public void setFlag(boolean isAddMode) {
        this.isAddMode = isAddMode;
        notifyDataSetChanged();
    }

    public List<Pet> getPets() {
        return pets;
    }

    /**
     * Holder currently showing that position, or null when it is not bound.
     */
    public RecyclerView.ViewHolder getPetCardViewHolder(int position) {
        PetCardViewHolder holder = boundHolders.get(position);
        // Example: a holder bound at 0 and later rebound at 5 stays stored under both keys. Asking
        // for 0 finds it, but its adapter position is 5, so the answer is null.
        return holder != null && holder.getAdapterPosition() == position ? holder : null;
    }

    @NonNull
    @Override
    public PetCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PetCardViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_pet_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PetCardViewHolder holder, int position) {
        // Recorded before the add-mode branch so the invitation card can be looked up too.
        boundHolders.put(position, holder);
        if (isAddMode) {
            holder.tvName.setText(R.string.Add_pet);
            holder.ivAvatar.setImageResource(R.drawable.default_user_header_m);
            // The invitation card always reports -1, whatever its position.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(-1));
            return;
        }
        Pet pet = pets.get(position);
        holder.tvName.setText(pet.getName());
        // The image loader is reached through the Activity's application, so with any other
        // context the avatar is left unset and a recycled view keeps its previous picture.
        if (context instanceof Activity) {
            ((BaseApplication) ((Activity) context).getApplication()).getAppComponent().imageLoader()
                    .loadImage(context, GlideImageConfig.builder()
                            .url(pet.getAvatar())
                            .imageView(holder.ivAvatar)
                            .errorPic(R.drawable.default_user_header_m)
                            .build());
        }
        // The position is read at tap time rather than captured at bind, so it follows any moves
        // made since binding.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The count comes from the list in add mode as well, so the invitation shows once per
        // placeholder entry.
        return pets == null ? 0 : pets.size();
    }

    public static class PetCardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;

        public PetCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
