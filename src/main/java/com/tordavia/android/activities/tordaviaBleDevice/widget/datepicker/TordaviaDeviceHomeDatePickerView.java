/*
 * A picker variant that sets no text color or style of its own and calls setViewPagerFixedHeight
 * during setup. It greys out whichever arrow points past the first or last month page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class TordaviaDeviceHomeDatePickerView extends BaseTordaviaDeviceDatePickerView {

    public TordaviaDeviceHomeDatePickerView(Context context) {
        super(context);
    }

    public TordaviaDeviceHomeDatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TordaviaDeviceHomeDatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes() {

    }

    @Override
    public void initOtherView(Context context) {
        setViewPagerFixedHeight();
    }

    @Override
    public void setArrowIcon(int curPosition) {
        // The last page is the newest month, so the right arrow turns gray there. With a single
        // page both arrows are gray.
        if (curPosition == pageAdapter.getCount() - 1) {
            ivRight.setImageResource(R.drawable.right_arrow_gray_icon);
        } else {
            ivRight.setImageResource(R.drawable.right_arrow_black_icon);
        }

        if (curPosition == 0) {
            ivLeft.setImageResource(R.drawable.left_arrow_gray_icon);
        } else {
            ivLeft.setImageResource(R.drawable.left_arrow_black_icon);
        }
    }
}
