/*
 * Supplies ViewPager pages for the home pet cards: one page per Pet, or a single add-pet page when
 * the list is null or empty. Each page is inflated fresh in instantiateItem, filled from its pet
 * and added to the container. The pet details are the avatar (loaded through the application's
 * Glide-based image loader), name, gender icon, age text and weight in the user's unit. The
 * returned View is also the page key that isViewFromObject and destroyItem use. Taps reach
 * OnItemClickListener with the pet's index, or -1 from the add-pet panel.
 */
package com.tordavia.android.activities.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class HomePetCardPageAdapter extends PagerAdapter {
    public Context context;
    /**
     * The constructor and setPets store the caller's list itself. After setPets the caller must
     * call notifyDataSetChanged, which together with POSITION_NONE rebuilds every page.
     */
    public List<Pet> pets = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public View view;
    /**
     * These view fields are reassigned on every instantiateItem call, so they point at the most
     * recently inflated page, not necessarily the visible one.
     */
    public Space spaceAvatar;
    public TextView tvPetName;
    public ImageView ivPetSex;
    public ImageView ivBirth;
    public TextView tvBirth;
    public ImageView ivWeight;
    public TextView tvWeight;
    public ImageView ivPetAvatar;
    public RelativeLayout rlRootPanel;
    public LinearLayout llAddPet;
    public TextView tvAddPet;
    public ImageView ivShade;


    public HomePetCardPageAdapter(Context context, List<Pet> data, OnItemClickListener onItemClickListener){
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.pets = data;
    }

    public List<Pet> getPets() {
        return pets;
    }

    public void setPets(List<Pet> pets) {
        this.pets = pets;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so the add-pet page still shows. For example, 3 pets
        // give 3 pages and 0 pets give 1.
        return pets == null || pets.size() == 0 ? 1 : pets.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns POSITION_NONE so notifyDataSetChanged rebuilds pages that already exist.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent. The page is attached only by container.addView at the end.
        View view = View.inflate(context, R.layout.layout_home_pet_card, null);
        spaceAvatar = (Space) view.findViewById(R.id.space_avatar);
        tvPetName =  (TextView) view.findViewById(R.id.tv_pet_name);
        ivPetSex = (ImageView) view.findViewById(R.id.iv_pet_sex);
        ivBirth = (ImageView) view.findViewById(R.id.iv_birth);
        tvBirth = (TextView) view.findViewById(R.id.tv_birth);
        ivWeight = (ImageView) view.findViewById(R.id.iv_weight);
        tvWeight = (TextView) view.findViewById(R.id.tv_weight);
        ivPetAvatar = (ImageView) view.findViewById(R.id.iv_pet_avatar);
        rlRootPanel = (RelativeLayout) view.findViewById(R.id.rl_root_panel);
        llAddPet = (LinearLayout) view.findViewById(R.id.ll_add_pet);
        tvAddPet = (TextView) view.findViewById(R.id.tv_add_pet);
        ivShade = (ImageView) view.findViewById(R.id.iv_shade);

        // The label is "+" followed by the Immediately_create string. The span from index 0 to 1
        // covers just the plus sign and draws it at 0.8 of the normal size.
        SpannableString spanString = new SpannableString("+" + context.getResources().getString(R.string.Immediately_create));
        //设置"+"位置上字符的大小
        spanString.setSpan(
                new RelativeSizeSpan(0.8f),
                spanString.toString().indexOf("+"),
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAddPet.setText(spanString);

        // This branch indexes pets by page position, so position must stay below pets.size().
        // getCount keeps that true as long as the list is not changed without a notify.
        if (pets != null && pets.size() != 0){
            llAddPet.setVisibility(View.GONE);

            // The three detail icons get their visibility set in both branches because the
            // placeholder branch hides them. The avatar below loads with 16 dp rounded corners and
            // a cat placeholder. Its error picture is the dog image when the pet type id is 1, and
            // the cat image otherwise.
            ivPetSex.setVisibility(View.VISIBLE);
            ivBirth.setVisibility(View.VISIBLE);
            ivWeight.setVisibility(View.VISIBLE);

            ((BaseApplication) CommonUtils.getApplication()).getAppComponent()
                    .imageLoader()
                    .loadImage(context,
                            GlideImageConfig
                                    .builder()
                                    .url(pets.get(position).getAvatar())
                                    .imageView(ivPetAvatar)
                                    .placeholder(R.drawable.default_header_cat)
                                    .errorPic(pets.get(position).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                    .transformation(new GlideRoundTransform(context, ArmsUtils.dip2px(context, 16)))
                                    .build());

            tvPetName.setText(pets.get(position).getName());
            tvBirth.setText(pets.get(position).getBirth());
            tvWeight.setText(pets.get(position).getWeight());
            // Gender 1 selects gender_man. Any other value, including 0, selects gender_women.
            ivPetSex.setImageResource(pets.get(position).getGender() == 1 ? R.drawable.gender_man : R.drawable.gender_women);
            tvBirth.setText(CommonUtils.getSimplifyAgeByBirthday(context, pets.get(position).getBirth()));
            // calcPetWeight throws on null or non-numeric weight text, which aborts creation of
            // this page.
            tvWeight.setText(calcPetWeight(pets.get(position).getWeight()));
            // A page built while the listener is null gets no click handler. Once attached, the
            // lambda reads the field at click time.
            if (onItemClickListener != null) {
                rlRootPanel.setOnClickListener(v -> {
                    onItemClickListener.onItemClick(position);
                });
            }
        }else{
            // Placeholder state: the add-pet panel shows, the pet detail icons hide, and the birth
            // and weight text is cleared.
            ivPetAvatar.setImageResource(R.drawable.none_pet_icon);
            ivPetSex.setVisibility(View.GONE);
            ivBirth.setVisibility(View.GONE);
            ivWeight.setVisibility(View.GONE);
            llAddPet.setVisibility(View.VISIBLE);
            tvBirth.setText("");
            tvWeight.setText("");
            if (onItemClickListener != null) {
                // -1 tells the listener that the add-pet panel, not a pet, was tapped.
                llAddPet.setOnClickListener(v -> {
                    onItemClickListener.onItemClick(-1);
                });
            }
        }

        container.addView(view);
        return view;
    }

    /**
     * Unit 1 converts the value with CommonUtil.KgToLb and appends Unit_lb. Any other unit keeps
     * the kilogram value and appends Unit_kilogram_short. Both paths pass through
     * CommonUtil.doubleToDouble, and the login result is read on each call, so it must be present.
     */
    public final String calcPetWeight(String realWeightStr){
        String weightStr;
        // unit 1: show the weight converted to pounds
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            weightStr = CommonUtil.doubleToDouble(CommonUtil.KgToLb(Double.valueOf(realWeightStr))) + context.getString(R.string.Unit_lb);
        } else {
            weightStr = CommonUtil.doubleToDouble(Double.valueOf(realWeightStr)) + context.getString(R.string.Unit_kilogram_short);
        }
        return weightStr;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root View, which instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
