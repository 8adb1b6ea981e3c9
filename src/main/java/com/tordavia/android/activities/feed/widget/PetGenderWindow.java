/*
 * Offers four choices on a wheel, in the order of the Pet_gender_GG, Pet_gender_MM, Pet_sterile_GG
 * and Pet_sterile_MM strings. It turns the chosen row into three codes and passes them to the
 * listener when the user saves. The starting codes come from the zero-based position argument;
 * later codes come from the index that the wheel reports on each selection.
 */
package com.tordavia.android.activities.feed.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.WheelView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetGenderWindow extends BaseTordaviaSettingWindow {
    private WheelView wheelView;
    /**
     * All three codes start at 2, are set from the preselected position, and are then updated by
     * each selection the wheel reports.
     */
    private int gender = 2;
    private int maleState = 2;
    private int femaleState = 2;

    private OnConfirmClickListener clickListener;

    public PetGenderWindow(Context context, boolean isFirstWindow, int position, OnConfirmClickListener clickListener) {
        super(context, isFirstWindow);

        menuView.setBackground(context.getResources().getDrawable(R.drawable.selector_d4_menu_white_with_radius_shadow_2));
        setTitle(R.string.Gender);
        getContentView().findViewById(R.id.gap_line).setVisibility(View.GONE);
        setActionTextColor(R.color.login_new_blue);
        ((TextView) container.findViewById(R.id.title)).setTextAppearance(context, R.style.New_Style_Content_18_Light_Black_With_Bold);
        this.clickListener = clickListener;
        wheelView = (WheelView) getContentView().findViewById(R.id.pet_size_wheel);
        List<String> data = new ArrayList<>();
        data.add(context.getResources().getString(R.string.Pet_gender_GG));
        data.add(context.getResources().getString(R.string.Pet_gender_MM));
        data.add(context.getResources().getString(R.string.Pet_sterile_GG));
        data.add(context.getResources().getString(R.string.Pet_sterile_MM));
        // The two mappings below agree when the reported index equals position plus two: index 2
        // matches position 0, 3 matches 1, 4 matches 2 and any other value matches 3.
        wheelView.setOffset(2);
        wheelView.setSeletion(position);
        // Position 2, for example, gives gender 1, maleState 2 and femaleState 2.
        gender = (position == 0 || position == 2) ? 1 : 2;
        maleState = position == 0 ? 1 : 2;
        femaleState = position == 1 ? 1 : 2;
        wheelView.setItems(data);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Each selection updates only one of maleState and femaleState; the other keeps
                // its earlier value. Picking index 2 and then index 3 leaves gender 2, maleState 1
                // and femaleState 1.
                if (selectedIndex == 2 || selectedIndex == 4) {
                    gender = 1;
                    if (selectedIndex == 2) {
                        maleState = 1;
                    } else {
                        maleState = 2;
                    }
                } else {
                    gender = 2;
                    if (selectedIndex == 3) {
                        femaleState = 1;
                    } else {
                        femaleState = 2;
                    }
                }
            }
        });
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_pet_gender_window, null);
    }

    @Override
    public void onSaved() {
        // The listener is not null-checked, so one must be supplied.
        clickListener.onClick(gender, maleState, femaleState);
    }

    public interface OnConfirmClickListener {
        void onClick(int gender, int maleState, int femaleState);
    }
}
