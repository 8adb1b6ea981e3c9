/*
 * Shows the user's pets in a RecyclerView whose rows can be dragged to reorder. The adapter keeps
 * the caller's list reference, so moves and removals here change that list directly. A press on a
 * row's adjust icon hands the row's holder to the drag listener. Each onItemMove then swaps two
 * entries, notifies the view, stores the new order through UserInforUtils and posts a
 * PetUpdateEvent on the default EventBus. Rows show name, category, age, sex icon, a circular
 * avatar and a weight in the user's chosen unit.
 */
package com.tordavia.android.activities.pet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.home.event.PetUpdateEvent;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PetsManageAdapter extends RecyclerView.Adapter<PetsManageAdapter.PetViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Same list object the caller passed in; a null list gives zero rows, but onItemMove and
     * onItemDismiss need a real list.
     */
    public List<Pet> pets;
    public OnItemClickListener onItemClickListener;
    public OnItemDragListener onItemDragListener;
    public Activity mActivity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public PetsManageAdapter(Activity activity, List<Pet> pets)
    {
        this.pets = pets;
        this.mActivity = activity;
    }

    @Override
    public PetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row keeps the layout params from
        // its XML root.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pet_item, parent, false);
        return new PetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PetViewHolder holder, int position) {
        Pet pet = pets.get(position);
        holder.tvName.setText(pet.getName());
        // Every pet needs a category here and a type for the avatar below, as both are
        // dereferenced without checks.
        holder.tvCategory.setText(pet.getCategory().getName());
        String age = CommonUtils.getSimplifyAgeByBirthday(mActivity, pet.getBirth());
        holder.tvAge.setText(age);
        holder.tvWeight.setText(pet.getWeight());
        // Unit setting 1 switches the label to pounds and converts the parsed weight with KgToLb;
        // any other unit shows the parsed weight with the kilogram label. A weight string must
        // parse as a double, or Double.valueOf throws NumberFormatException.
        if(UserInforUtils.getCurrentLoginResult().getSettings().getUnit()==1){
            if(pet.getWeight()!=null){
                double lb= CommonUtil.KgToLb(Double.valueOf(pet.getWeight()));
                holder.tvWeight.setText(CommonUtil.doubleToDouble(lb) + " " + mActivity.getString(R.string.Unit_lb));
            }else{
                // A pet with no weight shows 10 in the current unit.
                holder.tvWeight.setText("10" + " " + mActivity.getString(R.string.Unit_lb));
            }
        }else if(pet.getWeight()!=null){
            holder.tvWeight.setText(CommonUtil.doubleToDouble(Double.valueOf(pet.getWeight())) + " " + mActivity.getString(R.string.Unit_kg));
        }else{
            holder.tvWeight.setText("10" + " " + mActivity.getString(R.string.Unit_kg));
        }
        // Hides the separator under the last row, judged against getItemCount when the row binds.
        if(position==getItemCount()-1){
            holder.bottomGapLine.setVisibility(View.GONE);
        }else{
            holder.bottomGapLine.setVisibility(View.VISIBLE);
        }

        holder.imgSex.setImageDrawable(pet.getGender() == 1 ? mActivity.getResources().getDrawable
                (R.drawable.gender_man) : mActivity.getResources().getDrawable(R.drawable.gender_women));

        // A touch down on the adjust icon starts the drag through onItemDragListener; returning
        // false leaves the event unconsumed, so the view still handles it.
        holder.imgAdjust.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (onItemDragListener != null) {
                    onItemDragListener.onDrag(holder);
                }
            }
            return false;
        });

        // The listener is checked at bind time, so one set later reaches only rows bound after
        // that. The click reports the row's current adapter position, as a drag moves rows
        // without binding them again.
        if (onItemClickListener != null) {
            // 如果设置了监听器，可以为itemView设置点击事件
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(current);
                }
            });
        }

        ((BaseApplication)mActivity.getApplication()).getAppComponent().imageLoader().loadImage(mActivity, GlideImageConfig.builder()
                .url(pet.getAvatar())
                .imageView(holder.imgHead)
                .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(mActivity)).build());

    }

    @Override
    public int getItemCount() {
        return pets==null?0:pets.size();
    }

    public class PetViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public TextView tvName, tvAge, tvCategory, tvWeight;
        public ImageView imgHead, imgSex, imgAdjust;
        public View bottomGapLine;

        public PetViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvWeight = (TextView) itemView.findViewById(R.id.tv_weight);
            imgHead = (ImageView) itemView.findViewById(R.id.iv_pet_image);
            imgSex = (ImageView) itemView.findViewById(R.id.img_sex);
            imgAdjust = (ImageView) itemView.findViewById(R.id.img_adjust);
            bottomGapLine = itemView.findViewById(R.id.bottomGapLine);
        }

        @Override
        public void onItemSelected() {
            // While a row is dragged it grows by 3 percent and takes the translucent background;
            // onItemClear restores scale 1 and the plain white background.
            itemView.setScaleX(1.03f);
            itemView.setScaleY(1.03f);
            itemView.setBackgroundResource(R.drawable.solid_white_transparent_bg);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            itemView.setBackgroundResource(R.drawable.solid_white_bg);
        }
    }


    /**
     * 开始拖拽回调
     */
    public interface OnItemDragListener {
        /**
         * Receives the holder of the row whose adjust icon was pressed down.
         */
        void onDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * 拖拽改变位置回调
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps rather than shifts the two entries; for example, dragging row 0 onto row 1 swaps
        // pets 0 and 1. The order is stored and the event posted on every call, so a drag across
        // several rows saves several times.
        Collections.swap(pets, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        UserInforUtils.storePetsOrderData(pets);
        EventBus.getDefault().post(new PetUpdateEvent());
        return true;
    }

    /**
     * 拖拽删除回调
     */
    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the shared list without storing the order or posting an event,
        // unlike onItemMove.
        pets.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 点击
     */
    public interface OnItemClickListener {
        /**
         * Gets the row's adapter position at the moment of the tap.
         */
        void onClick(int position);
    }

}
