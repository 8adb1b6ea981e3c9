/*
 * A picker variant with white date text, a bold gray text style, and white arrows that turn gray
 * at the first and last month pages. Unlike the home variant, it does no extra view setup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class TordaviaPlayerLandscapeDatePickerView extends BaseTordaviaDeviceDatePickerView {
    public TordaviaPlayerLandscapeDatePickerView(Context context) {
        super(context);
    }

    public TordaviaPlayerLandscapeDatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TordaviaPlayerLandscapeDatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes() {
        // Chooses the text color and text style resources for this variant.
        dateTextColorResId = R.color.white;
        dateTextStyleResId = R.style.New_Style_Content_12_T4_Btn_Gray_With_Bold;
    }

    @Override
    public void setArrowIcon(int curPosition) {
        // The right arrow turns gray on the newest month and the left arrow on the oldest;
        // otherwise both are white.
        if (curPosition == pageAdapter.getCount() - 1) {
            ivRight.setImageResource(R.drawable.data_picker_right_gray_arrow);
        } else {
            ivRight.setImageResource(R.drawable.data_picker_right_white_arrow);
        }

        if (curPosition == 0) {
            ivLeft.setImageResource(R.drawable.data_picker_left_gray_arrow);
        } else {
            ivLeft.setImageResource(R.drawable.data_picker_left_white_arrow);
        }
    }

    @Override
    public void initOtherView(Context context) {

    }
}
