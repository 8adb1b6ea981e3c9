/*
 * Backs a pet picker list whose data list ends with a null entry, shown as an add-pet row. The
 * constructors and setPets copy the given pets and append that null, addOnePet inserts before it,
 * and getItemViewType sends the last position to the add row (type 0) and all others to pet rows
 * (type 1). selectPetIndex records the checked row. Tapping a pet row toggles it, redraws the list
 * and reports the pet or null to OnClickListener, and getSelectPet reads the choice back with a
 * range check. The appear flag switches pet rows between showing weight and showing a face-photo
 * prompt.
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

public class D4shSelectPetAdapter extends RecyclerView.Adapter<D4shSelectPetAdapter.SelectPetViewHolder> {
    public Activity mContext;
    /**
     * The last element is the null add-row marker whenever the list is filled through this class.
     */
    public List<Pet> pets = new ArrayList<>();
    /**
     * -1 means nothing is checked. Pet-row taps set it to that row's position or back to -1.
     */
    public int selectPetIndex = -1 ;
    public OnClickListener listener;
    /**
     * When true, pet rows hide the weight and use the Input_face_photo2 prompt text; when false,
     * they show weight with Input_face_photo1.
     */
    public boolean appear;

    /**
     * An empty input list gives [null], a list with just the add row.
     */
    public D4shSelectPetAdapter(Activity context, List<Pet> pets) {
        mContext = context;
        this.pets.clear();
        this.pets.addAll(pets);
        this.pets.add(null);
    }
    public D4shSelectPetAdapter(Activity context, List<Pet> pets, boolean appear) {
        mContext = context;
        this.appear = appear;
        this.pets.clear();
        this.pets.addAll(pets);
        this.pets.add(null);
    }

    /**
     * Has no range check and does not redraw. The caller must refresh the list for the check mark
     * to move.
     */
    public void setSelectPetIndex(int index) {
        selectPetIndex = index;
    }

    /**
     * Returns the live list, including the trailing null.
     */
    public List<Pet> getPets() {
        return pets;
    }

    public void setPets(List<Pet> pets) {
        this.pets.clear();
        this.pets.addAll(pets);
        this.pets.add(null);
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addOnePet(Pet pet) {
        // Inserts just before the trailing null. For example [A, B, null] becomes [A, B, C, null]
        // with C at index 2. The constructors always append the null, so size - 1 is never
        // negative.
        this.pets.add(this.pets.size() - 1, pet);
        notifyDataSetChanged();
    }

    public Pet getSelectPet() {
        // An index pointing at the trailing null is in range, so it also returns null, just like
        // -1 or an out-of-range value.
        if (selectPetIndex >= 0 && selectPetIndex < pets.size()) {
            return pets.get(selectPetIndex);
        }
        return null;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public SelectPetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the add row. Both layouts are inflated with no parent.
        if (viewType == 0) {
            return new AddPetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.t3_toilet_add_pet_item, null ,false));
        } else {
            return new SelectPetItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_t3_select_pet, null, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPetViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The add row only forwards a tap to addPet and binds no data.
        if (holder instanceof AddPetViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.addPet();
                    }
                }
            });
        } else if (holder instanceof SelectPetItemViewHolder) {
            Pet pet = pets.get(position);
            // The face-photo prompt shows only for pets that UserInforUtils does not report as
            // having a cat face for their id.
            if (UserInforUtils.hasCatFace(pet.getId())) {
                ((SelectPetItemViewHolder)holder).tvFlag.setVisibility(View.GONE);
            } else {
                ((SelectPetItemViewHolder)holder).tvFlag.setVisibility(View.VISIBLE);
            }
            if (appear) {
                ((SelectPetItemViewHolder)holder).petWeight.setVisibility(View.GONE);
                ((SelectPetItemViewHolder)holder).tvFlag.setText(mContext.getResources().getString(R.string.Input_face_photo2));
            } else {
                ((SelectPetItemViewHolder)holder).petWeight.setVisibility(View.VISIBLE);
                ((SelectPetItemViewHolder)holder).tvFlag.setText(mContext.getResources().getString(R.string.Input_face_photo1));
            }
            ((SelectPetItemViewHolder)holder).petName.setText(pet.getName());
            // Unit setting 1 converts the stored kilogram weight to pounds before formatting. In
            // either unit, a null weight shows a literal 10 with the unit label.
            if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
                if (pet.getWeight() != null) {
                    double weightLb = CommonUtil.KgToLb(Double.valueOf(pet.getWeight()));
                    ((SelectPetItemViewHolder)holder).petWeight.setText(CommonUtil.doubleToDouble(weightLb) + " " + mContext.getResources().getString(R.string.Unit_lb));
                } else {
                    ((SelectPetItemViewHolder)holder).petWeight.setText("10"  + " " + mContext.getResources().getString(R.string.Unit_lb));
                }

            } else if (pet.getWeight() != null) {
                ((SelectPetItemViewHolder)holder).petWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(pet.getWeight()))  + " " + mContext.getResources().getString(R.string.Unit_kg));
            } else {
                ((SelectPetItemViewHolder)holder).petWeight.setText("10"  + " " + mContext.getResources().getString(R.string.Unit_kg));
            }
            ((SelectPetItemViewHolder)holder).petCheck.setImageResource(position == selectPetIndex ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            // The avatar loads via the application's image loader and is cropped to a circle. If
            // loading fails it falls back to the dog picture for pet type id 1, otherwise the cat
            // picture. The cast requires the running application to be a BaseApplication.
            BaseApplication baseApplication = (BaseApplication) mContext.getApplication();
            baseApplication.getAppComponent().imageLoader().loadImage(mContext, GlideImageConfig.builder().url(pet.getAvatar())
                    .imageView(((SelectPetItemViewHolder)holder).petAvatar)
                    .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(mContext))
                    .build());
            ((SelectPetItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected pet again clears the selection
                    if (selectPetIndex != position) {
                        // A full redraw is used because both the old and the new checked rows must
                        // change their check image.
                        selectPetIndex = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onClick(pet);
                        }
                    } else {
                        selectPetIndex = -1;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                }
            });
            ((SelectPetItemViewHolder)holder).tvFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping the prompt sends the pet for a photo upload without changing the
                        // selection.
                        listener.onUploadCatPhoto(pet);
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
        // The empty-list branch is reached only if the list is emptied through getPets, since
        // every setter here appends the null marker.
        return pets.size() == 0 ? 0 : position == pets.size() - 1 ? 0 : 1;
    }

    /**
     * Common base so one adapter type parameter covers both the add row and pet rows.
     */
    public static class SelectPetViewHolder extends RecyclerView.ViewHolder {

        public SelectPetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class SelectPetItemViewHolder extends SelectPetViewHolder{
        public ImageView petAvatar;
        public TextView petName;
        public TextView petWeight;
        public ImageView petCheck;
        public TextView tvFlag;

        public SelectPetItemViewHolder(@NonNull View itemView) {
            super(itemView);
            petName = itemView.findViewById(R.id.pet_name);
            petWeight = itemView.findViewById(R.id.pet_weight);
            tvFlag = itemView.findViewById(R.id.tv_flag);
            petAvatar = itemView.findViewById(R.id.iv_pet_avatar);
            petCheck = itemView.findViewById(R.id.t3_pet_check);
        }
    }

    public static class AddPetViewHolder extends SelectPetViewHolder {

        public AddPetViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * addPet comes from the add row. onClick gets the newly checked pet, or null when the checked
     * pet is tapped again, and onUploadCatPhoto comes from a pet row's prompt.
     */
    public interface OnClickListener {
        public void addPet();
        public void onClick(Pet pet);
        public void onUploadCatPhoto(Pet pet);
    }
}
