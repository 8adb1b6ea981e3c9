/*
 * Lists the user's pets for selection in a RecyclerView, keeping only pets whose type id is 2 and
 * appending a null entry that marks an "add pet" tile at the end. getItemViewType maps the last
 * position to type 0 (the add tile) and every other position to type 1, and onCreateViewHolder
 * builds the matching holder subclass. Tapping a pet row toggles selectPetIndex and reports the
 * pet to the OnClickListener, or null when the row is deselected. Tapping the add tile or the
 * face-photo flag calls the listener's other two methods. The appear flag switches rows between a
 * layout showing weight and a prompt and one showing only a prompt.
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

public class T6SelectPetAdapter extends RecyclerView.Adapter<T6SelectPetAdapter.SelectPetViewHolder> {

    /**
     * After either constructor or setPets, this holds the filtered pets followed by one trailing
     * null.
     */
    public List<Pet> pets = new ArrayList<>();
    /**
     * Position of the chosen pet in pets, or -1 when no pet is chosen.
     */
    public int selectPetIndex = -1;
    public Activity mContext;
    public OnClickListener listener;
    /**
     * When true, rows hide the weight and use the second face-photo prompt string.
     */
    public boolean appear;

    public T6SelectPetAdapter(Activity mContext, List<Pet> pets){
        this.mContext = mContext;
        this.pets.clear();
        for (Pet pet : pets) {
            // Only pets with type id 2 are copied into this adapter's own list. The caller's list
            // is iterated, not kept.
            if (pet.getType().getId() == 2) {
                this.pets.add(pet);
            }
        }
        this.pets.add(null);
    }

    public T6SelectPetAdapter(Activity mContext, List<Pet> pets ,boolean appear){
        this.mContext = mContext;
        this.appear = appear;
        this.pets.clear();
        for (Pet pet : pets) {
            if (pet.getType().getId() == 2) {
                this.pets.add(pet);
            }
        }
        this.pets.add(null);
    }

    /**
     * Sets the highlighted position without refreshing, so rows change only on their next bind.
     */
    public void setSelectPetIndex(int selectPetIndex){
        this.selectPetIndex = selectPetIndex;
    }

    public List<Pet> getPets() {
        return pets;
    }

    /**
     * Rebuilds the list with the same filter and trailing null. selectPetIndex is left unchanged
     * and keeps pointing at the same position.
     */
    public void setPets(List<Pet> pets) {
        this.pets.clear();
        for (Pet pet : pets) {
            if (pet.getType().getId() == 2) {
                this.pets.add(pet);
            }
        }
        this.pets.add(null);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addOnePet(Pet pet){
        if (pet != null && pet.getType().getId() == 2) {
            // Inserts just before the trailing null so the add tile stays last: with pets [A,
            // null], adding B gives [A, B, null].
            this.pets.add(this.pets.size() - 1, pet);
        }
        // The refresh happens even when the pet is rejected by the null or type check.
        notifyDataSetChanged();
    }

    public Pet getSelectPet(){
        // The bounds check makes -1 or an out-of-range index return null instead of throwing.
        if ((selectPetIndex >= 0 && selectPetIndex < pets.size())) {
            return pets.get(selectPetIndex);
        }
        return null;
    }

    public void setListener(OnClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectPetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.t3_toilet_add_pet_item, null, false);
            return new AddPetViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_t3_select_pet, null, false);
            return new SelectPetItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPetViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The holder subclass, chosen earlier through getItemViewType, decides which branch binds.
        if (holder instanceof AddPetViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.addPet();
                    }
                }
            });
        } else if (holder instanceof SelectPetItemViewHolder) {
            Pet pet = pets.get(position);
            // The prompt flag is hidden once UserInforUtils reports a face photo for this pet id.
            if (UserInforUtils.hasCatFace(pet.getId())) ((SelectPetItemViewHolder) holder).tvFlag.setVisibility(View.GONE);
            else ((SelectPetItemViewHolder) holder).tvFlag.setVisibility(View.VISIBLE);
            if(appear){
                ((SelectPetItemViewHolder) holder).petWeight.setVisibility(View.GONE);
                ((SelectPetItemViewHolder) holder).tvFlag.setText(mContext.getResources().getString(R.string.Input_face_photo2));
            }else{
                ((SelectPetItemViewHolder) holder).petWeight.setVisibility(View.VISIBLE);
                ((SelectPetItemViewHolder) holder).tvFlag.setText(mContext.getResources().getString(R.string.Input_face_photo1));
            }
            ((SelectPetItemViewHolder) holder).petName.setText(pet.getName());
            // Unit setting 1 shows pounds, converted from the stored kilogram value, and any other
            // setting shows kilograms. A missing weight shows a default of 10 in the current unit.
            if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
                if (pet.getWeight() != null) {
                    double v = CommonUtil.KgToLb(Double.valueOf(pet.getWeight()));
                    ((SelectPetItemViewHolder) holder).petWeight.setText(CommonUtil.doubleToDouble(v) + " " + mContext.getResources().getString(R.string.Unit_lb));
                } else ((SelectPetItemViewHolder) holder).petWeight.setText("10" + " " + mContext.getResources().getString(R.string.Unit_lb));
            } else if (pet.getWeight() != null) ((SelectPetItemViewHolder) holder).petWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(pet.getWeight())) + " " + mContext.getResources().getString(R.string.Unit_kg));
            else ((SelectPetItemViewHolder) holder).petWeight.setText("10" + " " + mContext.getResources().getString(R.string.Unit_kg));
            ((SelectPetItemViewHolder) holder).petCheck.setImageResource(position == selectPetIndex ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            ((BaseApplication) mContext.getApplication()).getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig.builder()
                    .url(pet.getAvatar())
                    .imageView(((SelectPetItemViewHolder) holder).petAvatar)
                    .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(mContext))
                    .build());
            ((SelectPetItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already-selected row clears the selection. Either way the whole
                    // list rebinds, so only one row shows the check image.
                    if (selectPetIndex != position) {
                        selectPetIndex = position;
                        notifyDataSetChanged();
                        if (listener != null) listener.onClick(pet);
                    } else {
                        selectPetIndex = -1;
                        notifyDataSetChanged();
                        if (listener != null) listener.onClick(null);
                    }
                }
            });

            ((SelectPetItemViewHolder) holder).tvFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's pet to the listener so a face photo can be uploaded for
                    // it.
                    if (listener != null) listener.onUploadCatPhoto(pet);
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
        // The last position is the add tile, so the null entry there is bound through
        // AddPetViewHolder and never read as a pet.
        if (pets.size() == 0) {
            return 0;
        }
        if (position == pets.size() - 1) {
            return 0;
        }
        return 1;
    }

    public static class SelectPetViewHolder extends RecyclerView.ViewHolder{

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

        public TextView petName, petWeight, tvFlag;
        public ImageView petAvatar, petCheck;

        public SelectPetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            petName = itemView.findViewById(R.id.pet_name);
            petWeight = itemView.findViewById(R.id.pet_weight);
            tvFlag = itemView.findViewById(R.id.tv_flag);
            petAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            petCheck = itemView.findViewById(R.id.t3_pet_check);
        }
    }

    /**
     * Callbacks for row selection (null on deselection), for the add tile, and for face-photo
     * upload.
     */
    public interface OnClickListener {
        void onClick(Pet pet);
        void addPet();
        //上传猫脸照片
        void onUploadCatPhoto(Pet needUploadPet);
    }

}
