/*
 * Binds pets to rows of one layout for a list view, in one of four display modes held in mModel.
 * In the more-text mode getCount reports one row beyond the data, and any position whose item is
 * null is drawn as a single prompt line in place of the pet's avatar, name, category and age. For
 * a pet row, the mode decides the trailing icons: the right arrow appears only in the arrow mode,
 * and the device icon appears for a pet with a device in every other mode. The last row in the
 * count hides its bottom line.
 */
package com.tordavia.android.activities.pet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.PetCategoryView;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * 宠物列表适配器
 */
public class PetsListAdapter extends NormalBaseAdapter {

    /**
     * Display modes passed to the constructors; as getView stands, the normal and device-state
     * modes draw the same rows, and only the arrow mode and the more-text mode change the output.
     */
    public static final int MODEL_NORMAL = 0;
    public static final int MODEL_WITH_DEVICE_STATE = 1;
    public static final int MODEL_WITH_RIGHT_ARROW = 2;
    public static final int MODEL_NORMAL_WITH_MORE_TEXT = 3;
    /**
     * Stays MODEL_NORMAL unless one of the two longer constructors supplies a mode.
     */
    private int mModel = MODEL_NORMAL;

    /**
     * String resource shown in the prompt row; only the four-argument constructor sets it, so it
     * stays 0 otherwise.
     */
    private int promptStringResId;

    public PetsListAdapter(Activity activity, List<Pet> datas) {
        super(activity, datas);
    }

    public PetsListAdapter(Activity activity, List<Pet> datas, int model) {
        super(activity, datas);
        mModel = model;
    }

    public PetsListAdapter(Activity activity, List<Pet> datas, int model, int promptStringResId) {
        super(activity, datas);
        mModel = model;
        this.promptStringResId = promptStringResId;
    }

    @Override
    public int getCount() {

        // Worked example: in the more-text mode with three pets this returns 4, so position 3 is
        // an extra row past the data.
        return super.getCount() + (MODEL_NORMAL_WITH_MORE_TEXT == mModel ? 1 : 0);
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is built fresh, with its children looked up once into a new holder, whenever there
        // is no recycled view or its tag is not a ViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dog_infor, null);
            holder = new ViewHolder();
            holder.dogAvatar = (ImageView) convertView.findViewById(R.id.dog_avatar);
            holder.dogName = (TextView) convertView.findViewById(R.id.dog_name);
            holder.dogCategory = (PetCategoryView) convertView.findViewById(R.id.dog_category);
            holder.dogAge = (TextView) convertView.findViewById(R.id.dog_age);
            holder.promptTextView = (TextView) convertView.findViewById(R.id.prompt_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.dog_arrow);
            holder.deviceState = (ImageView) convertView.findViewById(R.id.dog_device_state);
            holder.newMsgFlag = convertView.findViewById(R.id.dog_new_msg);
            holder.bottomGapLine = convertView.findViewById(R.id.dog_bottom_gap_line);
            // The new-message flag is hidden once here, and nothing in this adapter shows it
            // again.
            holder.newMsgFlag.setVisibility(View.GONE);
            convertView.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Pet item = (Pet) getItem(position);

        if (item == null) {
            //显示 null, 隐藏 非 null 的View 用 prompt 来代替
            holder.dogAvatar.setVisibility(View.GONE);
            holder.dogCategory.setVisibility(View.GONE);
            holder.deviceState.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            holder.dogAge.setVisibility(View.GONE);
            holder.dogName.setVisibility(View.GONE);
            holder.promptTextView.setVisibility(View.VISIBLE);
            holder.promptTextView.setText(promptStringResId);
        } else {

            holder.dogAvatar.setVisibility(View.VISIBLE);
            holder.dogCategory.setVisibility(View.VISIBLE);
            holder.dogAge.setVisibility(View.VISIBLE);
            holder.dogName.setVisibility(View.VISIBLE);
            // Hides the prompt. The avatar loaded next is cropped to a circle and falls back to
            // the dog picture when the pet type id is 1, or to the cat picture for any other id.
            holder.promptTextView.setVisibility(View.GONE);

            ((BaseApplication)mActivity.getApplication()).getAppComponent().imageLoader().loadImage(mActivity, GlideImageConfig.builder()
                    .url(item.getAvatar())
                    .imageView(holder.dogAvatar)
                    .errorPic(item.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                    .transformation(new GlideCircleTransform(mActivity)).build());
            holder.dogName.setText(item.getName());
            holder.dogCategory.setPetCategory(item);
            holder.dogAge.setText(CommonUtils.getSimplifyAgeByBirthday(mActivity, item.getBirth()));

            // The literal 2 is MODEL_WITH_RIGHT_ARROW, so the arrow mode never shows the device
            // icon, even for a pet with a device.
            if (item.getDevice() != null && mModel != 2) {
                holder.deviceState.setVisibility(View.VISIBLE);
                holder.deviceState.setImageResource(R.drawable.dog_state_tordavia);
            } else {
                holder.deviceState.setVisibility(View.GONE);
            }

            // Both branches hide the arrow for modes 0, 1 and 3; the else branch is the only path
            // that can show it.
            if (mModel == MODEL_WITH_DEVICE_STATE || mModel == MODEL_NORMAL_WITH_MORE_TEXT) {
                //隐藏
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.arrow.setVisibility(mModel == MODEL_WITH_RIGHT_ARROW ? View.VISIBLE : View.GONE);
            }
        }


        /**
         * 隐藏最后列表的底线
         */
        if (position == getCount() - 1) {
            // getCount includes the extra row, so in the more-text mode the line is hidden under
            // that row rather than under the last pet.
            holder.bottomGapLine.setVisibility(View.GONE);
        } else {
            holder.bottomGapLine.setVisibility(View.VISIBLE);
        }

        // The row's tag becomes the bound Pet, or null for a prompt row.
        convertView.setTag(item);
        return convertView;
    }

    /**
     * Holds the child views of one row so getView looks each one up only once per inflated row.
     */
    public class ViewHolder {
        public ImageView dogAvatar;
        public TextView dogName;
        public PetCategoryView dogCategory;
        public TextView dogAge;
        public TextView promptTextView;    //提示用
        public ImageView arrow;
        public ImageView deviceState;
        public View newMsgFlag;    //预留
        public View bottomGapLine; //列表底线
    }
}
