/*
 * RelativeLayout that infers whether the soft keyboard is shown from height changes at unchanged
 * width, and reports it through OnSizeChangedListener. onMeasure keeps the last measure specs.
 * onSizeChanged classifies the change, notifies the listener with zero width and height, then
 * measures again from those specs.
 */
package com.jess.arms.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jess.arms.utils.DeviceUtils;

public class InputMethodRelativeLayout extends RelativeLayout {

    private boolean sizeChanged = false;

    private int width;
    private int height;

    private OnSizeChangedListener onSizeChangedListener;

    private int screenHeight;

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single-argument constructor leaves screenHeight at 0, which makes the quarter-screen
        // threshold below 0 as well.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Requires an Activity context; any other Context fails this cast.
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = widthMeasureSpec;
        this.height = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (onSizeChangedListener != null) {
            if (w == oldw) {
                // A zero height, as on the first layout where oldh is 0, is not reported.
                if(h==0||oldh==0){
                    return;
                }

                if (h >= oldh + DeviceUtils.dpToPixel(getContext(), 80)) {
                    sizeChanged = false;
                } else {
                    // With screenHeight 1920 the threshold is 480. Shrinking from 1800 to 1000
                    // exceeds it and sets true, a change of 480 or less sets false, and a rise
                    // above 480 but below 80dp keeps the previous value.
                    if (Math.abs(h - oldh) > screenHeight / 4) {
                        // 高度明显增大时保持原状态
                        if (h <= oldh || Math.abs(h - oldh) <= screenHeight / 4) {
                            sizeChanged = true;
                        }
                    } else {
                        sizeChanged = false;
                    }
                }
                onSizeChangedListener.onSizeChange(sizeChanged, 0, 0);
                measure(width - w + getWidth(), height - h + getHeight());
            }
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    //自定义用来监听soft input是否弹起的监听器
    public interface OnSizeChangedListener {
        void onSizeChange(boolean paramBoolean, int w, int h);
    }
}
