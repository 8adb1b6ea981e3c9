/*
 * Shows a flat list that mixes family header rows and pet-group rows, chosen for each item by its
 * runtime class. getItemViewType returns 2 for FamilySelectPet items and 1 for everything else.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back to
 * FamilySelectFamily or FamilySelectPet. Each pet-group row builds one child view per pet inside
 * llPetData, marks the pet whose id equals petId, and passes the tapped Pet to OnClickListener.
 */
package com.tordavia.android.activities.family.adapter;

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

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilySelectFamily;
import com.tordavia.android.activities.family.mode.FamilySelectPet;
import com.tordavia.android.activities.family.mode.FamilySelectPetMode;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectPetAdapter extends RecyclerView.Adapter<FamilySelectPetAdapter.BaseFamilySelectPetModeViewHolder> {

    /**
     * Items are FamilySelectFamily headers or FamilySelectPet groups; any other subtype fails the
     * cast in onBindViewHolder.
     */
    public List<FamilySelectPetMode> familySelectPetModeList = new ArrayList<>();

    /**
     * May be null, in which case taps on pets do nothing.
     */
    public OnClickListener onClickListener;

    public FamilySelectPetAdapter(Context mContext, List<FamilySelectPetMode> familySelectPetModeList, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.familySelectPetModeList = familySelectPetModeList;
        this.onClickListener = onClickListener;
    }

    public Context mContext;

    /**
     * Compared with each pet's id to show the selected icon, and null matches no pet. setPetId
     * does not rebind, so the caller must refresh the list for the mark to move.
     */
    public String petId;

    public void setPetId(String petId) {
        this.petId = petId;
    }

    @NonNull
    @Override
    public BaseFamilySelectPetModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 2 comes from getItemViewType for FamilySelectPet items; every other value gets
        // the family header layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_family_pet_item, parent, false);
            return new FamilySelectPetViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_family_family_item, parent, false);
        return new FamilySelectFamilyViewHolder(view);
    }

    public List<FamilySelectPetMode> getDataList() {
        return familySelectPetModeList;
    }

    //刷新数据列表
    public void setDataList(List<FamilySelectPetMode> familySelectPetModeList) {
        this.familySelectPetModeList = familySelectPetModeList;
        notifyDataSetChanged();
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull FamilySelectPetAdapter.BaseFamilySelectPetModeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof FamilySelectFamilyViewHolder) {
            // A holder that is not a pet-group holder came from viewType 1, so the item here must
            // be a FamilySelectFamily. The header shows only when the family has at least one pet,
            // and a shared family gets the localized share label in parentheses after its name.
            final FamilySelectFamily familySelectFamily = (FamilySelectFamily) familySelectPetModeList.get(position);
            ((FamilySelectFamilyViewHolder) holder).tvFamilyName.setVisibility(familySelectFamily.getPetCount() > 0 ? View.VISIBLE : View.GONE);
            ((FamilySelectFamilyViewHolder) holder).tvFamilyName.setText(familySelectFamily.getFamilyName() + (familySelectFamily.isShared() ? "(" +
                    mContext.getResources().getString(R.string.Mate_share_setting) + ")" : ""));
        } else {
            final FamilySelectPet familySelectPet = (FamilySelectPet) familySelectPetModeList.get(position);

            // With no pets the block is hidden, and any child views from an earlier bind stay in
            // it but are not shown.
            if (familySelectPet.getPets() == null || familySelectPet.getPets().size() == 0) {
                ((FamilySelectPetViewHolder) holder).llPetData.setVisibility(View.GONE);
            } else {
                ((FamilySelectPetViewHolder) holder).llPetData.setVisibility(View.VISIBLE);
                // rows from an earlier bind of this recycled holder are dropped first
                ((FamilySelectPetViewHolder) holder).llPetData.removeAllViews();

                for (int i = 0; i < familySelectPet.getPets().size(); i++) {
                    // Inflated with no parent, so the item root's layout_ attributes are not
                    // applied when it is added to llPetData.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_family_pet_detail_item, null);
                    ImageView ivIcon = view.findViewById(R.id.iv_img_icon);
                    TextView tvPetName = view.findViewById(R.id.tv_name);
                    ImageView ivSelected = view.findViewById(R.id.iv_selected_icon);
                    // Copy of i that the click listener below can capture.
                    final int finalCount = i;

                    // Only the last pet hides its divider; three pets show dividers under the
                    // first two.
                    if (i == familySelectPet.getPets().size() - 1) {
                        view.findViewById(R.id.line_view).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                    }

                    // INVISIBLE rather than GONE keeps the icon's space in the layout for
                    // unselected pets. The avatar load that follows falls back to
                    // default_header_dog when the pet type id is 1 and to default_header_cat for
                    // any other id.
                    ivSelected.setVisibility(familySelectPet.getPets().get(i).getId().equals(petId) ? View.VISIBLE : View.INVISIBLE);

                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig
                            .builder()
                            .url(familySelectPet.getPets().get(i).getAvatar())
                            .imageView(ivIcon)
                            .errorPic(familySelectPet.getPets().get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(mContext))
                            .build());

                    tvPetName.setText(familySelectPet.getPets().get(i).getName());

                    // The handler looks up the pet in the group by its index when the tap happens.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickListener != null) {
                                onClickListener.onClickListener(familySelectPet.getPets().get(finalCount));
                            }
                        }
                    });
                    ((FamilySelectPetViewHolder) holder).llPetData.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        return familySelectPetModeList.size();
    }

    /**
     * Picks the layout for each item: 2 for a pet group and 1 otherwise, which onCreateViewHolder
     * maps to the two holder classes.
     */
    @Override
    public int getItemViewType(int position) {
        if (familySelectPetModeList.get(position) instanceof FamilySelectPet) {
            return 2;
        }
        return 1;
    }

    /**
     * Looks up llPetData for both row kinds; only pet-group rows fill it.
     */
    public static class BaseFamilySelectPetModeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llPetData;

        public BaseFamilySelectPetModeViewHolder(@NonNull View itemView) {
            super(itemView);
            llPetData = itemView.findViewById(R.id.ll_pet_data);
        }
    }

    public static class FamilySelectFamilyViewHolder extends BaseFamilySelectPetModeViewHolder {
        public TextView tvFamilyName;

        public FamilySelectFamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFamilyName = itemView.findViewById(R.id.tv_family_name);
        }
    }

    public static class FamilySelectPetViewHolder extends BaseFamilySelectPetModeViewHolder {

        public FamilySelectPetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the Pet behind the tapped child view.
     */
    public interface OnClickListener {
        void onClickListener(Pet pet);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
