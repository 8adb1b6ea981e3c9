/*
 * Renders pet search results in a load-more list: each row shows the pet's round avatar, name,
 * category, simplified age and weight, plus the owner's avatar and nickname. Tapping the row or
 * the pet avatar opens the pet detail screen with the pet as an extra, and tapping the owner
 * avatar opens the owner's personal page with the owner as an extra. When the hosting activity is
 * the pet search screen, the part of the name matching its search key is coloured. Weight is shown
 * in pounds or kilograms according to the Setting taken from the login result when the adapter is
 * built.
 */
package com.tordavia.android.activities.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.community.PetSearchModeActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Setting;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PetCategoryView;
import com.tordavia.oversea.R;

import java.util.List;

public class SearchPetAdapter extends LoadMoreBaseAdapter<Pet> {

    /**
     * Setting captured at construction; conculatePetWeight reads its unit on every bind.
     */
    Setting unit;

    public SearchPetAdapter(final Activity activity, final List<Pet> list) {
        super(activity, list);
        if(unit == null){
            // Requires a current login result when the adapter is built; this Setting object is
            // then kept for the adapter's whole life.
            unit=UserInforUtils.getCurrentLoginResult().getSettings();
        }
    }

    public static class ViewHolder {
        public ImageView imgPetAvatar;
        public TextView tvPetName;
        public PetCategoryView tvPetType;
        public TextView tvPetAge;
        public TextView tvPetWeight;

        public ImageView imgUserAvatar;
        public TextView tvUserName;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getContentView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the row only when its tag is this adapter's ViewHolder; anything else is inflated
        // afresh.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_pet, null);
            viewHolder = new ViewHolder();
            viewHolder.imgPetAvatar = (ImageView) convertView.findViewById(R.id.search_pet_avatar);
            viewHolder.tvPetName = (TextView) convertView.findViewById(R.id.search_pet_name);
            viewHolder.tvPetType = (PetCategoryView) convertView.findViewById(R.id.search_pet_type);
            viewHolder.tvPetAge = (TextView) convertView.findViewById(R.id.search_pet_age);
            viewHolder.tvPetWeight = (TextView) convertView.findViewById(R.id.search_pet_weight);
            viewHolder.imgUserAvatar = (ImageView) convertView.findViewById(R.id.search_pet_user_avatar);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.search_pet_user_name);
            convertView.setTag(viewHolder);
        }
        // Position indexes mList directly, and the pet is final so the click handlers below can
        // capture it.
        final Pet pet = mList.get(position);
        // The handler is replaced on every bind so a recycled row opens the pet it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PetDetailActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                mActivity.startActivity(intent);
            }
        });
        ((BaseApplication)mActivity.getApplication()).getAppComponent().imageLoader()
                .loadImage(mActivity,GlideImageConfig
                        .builder()
                        .url(pet.getAvatar())
                        .imageView(viewHolder.imgPetAvatar)
                        .errorPic(pet.getType().getId()==1?R.drawable.default_header_dog:R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform(mActivity))
                        .build());
        // The load above uses the dog default when the pet type id is 1 and the cat one otherwise;
        // the avatar gets its own handler because a clickable child takes the tap itself, so it
        // repeats the row's action.
        viewHolder.imgPetAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PetDetailActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
            mActivity.startActivity(intent);
        });
        // The plain name is set first, so rows outside the search screen, or without a match, keep
        // unstyled text.
        viewHolder.tvPetName.setText(pet.getName());
        if(mActivity instanceof PetSearchModeActivity){
            // highlight the matched part of the pet name
            String searchName = ((PetSearchModeActivity)mActivity).getSearchKey();
            SpannableStringBuilder style=new SpannableStringBuilder(pet.getName());
            // Case-insensitive match: name "Maxwell" with key "max" gives index 0 and end 3, so
            // the first three characters get the span colour; -1 means no match and leaves the
            // plain text.
            int index = CommonUtils.indexOfIgnoreCase(pet.getName(), searchName);
            if(index>-1){
                int endIndex = index + searchName.length();
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#3ea4de")),index , endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvPetName.setText(style);
            }
        }
        // Caps the category view at 120 dp before it is filled.
        viewHolder.tvPetType.setMaxWidth((int) DeviceUtils.dpToPixel(mActivity, 120));
        viewHolder.tvPetType.setPetCategory(pet);
        viewHolder.tvPetAge.setText(CommonUtils.getSimplifyAgeByBirthday(mActivity, pet.getBirth()));
        // The weight string must parse as a number, as conculatePetWeight passes it to
        // Double.valueOf.
        viewHolder.tvPetWeight.setText(conculatePetWeight(pet.getWeight()));
        ((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader()
                .loadImage(mActivity, GlideImageConfig
                        .builder()
                        .url(pet.getOwner().getAvatar())
                        .imageView(viewHolder.imgUserAvatar)
                        .errorPic(pet.getOwner().getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                        .transformation(new GlideRoundTransform(mActivity, (int) DeviceUtils.dpToPixel(mActivity, 5)))
                        .build());
        // Owner avatar opens the owner's personal page instead of the pet detail screen.
        viewHolder.imgUserAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PersonalActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", pet.getOwner());
            mActivity.startActivity(intent);
        });
        viewHolder.tvUserName.setText(pet.getOwner().getNick());
        return convertView;
    }

    /**
     * Treats the stored weight as kilograms: unit 1 converts it to pounds with the pound suffix,
     * any other unit keeps kilograms with the short kilogram suffix; Double.valueOf throws
     * NumberFormatException on a non-numeric string.
     */
    private String conculatePetWeight(String petWeiuht){
        if(unit.getUnit() == 1)
            return CommonUtil.doubleToDouble(CommonUtil.KgToLb(Double.valueOf(petWeiuht)))+mActivity.getString(R.string.Unit_lb);
        else
            return CommonUtil.doubleToDouble(Double.valueOf(petWeiuht))+mActivity.getString(R.string.Unit_kilogram_short);
    }
}
