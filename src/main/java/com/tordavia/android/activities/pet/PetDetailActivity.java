/*
 * Takes a Pet from saved state or the intent and closes when there is none. A pet owned by the
 * signed-in user is handed to the edit screen instead. Any other pet gets the edit layout, which
 * setupViews fills read-only: it hides the editing controls, loads the avatar and formats the
 * category, age, gender, weight, activity level and food. Missing values show as a grey "-"
 * through setValue.
 */
package com.tordavia.android.activities.pet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * Read-only profile of a pet passed in EXTRA_DOG (from the community, searches or a shared
 * device). One of the user's own pets opens PetDetailModifyActivity instead, where it can be
 * edited.
 */
public class PetDetailActivity extends BaseActivity {

    private Pet pet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first; onSaveInstanceState stores the pet under the same key.
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }
        // With no pet nothing can be shown, so the screen closes before any layout is set.
        if (pet == null) {
            finish();
            return;
        }
        // The same pet goes to PetDetailModifyActivity. This screen finishes, so going back does
        // not return to it.
        if (isOwnPet(pet)) {
            Intent intent = new Intent(this, PetDetailModifyActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
            startActivity(intent);
            finish();
            return;
        }
        // The edit screen's layout is reused; setupViews hides the controls that would change the
        // pet.
        setContentView(R.layout.activity_dog_detail_modify);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
    }

    /**
     * A pet is the user's own when its id is among the logged-in user's pets.
     */
    private boolean isOwnPet(Pet pet) {
        User user = UserInforUtils.getUser();
        // A missing user, pet list or pet id counts as not owned, so such a pet opens read-only.
        if (user == null || user.getDogs() == null || pet.getId() == null) {
            return false;
        }
        for (Pet dog : user.getDogs()) {
            if (pet.getId().equals(dog.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Pet_info);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        // Nothing here can be changed: the edit arrows, settings, message, delete and the rows
        // that only make sense for one's own pet are hidden.
        int[] hidden = {R.id.iv_more, R.id.iv_send_message, R.id.ll_setting, R.id.tv_block, R.id.dog_delete,
                R.id.cat_face_view, R.id.emotion, R.id.pet_from_which_family, R.id.cat_face_status_arrow,
                R.id.dog_avatar_arrow, R.id.dog_food_name_arrow};
        for (int id : hidden) {
            View view = findViewById(id);
            // Ids missing from the layout return null and are skipped.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        ImageView avatar = (ImageView) findViewById(R.id.dog_avatar);
        // Only type id 1 counts as a dog, which gets the dog placeholder and the activity row. Any
        // other or missing type gets the cat placeholder and no activity row.
        boolean isDog = pet.getType() != null && pet.getType().getId() == 1;
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                GlideImageConfig.builder()
                        .url(pet.getAvatar())
                        .imageView(avatar)
                        .errorPic(isDog ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform(this))
                        .build());
        ((TextView) findViewById(R.id.dog_name)).setText(pet.getName());

        // A missing category gives empty text. With a size set this yields " (Large)"; with
        // neither, setValue shows "-".
        String category = pet.getCategory() == null ? "" : pet.getCategory().getName();
        // "Husky" with size "Large" shows "Husky (Large)".
        if (pet.getSize() != null && !TextUtils.isEmpty(pet.getSize().getName())) {
            category = category + " (" + pet.getSize().getName() + ")";
        }
        setValue((TextView) findViewById(R.id.dog_kind), category);

        // When getBlocke() is 1, the age is computed with the extra flag and getBlockTime();
        // otherwise it comes from the birthday alone.
        String age = pet.getBlocke() == 1
                ? CommonUtils.getSimplifyAgeByBirthday(this, pet.getBirth(), true, pet.getBlockTime())
                : CommonUtils.getSimplifyAgeByBirthday(this, pet.getBirth());
        setValue((TextView) findViewById(R.id.dog_age), age);
        setValue((TextView) findViewById(R.id.dog_gender), CommonUtil.getPetGenderAndSpecialStatus(this, pet));
        setValue((TextView) findViewById(R.id.dog_weight), getWeightText());

        // Activity level is shown only for dogs.
        View sportsView = findViewById(R.id.dog_sports_view);
        if (!isDog) {
            sportsView.setVisibility(View.GONE);
        } else {
            // Index 0 only pads the array so the degree indexes it directly: 2 gives
            // Pet_activity_dog_normal. Degrees outside 1..3 show "-".
            int[] sports = {0, R.string.Pet_activity_dog_lazy, R.string.Pet_activity_dog_normal, R.string.Pet_activity_dog_active};
            int degree = pet.getActiveDegree();
            setValue((TextView) findViewById(R.id.dog_sports), degree >= 1 && degree <= 3 ? getString(sports[degree]) : "");
        }

        TextView foodTV = (TextView) findViewById(R.id.dog_food);
        TextView foodNameTV = (TextView) findViewById(R.id.dog_food_name);
        // With a named brand, the brand goes in the food row and the product name beneath it.
        // Otherwise the row shows the private food's name, or "-", and the name row is hidden.
        if (pet.getFood() != null && pet.getFood().getBrand() != null && !TextUtils.isEmpty(pet.getFood().getBrand().getName())) {
            setValue(foodTV, pet.getFood().getBrand().getName());
            foodNameTV.setText(pet.getFood().getName());
        } else {
            setValue(foodTV, pet.getPrivateFood() == null ? "" : pet.getPrivateFood().getName());
            foodNameTV.setVisibility(View.GONE);
        }
    }

    /**
     * The weight is stored in kg and shown in the user's unit (lb when the unit setting is 1).
     */
    private String getWeightText() {
        // An empty or unparseable weight returns "", which setValue shows as "-".
        if (TextUtils.isEmpty(pet.getWeight())) {
            return "";
        }
        double kg;
        try {
            kg = Double.parseDouble(pet.getWeight());
        } catch (NumberFormatException e) {
            return "";
        }
        // A unit setting of 1 converts with KgToLb before rounding and adds the lb label; any
        // other value shows kg. For example, "10" with unit 0 gives doubleToDouble(10.0) followed
        // by " " and the kg label.
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            return CommonUtil.doubleToDouble(CommonUtil.KgToLb(kg)) + " " + getString(R.string.Unit_lb);
        }
        return CommonUtil.doubleToDouble(kg) + " " + getString(R.string.Unit_kg);
    }

    /**
     * An empty value shows as "-" in grey.
     */
    private void setValue(TextView textView, String value) {
        // The colour is set on every call, so each value row is light grey whether filled or "-".
        textView.setTextColor(CommonUtils.getColorById(R.color.light_gray));
        textView.setText(TextUtils.isEmpty(value) ? "-" : value);
    }
}
