/*
 * Shows the user's pets as a list, one row per pet with its name and a color swatch, or a single
 * placeholder row when there are no pets. setData replaces the list and triggers a full refresh.
 * getItemCount and getItemViewType work together so that an empty list still yields one row, of
 * the empty type. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills
 * in whichever holder it gets. A tap on a pet row hands that row's Pet to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetColorAdapter extends RecyclerView.Adapter<PetColorAdapter.BasePetWeightViewHolder> {
    public OnClickListener listener;
    public Context mContext;
    /**
     * The two view type codes are returned by getItemViewType and read back in onCreateViewHolder.
     * Only VIEW_TYPE_EMPTY is compared directly, so any other value leads to the pet layout.
     */
    private final int VIEW_TYPE_PET = 2;
    private final int VIEW_TYPE_EMPTY = 3;
    /**
     * The adapter owns this list. setData copies entries into it rather than keeping the caller's
     * list, while getData hands out this same live list.
     */
    public ArrayList<Pet> pets = new ArrayList<>();

    public interface OnClickListener {
        void onViewClick(Pet view);
    }

    public PetColorAdapter(Context context, OnClickListener listener) {
        this.listener = listener;
        this.mContext = context;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Pet> pets) {
        // The list is cleared before the new entries are added, so the result holds exactly the
        // passed pets, not an append. notifyDataSetChanged then rebinds every row.
        this.pets.clear();
        this.pets.addAll(pets);
        this.notifyDataSetChanged();
    }

    public ArrayList<Pet> getData() {
        return pets;
    }

    @NonNull
    @Override
    public BasePetWeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        BasePetWeightViewHolder basePetWeightViewHolder;
        if (viewType == VIEW_TYPE_EMPTY) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_list_data_layout, parent, false);
            basePetWeightViewHolder = new EmptyViewHolder(inflate);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_color_item, parent, false);
            basePetWeightViewHolder = new PetViewHolder(inflate);
        }
        return basePetWeightViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BasePetWeightViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by viewType, because each class holds a
        // different set of views.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.tvCenterPrompt.setText(R.string.You_have_no_pet);
            emptyViewHolder.ivCenterIcon.setImageResource(R.drawable.no_pet_icon);
        } else if (holder instanceof PetViewHolder) {
            PetViewHolder petViewHolder = (PetViewHolder) holder;
            petViewHolder.rlRootPanel.setOnClickListener(v -> {
                // The listener is read when the click happens, not when the row is bound, so a
                // later setListener call applies to rows already on screen.
                if (listener != null) {
                    listener.onViewClick(pets.get(position));
                }
            });
            petViewHolder.tvPetName.setText(pets.get(position).getName());
            // The swatch's drawable is chosen by ColorUtils from both the pet's id and its name.
            petViewHolder.viewColor.setBackgroundResource(ColorUtils.getPetColorResById(pets.get(position).getId(),pets.get(position).getName()));
            // The divider is hidden only under the last pet. For example, with 3 pets, position 2
            // gets GONE and positions 0 and 1 get VISIBLE.
            petViewHolder.viewLine.setVisibility(position == pets.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, the only position is 0, and it maps to the placeholder type.
        if (pets.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_PET;
    }

    @Override
    public int getItemCount() {
        // Reserves one slot for the placeholder. For example, 0 pets gives 1 item, and 3 pets
        // gives 3 items.
        return pets.size() == 0 ? 1 : pets.size();
    }

    /**
     * The common base type lets the adapter be declared over both the placeholder holder and the
     * pet holder.
     */
    public static class BasePetWeightViewHolder extends RecyclerView.ViewHolder {

        public BasePetWeightViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class EmptyViewHolder extends BasePetWeightViewHolder {

        public ImageView ivCenterIcon;
        public TextView tvCenterPrompt;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ivCenterIcon = itemView.findViewById(R.id.iv_center_icon);
            tvCenterPrompt = itemView.findViewById(R.id.tv_center_prompt);
        }
    }

    public static class PetViewHolder extends BasePetWeightViewHolder {

        public TextView tvPetName;
        public ImageView ivArrow;
        public RelativeLayout rlRootPanel;
        public View viewLine;
        public View viewColor;

        public PetViewHolder(View itemView) {
            super(itemView);
            tvPetName = itemView.findViewById(R.id.tv_pet_name);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            rlRootPanel = itemView.findViewById(R.id.rl_root_panel);
            viewLine = itemView.findViewById(R.id.viewLine);
            viewColor = itemView.findViewById(R.id.view_color);
        }
    }
}
