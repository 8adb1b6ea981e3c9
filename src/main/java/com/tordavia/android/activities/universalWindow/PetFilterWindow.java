/*
 * Shows a bottom-sheet filter of pet chips: an all-pets chip, one chip per pet and a not-matched
 * chip, laid out in a wrapping flexbox inside a scroll view capped at two-thirds of the screen
 * height. The live selection lives in petStatus, a LinkedHashMap keyed by pet id plus the ALL_PET
 * and UNKNOWN_PET keys. onItemClick edits that map and refreshSelectState repaints every chip from
 * it. tempPetStatus holds a committed copy: updateSelectedState saves the live choice into it, and
 * resetSelectedState rolls the live choice back and rebuilds the views. Callers read the result
 * through getSelectedPetIds, which can include the two sentinel keys.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PetFilterWindow extends BaseBottomWindow {


    private LinearLayout unknown;
    private LinearLayout all;
    private List<Pet> petList;
    /**
     * Two-thirds of the screen height, dividing before multiplying: 2400 px gives 2400/3*2 = 1600,
     * and 2401 px also gives 1600 because the remainder is dropped.
     */
    private int maxHeight = BaseApplication.displayMetrics.heightPixels / 3 * 2;
    /**
     * Live selection with ALL_PET inserted first, then each pet id in list order, then
     * UNKNOWN_PET; this insertion order is the order getSelectedPetIds returns. Putting a value
     * for an existing key keeps that key's position, so the index-based loops below stay stable
     * while they write.
     */
    private Map<String, Boolean> petStatus = new LinkedHashMap<>();
    /**
     * Last committed selection, filled by updateSelectedState and copied back by
     * resetSelectedState; it starts equal to petStatus.
     */
    private Map<String, Boolean> tempPetStatus = new LinkedHashMap<>();

    /**
     * Device types 25 and 26 switch the highlight colours to orange; any other value, including
     * the default 0 left by the first constructor, uses blue.
     */
    private int deviceType;


    /**
     * Starts with only the all-pets chip selected. The maps must be seeded before initContentView,
     * because refreshSelectState unboxes petStatus.get for every chip's tag and a missing key
     * would throw. The given list reference is kept, so setPetList later appends to that same
     * list.
     */
    public PetFilterWindow(Context context, String title, String content, String btnOneText, String btnTwoText,String center, List<Pet> petList, OnClickListener onClickListener) {
        super(context, title, content, btnOneText, btnTwoText, center,onClickListener);
        this.petList = petList;
        this.petStatus.clear();
        petStatus.put("ALL_PET", true);
        tempPetStatus.put("ALL_PET", true);
        for (int i = 0; i < petList.size(); i++) {
            petStatus.put(petList.get(i).getId(), false);
            tempPetStatus.put(petList.get(i).getId(), false);
        }
        petStatus.put("UNKNOWN_PET", false);
        tempPetStatus.put("UNKNOWN_PET", false);
        ((View) menuLayout.getParent()).setClickable(false);
        initContentView(llContent);
    }


    /**
     * Same as the other constructor, but deviceType is stored before the content is built so the
     * orange scheme applies on the first paint.
     */
    public PetFilterWindow(Context context,int deviceType, String title, String content, String btnOneText, String btnTwoText,String center, List<Pet> petList, OnClickListener onClickListener) {
        super(context, title, content, btnOneText, btnTwoText, center,onClickListener);
        this.petList = petList;
        this.deviceType = deviceType;
        this.petStatus.clear();
        petStatus.put("ALL_PET", true);
        tempPetStatus.put("ALL_PET", true);
        for (int i = 0; i < petList.size(); i++) {
            petStatus.put(petList.get(i).getId(), false);
            tempPetStatus.put(petList.get(i).getId(), false);
        }
        petStatus.put("UNKNOWN_PET", false);
        tempPetStatus.put("UNKNOWN_PET", false);
        ((View) menuLayout.getParent()).setClickable(false);
        initContentView(llContent);
    }

    @Override
    public void initContentView(LinearLayout llContent) {
        // Rebuilds everything from scratch on each call, which is what lets resetSelectedState,
        // refreshColor and setPetList reuse it. refreshSelectState relies on the scroll view being
        // child 0 of llContent and the flexbox being child 0 of the scroll view.
        llContent.removeAllViews();
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        FlexboxLayout flexboxLayout;
        llContent.addView(nestedScrollView);
        flexboxLayout = new FlexboxLayout(context);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setAlignItems(AlignItems.STRETCH);

        // Each chip's tag holds its petStatus key; onItemClick and refreshSelectState find the
        // state through this tag, not through the chip's position.
        all = (LinearLayout) View.inflate(context, R.layout.pet_item_layout, null);
        all.setTag("ALL_PET");
        all.setOnClickListener(v -> onItemClick(all));
        TextView tvName = all.findViewById(R.id.tv_name);
        all.findViewById(R.id.view_point).setVisibility(View.GONE);
        tvName.setText(context.getResources().getString(R.string.All_cats));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ArmsUtils.dip2px(context, 10f);
        params.leftMargin = ArmsUtils.dip2px(context, 10f);

        flexboxLayout.addView(all, params);


        if (petList != null) {
            for (int i = 0; i < petList.size(); i++) {
                LinearLayout item = (LinearLayout) View.inflate(context,
                        R.layout.pet_item_layout, null);
                item.setTag(petList.get(i).getId());
                item.setOnClickListener(v -> onItemClick(item));
                TextView name = item.findViewById(R.id.tv_name);
                View view = item.findViewById(R.id.view_point);
                name.setText(petList.get(i).getName());
                view.setBackgroundResource(ColorUtils.getPetColorCircleResById(petList.get(i).getId(), petList.get(i).getName()));

                params.topMargin = ArmsUtils.dip2px(context, 10f);
                params.leftMargin = ArmsUtils.dip2px(context, 10f);
                flexboxLayout.addView(item, params);
            }
            nestedScrollView.addView(flexboxLayout);
            // Cap the scroll view at maxHeight once the flexbox has been measured
            flexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after the first layout pass, when the flexbox height is known, and sets
                    // the scroll view to that height capped at maxHeight. For example, 1900 px of
                    // chips on a 2400 px screen is cut to 1600 px and scrolls, while 600 px of
                    // chips keeps 600 px.
                    int layoutHeight = flexboxLayout.getHeight();
                    if (layoutHeight > maxHeight) {
                        ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
                        layoutParams.height = maxHeight;
                        nestedScrollView.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
                        layoutParams.height = layoutHeight;
                        nestedScrollView.setLayoutParams(layoutParams);
                    }
                    // Removing the listener keeps it from resizing again on later layout passes,
                    // including the pass its own setLayoutParams call triggers.
                    flexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }


        // The not-matched chip is added last, after the pets, and uses a fixed dot background
        // instead of a per-pet colour.
        unknown = (LinearLayout) View.inflate(context, R.layout.pet_item_layout, null);
        unknown.setTag("UNKNOWN_PET");
        unknown.setOnClickListener(v -> onItemClick(unknown));
        TextView tvUnKnown = unknown.findViewById(R.id.tv_name);
        View viewUnknown = unknown.findViewById(R.id.view_point);
        viewUnknown.setBackgroundResource(R.drawable.circle_toilet_chart_point_color_unknown_bg);
        tvUnKnown.setText(context.getResources().getString(R.string.Not_matched));
        params.topMargin = ArmsUtils.dip2px(context, 10f);
        params.leftMargin = ArmsUtils.dip2px(context, 10f);
        flexboxLayout.addView(unknown, params);

        // For device types 25 and 26, the second button's label is tinted orange to match the
        // orange chip highlight.
        if (deviceType == 26
                || deviceType == 25) {
            TextView tvBtnTwo = container.findViewById(R.id.tv_btn_two);
            tvBtnTwo.setTextColor(context.getResources().getColor(R.color.orange_high_light));
        }

        // Paints the chips from petStatus so a rebuilt view shows the current selection rather
        // than the inflated defaults.
        refreshSelectState();
    }


    /**
     * Walks every chip in the flexbox and colours it as selected or unselected from petStatus,
     * using orange or blue for selected depending on deviceType. It depends on the view tree built
     * by initContentView and on every chip tag having an entry in petStatus.
     */
    private void refreshSelectState() {
        NestedScrollView scrollView = (NestedScrollView) llContent.getChildAt(0);
        FlexboxLayout flexboxLayout = (FlexboxLayout) scrollView.getChildAt(0);
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) flexboxLayout.getChildAt(i);
            TextView textView = null;
            // The label is taken to be the chip's second child; a chip with fewer children only
            // gets its background changed.
            if (item != null && item.getChildCount() > 1) {
                textView = (TextView) item.getChildAt(1);
            }
            String key = (String) item.getTag();
            if (petStatus.get(key)) {
                if (deviceType == 26
                        || deviceType == 25) {
                    item.setBackgroundResource(R.drawable.solid_pet_selected_bg_oragne);
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.orange_high_light));
                    }
                } else {
                    item.setBackgroundResource(R.drawable.solid_pet_selected_bg_blue);
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.new_bind_blue));
                    }
                }
            } else {
                item.setBackgroundResource(R.drawable.solid_home_card_bg_white);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.light_black));
                }
            }
        }
    }


    /**
     * Applies the selection rules. Tapping All selects only All. Tapping any other chip toggles
     * it, and selecting it clears All. Removing the last selected chip turns All back on. From
     * {ALL:true, A:false}, tapping A gives {ALL:false, A:true}; tapping A again leaves nothing
     * true, so ALL becomes true. Only petStatus changes here; tempPetStatus waits for
     * updateSelectedState.
     */
    private void onItemClick(LinearLayout v) {
        String key = (String) v.getTag();
        // A chip with a null or empty tag changes nothing, but the chips are still repainted
        // below.
        if (!TextUtils.isEmpty(key)) {
            if ("ALL_PET".equals(key)) {
                for (int i = 0; i < petStatus.size(); i++) {
                    if ("ALL_PET".equals(petStatus.keySet().toArray()[i])) {
                        petStatus.put((String) petStatus.keySet().toArray()[i], true);
                    } else {
                        petStatus.put((String) petStatus.keySet().toArray()[i], false);
                    }
                }
            } else {
                if (petStatus.get(key)) {
                    petStatus.put(key, false);
                    boolean hasTure = false;
                    for (int i = 0; i < petStatus.size(); i++) {
                        if (petStatus.get(petStatus.keySet().toArray()[i])) {
                            hasTure = true;
                        }
                    }
                    if (!hasTure) {
                        petStatus.put("ALL_PET", true);
                    }
                } else {
                    petStatus.put(key, true);
                    // Selecting any single chip, the not-matched one included, clears All so it is
                    // not shown alongside that chip.
                    for (int i = 0; i < petStatus.size(); i++) {
                        if ("ALL_PET".equals(petStatus.keySet().toArray()[i])) {
                            petStatus.put((String) petStatus.keySet().toArray()[i], false);
                        }
                    }
                }
            }
        }

        refreshSelectState();
    }

    /**
     * Collects keys whose value is true, in map order; the list can hold the ALL_PET or
     * UNKNOWN_PET strings next to real pet ids.
     */
    public List<String> getSelectedPetIds() {
        List<String> selectPet = new ArrayList<>();
        for (int i = 0; i < petStatus.size(); i++) {
            if (petStatus.get(petStatus.keySet().toArray()[i])) {
                selectPet.add((String) petStatus.keySet().toArray()[i]);
            }
        }
        return selectPet;
    }

    /**
     * Commits the live selection by copying every petStatus entry into tempPetStatus in the same
     * key order.
     */
    public void updateSelectedState() {
        tempPetStatus.clear();
        for (int i = 0; i < petStatus.keySet().toArray().length; i++) {
            String pet = (String) petStatus.keySet().toArray()[i];
            tempPetStatus.put(pet, petStatus.get(pet));
        }
    }

    /**
     * Discards uncommitted clicks: petStatus is replaced by the last committed copy, and the whole
     * chip view is rebuilt, which also repaints the selection.
     */
    public void resetSelectedState() {
        petStatus.clear();
        Log.d("tempPetStatus", "resetSelectedState:" + tempPetStatus.toString());
        for (Object key : tempPetStatus.keySet().toArray()) {
            petStatus.put((String) key, tempPetStatus.get(key));
        }
        initContentView(llContent);
    }

    /**
     * Rebuilding the content reapplies the deviceType colours to the second button and to every
     * chip.
     */
    public void refreshColor() {
        initContentView(llContent);
    }

    /**
     * Adds only pets whose id is not yet a key, so duplicates never get a second chip; the
     * existing selection is kept and new pets start unselected. New ids land after UNKNOWN_PET in
     * the maps, so getSelectedPetIds lists them after it, while their chips still appear before
     * the not-matched chip because chips follow petList.
     */
    public void setPetList(List<Pet> list) {
        for (int i = 0; i < list.size(); i++) {
            Pet pet = list.get(i);
            if (petStatus.get(pet.getId()) == null) {
                petList.add(pet);
                petStatus.put(pet.getId(), false);
                tempPetStatus.put(pet.getId(), false);
            }
        }
        initContentView(llContent);
    }


}
