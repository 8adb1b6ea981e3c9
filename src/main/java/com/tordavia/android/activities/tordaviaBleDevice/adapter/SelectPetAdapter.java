/*
 * Lists a user's pets whose type id is 2 for single selection, with an "add pet" row at the end.
 * Both constructors and setPets keep only type-2 pets and then append a null entry, so the last
 * position is the add row. getItemViewType maps that position to type 0, and onCreateViewHolder
 * inflates the add layout for it. Tapping a pet toggles selectPetIndex and reports the pet, or
 * null on deselect, through OnClickListener; tapping the add row calls addPet. Weight text follows
 * the logged-in user's unit setting.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPetAdapter extends RecyclerView.Adapter<SelectPetAdapter.SelectPetViewHolder> {

    /**
     * Holds the filtered pets followed by one trailing null that stands for the add row, so its
     * size is always the pet count plus one.
     */
    public List<Pet> pets = new ArrayList<>();

    public Activity mContext;

    /**
     * -1 means nothing is selected. setPets does not reset it, so after a refresh it points at
     * whatever pet now sits at that position.
     */
    public int selectPetIndex = -1;
    /**
     * When true, the weight text of every pet row is hidden.
     */
    public boolean appear;

    public OnClickListener listener;

    public SelectPetAdapter(Activity context,List<Pet> petsList){
        this.mContext = context;
        pets.clear();
        for(Pet pet : petsList){
            // Each pet and its type must be non-null, because getType().getId() is called on every
            // entry.
            if(pet.getType().getId() == 2){
                pets.add(pet);
            }
        }
        // This trailing null is the add-pet placeholder that getItemViewType and
        // onCreateViewHolder depend on.
        pets.add(null);
    }

    public SelectPetAdapter(Activity context,List<Pet> petsList, boolean appear){
        this.mContext = context;
        this.appear = appear;
        pets.clear();
        for(Pet pet : petsList){
            if(pet.getType().getId() == 2){
                pets.add(pet);
            }
        }
        pets.add(null);
    }

    public List<Pet> getPets() {
        return pets;
    }

    public void setPets(List<Pet> pets) {
        this.pets.clear();
        for(Pet pet : pets){
            if(pet.getType().getId() == 2){
                this.pets.add(pet);
            }
        }
        this.pets.add(null);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addOnePet(Pet pet){
        if(pet != null) {
            // Inserting at size()-1 keeps the placeholder last; for example, [A, B, null] becomes
            // [A, B, C, null]. Pets of another type are dropped, but the list still refreshes.
            if(pet.getType().getId() == 2) this.pets.add(this.pets.size() - 1, pet);
        }
        notifyDataSetChanged();
    }

    public Pet getSelectPet(){
        // Returns null both for -1 and for any index outside the current list.
        if(selectPetIndex >= 0 && selectPetIndex < pets.size()){
            return pets.get(selectPetIndex);
        }else{
            return null;
        }
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectPetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
         // Type 0 comes from getItemViewType for the last position. Both layouts are inflated
         // without a parent, so their root layout parameters from XML are not applied.
         if(type==0){
            View root = LayoutInflater.from(mContext).inflate(R.layout.t3_toilet_add_pet_item,null, false);
            return new AddPetViewHolder(root);
        }else{
             View root = LayoutInflater.from(mContext).inflate(R.layout.item_t3_select_pet,null, false);
             return new SelectPetItemViewHolder(root);
         }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPetViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The row kind is told apart by holder class, not by the view type passed at creation.
        if(holder instanceof AddPetViewHolder){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.addPet();
                    }
                }
            });
        }else if(holder instanceof SelectPetItemViewHolder){
            if(appear) ((SelectPetItemViewHolder) holder).petWeight.setVisibility(View.GONE);
            else ((SelectPetItemViewHolder) holder).petWeight.setVisibility(View.VISIBLE);
            // Only pet rows reach this point, so the entry is never the null placeholder.
            Pet dog = pets.get(position);
            ((SelectPetItemViewHolder) holder).petName.setText(dog.getName());
            // A unit setting of 1 shows pounds converted from the stored kilogram value. A missing
            // weight shows a fixed "10" in the chosen unit.
            if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
                if (dog.getWeight() != null) {
                    // The weight is parsed with Double.valueOf, so a non-numeric weight string
                    // throws NumberFormatException.
                    double weightLb = CommonUtil.KgToLb(Double.valueOf(dog.getWeight()));
                    ((SelectPetItemViewHolder) holder).petWeight.setText(CommonUtil.doubleToDouble(weightLb)+" "+mContext.getResources().getString(R.string.Unit_lb));
                } else {

                    ((SelectPetItemViewHolder) holder).petWeight.setText("10 "+ mContext.getResources().getString(R.string.Unit_lb));
                }
            } else if (dog.getWeight() != null) {
                ((SelectPetItemViewHolder) holder).petWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(dog.getWeight()))+" "+mContext.getResources().getString(R.string.Unit_kg));
            } else {
                ((SelectPetItemViewHolder) holder).petWeight.setText("10 "+ mContext.getResources().getString(R.string.Unit_kg));
            }

            ((SelectPetItemViewHolder) holder).petCheck.setImageResource(position == selectPetIndex ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            ((BaseApplication) mContext.getApplication()).getAppComponent().imageLoader().loadImage(mContext,
                    GlideImageConfig.builder()
                            .url(dog.getAvatar())
                            .imageView(((SelectPetItemViewHolder) holder).petAvatar)
                            .errorPic(dog.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(mContext))
                            .build());
            ((SelectPetItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the position it was bound at. Tapping an unselected
                    // pet selects it and sends that pet; tapping the selected pet clears the
                    // selection and sends null. notifyDataSetChanged rebinds every row so that
                    // only one check mark shows.
                    if(selectPetIndex != position){
                        selectPetIndex = position;
                        notifyDataSetChanged();
                        if(listener != null){
                            listener.onClick(dog);
                        }
                    }else{
                        selectPetIndex = -1;
                        notifyDataSetChanged();
                        if(listener != null){
                            listener.onClick(null);
                        }
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps to the add-row type.
        if(pets.size()==0){
            return 0;
        }else {
            // The last position is the null placeholder, so it always gets the add-row type.
            if(position==pets.size()-1) return 0;
        }
        return 1;
    }

    /**
     * The shared base type lets onCreateViewHolder return either row kind from one adapter.
     */
    public  static class SelectPetViewHolder extends RecyclerView.ViewHolder{

        public SelectPetViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public static class AddPetViewHolder extends SelectPetViewHolder{
        public AddPetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SelectPetItemViewHolder extends SelectPetViewHolder{

        public ImageView petAvatar;
        public TextView petName;
        public TextView petWeight;
        public ImageView petCheck;

        public SelectPetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            petName = itemView.findViewById(R.id.pet_name);
            petWeight = itemView.findViewById(R.id.pet_weight);
            petAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            petCheck = itemView.findViewById(R.id.t3_pet_check);
        }
    }


    /**
     * onClick receives the newly selected pet, or null when the selection is cleared; addPet fires
     * from the trailing row.
     */
    public interface OnClickListener{
        void onClick(Pet pet);
        void addPet();
    }
}
