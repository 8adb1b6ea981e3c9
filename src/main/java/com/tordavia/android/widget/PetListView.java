/*
 * Builds the whole row once, in the constructor. Each pet gets a vertical cell with a round
 * avatar, loaded through the app's image loader, and the pet's name, and every cell is added to
 * one horizontal layout inside the scroll view. A failed avatar shows the dog picture when the
 * pet's type id is 1 and the cat picture otherwise, including when the type is null. Later changes
 * to the list do not reach the row. pets must not be null, since it is iterated directly.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

import java.io.Serializable;
import java.util.List;

/**
 * A row of a user's pets (avatar and name) that scrolls sideways; a tap opens the pet's page.
 * owner is the pets' user and type the page showing them (1: a personal page).
 */
public class PetListView extends HorizontalScrollView {

    public PetListView(final Activity activity, List<Pet> pets, User owner, int type) {
        super(activity);
        setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        // Sizes are in dp: at density 2 the avatar is 96 px square and each cell has 16 px of
        // padding.
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);
        for (final Pet pet : pets) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(margin, margin, margin, margin);
            ImageView avatar = new ImageView(activity);
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setText(pet.getName());
            name.setGravity(Gravity.CENTER);
            item.addView(name);
            ((BaseApplication) activity.getApplication()).getAppComponent().imageLoader().loadImage(activity,
                    GlideImageConfig.builder()
                            .url(pet.getAvatar())
                            .imageView(avatar)
                            .errorPic(pet.getType() != null && pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(activity))
                            .build());
            // The whole cell is the tap target. The pet goes whole, as a Serializable extra, to
            // the detail screen, which is opened by class name.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClassName(activity, "com.tordavia.android.activities.pet.PetDetailActivity");
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", (Serializable) pet);
                    activity.startActivity(intent);
                }
            });
            row.addView(item);
        }
    }
}
