/*
 * Lists the user's pets in a RecyclerView and highlights one selected row with an adjust icon. The
 * selection is a single index in select; it changes when a row is tapped, but only if a click
 * listener has been set, and setSelectPet can also set it. Weight is shown in pounds or kilograms
 * according to the logged-in user's unit setting. PetViewHolder changes its row's scale and
 * background when the ItemTouchHelperViewHolder callbacks report that the row is selected or
 * cleared.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class PetsListAdapter extends RecyclerView.Adapter<PetsListAdapter.PetViewHolder> {
    public List<Pet> pets;
    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    public int select = -1;
    public Activity mActivity;
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public PetsListAdapter(Activity activity, List<Pet> pets) {
        this.pets = pets;
        this.mActivity=activity;
    }

    /**
     * Sets select to the index of the last pet that equals the given one, and leaves it unchanged
     * if none match. It does not notify the adapter, so rows already bound keep their old
     * highlight until they are rebound.
     */
    public void setSelectPet(Pet pet){
        for(int i=0;i<pets.size();i++){
            if(pets.get(i).equals(pet)){
                select=i;
            }
        }
    }

    @Override
    public PetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pet_list, parent, false);
        return new PetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PetViewHolder holder, int position) {
        Pet pet = pets.get(position);
        holder.tvName.setText(pet.getName());
        holder.tvCategory.setText(pet.getCategory().getName());
        holder.tvAge.setText(CommonUtils.getSimplifyAgeByBirthday(mActivity,pet.getBirth()));
        holder.tvWeight.setText(pet.getWeight());
        // A unit setting of 1 selects pounds; any other value selects kilograms.
        boolean isEnglish=UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1;
        if (isEnglish) {
            if (pet.getWeight() != null) {
                // The weight string is parsed with Double.valueOf, so text that is not a number
                // throws NumberFormatException.
                double weightLb = CommonUtil.KgToLb(Double.valueOf(pet.getWeight()));

                holder.tvWeight.setText(CommonUtil.doubleToDouble(weightLb) + " " + mActivity.getString(R.string.Unit_lb));
            } else {
                // A null weight shows a fixed "10" in the chosen unit.
                holder.tvWeight.setText("10 " + mActivity.getString(R.string.Unit_lb));
            }
        } else {
            if (pet.getWeight() != null) {
                holder.tvWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(pet.getWeight())) + " " + mActivity.getString(R.string.Unit_kg));
            } else {
                holder.tvWeight.setText("10 " + mActivity.getString(R.string.Unit_kg));
            }
        }
        // The gap line below a row is hidden only for the last row.
        if(position==getItemCount()-1){
            holder.bottomGapLine.setVisibility(View.GONE);
        }else{
            holder.bottomGapLine.setVisibility(View.VISIBLE);
        }
        holder.imgSex.setImageDrawable(pet.getGender() == 1 ? mActivity.getResources().getDrawable(R.drawable.gender_man) : mActivity.getResources().getDrawable(R.drawable.gender_women));
        if(onItemClickListener!=null){
            // After the listener gets the tapped position, that position becomes the selection and
            // every row is rebound, so the old highlight is cleared and the new one is shown.
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
                select=position;
                notifyDataSetChanged();
        });
        }
        // Both branches set visibility, so a recycled holder never keeps a stale highlight.
        if(position==select){
            holder.imgAdjust.setVisibility(View.VISIBLE);
        }else{
            holder.imgAdjust.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pets==null?0:pets.size();
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }

    public class PetViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder{
        public TextView tvName;
        public TextView tvAge;
        public TextView tvCategory;
        public TextView tvWeight;
        public ImageView imgSex;
        public ImageView imgAdjust;
        public View bottomGapLine;
        public PetViewHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_name);
            tvAge=itemView.findViewById(R.id.tv_age);
            tvCategory=itemView.findViewById(R.id.tv_category);
            tvWeight=itemView.findViewById(R.id.tv_weight);
            imgSex=itemView.findViewById(R.id.img_sex);
            imgAdjust=itemView.findViewById(R.id.img_adjust);
            bottomGapLine=itemView.findViewById(R.id.bottomGapLine);
        }

        @Override
        public void onItemSelected() {
            // Enlarges the row by 3% and uses a translucent white background while it is selected.
            itemView.setScaleX(1.03f);
            itemView.setScaleY(1.03f);
            itemView.setBackgroundResource(R.drawable.solid_white_transparent_bg);
        }

        @Override
        public void onItemClear() {
            // Restores normal scale and the solid white background.
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            itemView.setBackgroundResource(R.drawable.solid_white_bg);
        }
    }
}
