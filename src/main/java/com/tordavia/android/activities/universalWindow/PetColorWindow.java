/*
 * Bottom popup that lists selectable coat colors in a seven-column grid, using the title and OK
 * button from BaseBottomWindow. The constructor finds the current color's index in
 * Constants.TOILET_CHART_LIST_COLORS and then builds the grid. Each tap reported by the adapter
 * updates the stored color and index, and callers read them back through the getters.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.adapter.ColorSelectAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 宠物毛色 弹窗
 */
public class PetColorWindow extends BaseBottomWindow implements ColorSelectAdapter.OnClickListener {

    private String currentColor;
    private int currentIndex;
    private List<Integer> selected = new ArrayList<>();
    private ColorSelectAdapter colorSelectAdapter;
    private Pet pet;

    public PetColorWindow(Context context, String title, String subTitle, String okText, Pet pet, String currentColor, BaseBottomWindow.OnClickListener listener) {
        super(context, title, subTitle, "", "", okText, listener);
        this.pet = pet;
        this.currentColor = currentColor;
        // indexOf returns -1 when currentColor is null or not in the list, and that -1 is passed
        // to the adapter as the starting selection.
        currentIndex = Arrays.asList(Constants.TOILET_CHART_LIST_COLORS).indexOf(currentColor);
        // Must run after pet and currentIndex are assigned, because the adapter is built from
        // both.
        initContentView(llContent);

    }

    @Override
    public void initContentView(LinearLayout view) {
        // Clears the container first, so calling this again replaces the grid instead of adding a
        // second one.
        view.removeAllViews();
        RecyclerView childRecycleView = new RecyclerView(context);
        childRecycleView.setLayoutManager(new GridLayoutManager(context, 7));
        colorSelectAdapter = new ColorSelectAdapter(context, currentIndex, pet, this);
        childRecycleView.setAdapter(colorSelectAdapter);

        LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ArmsUtils.dip2px(context, 16), ArmsUtils.dip2px(context, 0), ArmsUtils.dip2px(context, 16), ArmsUtils.dip2px(context, 0));
        view.setGravity(Gravity.CENTER);
        view.addView(childRecycleView, layoutParams);
    }

    @Override
    public void onViewClick(Pet pet, int position, String color) {
        currentColor = color;
        currentIndex = position;
        colorSelectAdapter.setCurrentIndex(position);
        // The whole grid is refreshed so that the previously selected cell also redraws without
        // its highlight.
        colorSelectAdapter.notifyDataSetChanged();
    }

    public Pet getPet() {
        return pet;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
