/*
 * A horizontal strip of pet cells for picking pets, or a single add-pet cell when the list is
 * empty. The constructor builds every cell at once and marks those whose ids appear in the
 * caller's selection list. It remembers the position of the first marked cell so scrollPosition
 * can scroll it into view. Each pet cell toggles its own selected state on click and adds to or
 * removes from that same selection list, which getSelectedPets returns. A cell shows a circular
 * avatar, the pet's name and, when FamilyUtils does not report ownership of the pet's family, a
 * share label.
 */
package com.tordavia.android.activities.walkdog.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.List;

public class WalkPetListView extends LinearLayout {

    private HorizontalScrollView horizontalScrollView;
    private List<Pet> pets;
    /**
     * The caller's list, changed in place by initPetsView and by cell clicks rather than copied.
     */
    private List<Pet>             selectedPets;
    /**
     * First preselected cell and its index in pets; scrollPosition uses both.
     */
    private View                  selectView    = null;
    private int                   selectOrder   = 0;
    /**
     * Set once any cell matches, so selectView and selectOrder keep the first match only.
     */
    private boolean               isSelect      = false;
    private Activity context;

    /**
     * selectedPets must be a mutable list when pets is not empty, because it gets cleared, added
     * to or removed from.
     */
    public WalkPetListView(Activity context, List<Pet> list, List<Pet> selectedPets) {
        super(context);
        this.context = context;
        pets = list;
        this.selectedPets = selectedPets;
        initPetsView();
    }

    /**
     * Returns the very list given to the constructor, holding the current selection.
     */
    public List<Pet> getSelectedPets() {
        return selectedPets;
    }

    private View getNonePetView() {

        LinearLayout singleView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.walk_pets_view, null);

        ImageView dogAvatar = (ImageView) singleView.findViewById(R.id.dog_avatar);
        dogAvatar.setImageResource(R.drawable.add_walkpet);
        TextView petName = (TextView) singleView.findViewById(R.id.pet_name);
        petName.setText(R.string.Title_pet_add);
        setSinglePetOnClickListener(singleView, null);
        return singleView;
    }

    private void initPetsView() {
        setOrientation(LinearLayout.HORIZONTAL);
        context.getLayoutInflater().inflate(R.layout.layout_pets_horizontal_view, this);
        ViewGroup texasPetsView;
        texasPetsView = (LinearLayout) findViewById(R.id.personal_pets_view_3_or_more);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        if (!CollectionUtil.isEmpty(pets)) {
            // With exactly one pet, that pet is always preselected and replaces whatever the
            // incoming selection held.
            if (pets.size() == 1) {
                View view = getHorizontalPetView(pets.get(0));
                texasPetsView.addView(view);
                view.setSelected(true);
                selectedPets.clear();
                selectedPets.add(pets.get(0));
                view.findViewById(R.id.img_select)
                        .setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < pets.size(); i++) {
                    View view = getHorizontalPetView(pets.get(i));
                    if (!CollectionUtil.isEmpty(selectedPets)) {
                        for (Pet p : selectedPets) {
                            // Matching compares ids, not objects, so a selection built from other
                            // Pet instances still marks the right cells; null entries are skipped.
                            if (pets.get(i) != null && p != null && pets.get(i).getId().equals(p.getId())) {
                                view.setSelected(true);
                                view.findViewById(R.id.img_select)
                                        .setVisibility(View.VISIBLE);
                                if (!isSelect) {
                                    selectView = view;
                                    selectOrder = i;
                                }
                                isSelect = true;
                            }
                        }
                    }
                    texasPetsView.addView(view);
                }
            }
        } else {
            // if no pet need to show add dog view
            texasPetsView.addView(getNonePetView());
        }

    }

    public void scrollPosition() {

        if (selectView != null && horizontalScrollView != null) {
            // scrollBy is relative and assumes equal-width cells. For example, with 200 px cells
            // and selectOrder 3 it moves 600 px right, and a second call moves another 600 px. It
            // also needs to run after layout, since getWidth() returns 0 before then.
            horizontalScrollView.scrollBy(selectView.getWidth() * selectOrder, 0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    private View getHorizontalPetView(Pet p) {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied when the cell is later added.
        LinearLayout singleView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.walk_pets_view, null);
        // The avatar loads through the application's image loader with a circle crop. On error it
        // falls back to the dog placeholder when the pet type id is 1 and the cat placeholder for
        // any other type.
        ImageView dogAvatar = (ImageView) singleView.findViewById(R.id.dog_avatar);

        ((BaseApplication) context.getApplication()).getAppComponent().imageLoader().loadImage(context,
                GlideImageConfig.builder()
                        .url(p.getAvatar())
                        .imageView(dogAvatar)
                        .errorPic(p.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable
                                .default_header_cat)
                        .transformation(new GlideCircleTransform(context)).build());


        TextView petName = (TextView) singleView.findViewById(R.id.pet_name);
        TextView petShare = (TextView) singleView.findViewById(R.id.pet_share);

        // Decides between a plain name and a name with the share label.
        boolean isAppointFamilyOwner = FamilyUtils.getInstance().isAppointFamilyOwner(context,p.getFamilyId());

        if (isAppointFamilyOwner) {
            petName.setText(p.getName());
            petShare.setVisibility(View.GONE);
        } else {
            petShare.setVisibility(View.VISIBLE);
            petName.setText(p.getName());
            // The share label is wrapped in full-width parentheses.
            petShare.setText("（" + context.getResources().getString(R.string.Mate_share_setting) + "）");
        }

        setSinglePetOnClickListener(singleView, p);
        return singleView;
    }

    /**
     * A null pet means the add-pet cell, which opens PetCreateActivity instead of toggling
     * selection.
     */
    private void setSinglePetOnClickListener(View singleView, Pet pet) {
        if (pet == null) {
            singleView.setOnClickListener(
                    view -> {
                        //当选择添加伙伴时,应该在当前family中创建
                        ArmsUtils.startActivity(PetCreateActivity.newIntent(getContext(),
                                FamilyUtils.getInstance().getCurrentFamilyId(context),false));
                    }
            );
        } else {
            singleView.setOnClickListener(
                    view -> {
                        // The view's selected flag is the only record of a cell's state; each
                        // click flips it and keeps selectedPets and the check mark in step.
                        if (!singleView.isSelected()) {
                            singleView.setSelected(true);
                            selectedPets.add(pet);
                            singleView.findViewById(R.id.img_select)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            singleView.setSelected(false);
                            selectedPets.remove(pet);
                            singleView.findViewById(R.id.img_select)
                                    .setVisibility(View.GONE);
                        }
                    }
            );
        }
    }
}
