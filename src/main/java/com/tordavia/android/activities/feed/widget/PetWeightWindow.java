/*
 * Lets the user pick a pet's weight on a scroll scale; the weight is read and returned in
 * kilograms but shown in pounds when the user's unit setting is 1. The scale counts in tenths:
 * ticks run from 0 to 1000 for kilograms (100.0) or 0 to 2205 for pounds (220.5). It starts at the
 * weight times ten, and each scroll sets petWeight to the tick divided by ten. On save, a pound
 * value is converted back to kilograms and passed on as a string.
 */
package com.tordavia.android.activities.feed.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.PetWeightScaleScrollView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class PetWeightWindow extends BaseTordaviaSettingWindow {

    private TextView tvWeightUnit, tvWeightNum;
    private PetWeightScaleScrollView scaleScrollView;
    private String unitString;
    /**
     * Used when weight is null; this value is in kilograms, before any pound conversion.
     */
    private double petWeight = 10.0;

    private OnWeightConfirmClickListener confirmClickListener;


    public PetWeightWindow(Context context, boolean isFirstWindow, String weight, OnWeightConfirmClickListener clickListener) {
        super(context, isFirstWindow);

        menuView.setBackground(context.getResources().getDrawable(R.drawable.selector_d4_menu_white_with_radius_shadow_2));
        setTitle(R.string.Weight);
        getContentView().findViewById(R.id.gap_line).setVisibility(View.GONE);
        setActionTextColor(R.color.login_new_blue);
        ((TextView) container.findViewById(R.id.title)).setTextAppearance(context, R.style.New_Style_Content_18_Light_Black_With_Bold);

        tvWeightNum = (TextView) getContentView().findViewById(R.id.pet_weight_num);
        tvWeightUnit = (TextView) getContentView().findViewById(R.id.pet_weight_unit);
        scaleScrollView = (PetWeightScaleScrollView) getContentView().findViewById(R.id.weight_scroll_view);

        if (weight != null) {
            // Double.parseDouble throws NumberFormatException unless weight is numeric text.
            petWeight = Double.parseDouble(weight);
        }
        confirmClickListener = clickListener;

        int maxRangeValue;
        // The unit setting is read from the current login result here, and again in onSaved to
        // decide whether to convert back.
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            unitString = context.getResources().getString(R.string.Unit_lb);
            petWeight = CommonUtil.KgToLb(petWeight);
            maxRangeValue = 2205;
        } else {
            unitString = context.getResources().getString(R.string.Unit_kg);
            maxRangeValue = 1000;
        }

        tvWeightUnit.setText(unitString);
        // The display bounds are the tick maximum divided by ten, so 2205 becomes 220.5.
        scaleScrollView.setMinAndMaxWeight(0.0, maxRangeValue / 10f);
        scaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int newScaleValue) {
                // A tick of 253 gives 25.3; the displayed value passes through
                // CommonUtil.doubleToDouble first.
                petWeight = newScaleValue / 10.0;
                tvWeightNum.setText(String.valueOf(CommonUtil.doubleToDouble(petWeight)));


            }
        });
        petWeight = CommonUtil.doubleToDouble(petWeight);
        scaleScrollView.setScaleColor(context.getResources().getColor(R.color.gray));
        scaleScrollView.setInvalidScaleColor(context.getResources().getColor(R.color.pet_weight_invalid_color));
        scaleScrollView.setValueRange(maxRangeValue, 0);
        scaleScrollView.setValueValidRange(0, maxRangeValue);
        // The starting tick is the weight times ten, cast to int, so any fraction left after the
        // multiplication is dropped; 12.3 starts at tick 123. The screen width in pixels is passed
        // along with it.
        scaleScrollView.setDefault(((int) (petWeight * 10)), BaseApplication.displayMetrics.widthPixels);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_pet_weight_window, null);
    }

    @Override
    public void onSaved() {
        // Only unit 1 is converted; any other unit sends the value in kilograms as is. The
        // listener is not null-checked.
        if (1 == UserInforUtils.getCurrentLoginResult().getSettings().getUnit()) {
            petWeight = CommonUtil.LbToKg(petWeight);
        }
        confirmClickListener.onWeightConfirm(CommonUtil.doubleToString(petWeight));
    }

    public interface OnWeightConfirmClickListener {
        void onWeightConfirm(String weight);
    }
}
