/*
 * A single-line, ellipsized label that shows a pet's category name with a gender icon and a
 * gender-specific background.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

public class PetCategoryView extends TextView {


    public PetCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // dpToPixel's float is truncated, so at density 1.5 one dp becomes 1 px and the 5 dp side
        // padding becomes 5 px, not 7.5.
        int oneDp = (int) DeviceUtils.dpToPixel(getContext(), 1.0F);
        setSingleLine(true);
        setPadding(5 * oneDp, 3 * oneDp, 5 * oneDp, 3 * oneDp);
        setCompoundDrawablePadding(3 * oneDp);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxWidth(150 * oneDp);
        setTextColor(getContext().getResources().getColor(R.color.white));
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.remind_pet_name_bg));
    }

    public void setPetCategory(Pet pet) {
        setText(pet.getCategory().getName());
        // Gender 1 gets the male icon and background; any other value gets the female ones. pet
        // must be non-null, and this background replaces the one set in init.
        setCompoundDrawablesWithIntrinsicBounds(pet.getGender() == 1 ? R.drawable.pet_male : R.drawable.pet_female, 0, 0, 0);
        setBackgroundResource(pet.getGender() == 1 ? R.drawable.pet_gender_m_bg : R.drawable.pet_gender_w_bg);
    }
}
