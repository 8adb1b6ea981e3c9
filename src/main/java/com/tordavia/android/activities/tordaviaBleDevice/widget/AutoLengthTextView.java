/*
 * Shrinks its text size step by step until the last line is no longer ellipsized or the minimum
 * size is reached. Sizes are kept in sp. An adjustment runs 100 ms after the first layout, after
 * each text change, or after setTextSizeRange. The adjustmentScheduled flag folds repeated
 * triggers into one pending run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordavia.oversea.R;

public class AutoLengthTextView extends AppCompatTextView {

    private float originalTextSize = 32f;
    private float minTextSize = 24f;     // 最小字体
    private float stepSize = 2f;         // 每次减小步长（sp）
    private boolean adjustmentScheduled = false;

    public AutoLengthTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoLengthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoLengthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This runs before the attributes are read, so it applies the default 32, which the
        // one-argument setTextSize treats as sp.
        setTextSize(originalTextSize);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLengthTextView);
            // getDimension returns pixels, so the sp defaults are converted to pixels here and
            // every value is converted back below. For example, at a scaledDensity of 2, 32sp
            // becomes 64px and then 32sp again.
            originalTextSize = a.getDimension(R.styleable.AutoLengthTextView_maxTextSize, spToPx(32));
            minTextSize = a.getDimension(R.styleable.AutoLengthTextView_minTextSize, spToPx(24));
            stepSize = a.getDimension(R.styleable.AutoLengthTextView_stepSize, spToPx(2));

            // 转为 sp 方便 setTextSize 使用
            originalTextSize = pxToSp(originalTextSize);
            minTextSize = pxToSp(minTextSize);
            stepSize = pxToSp(stepSize);
            a.recycle();
        }

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so only the first global layout triggers an
                // adjustment.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scheduleAdjustment();
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        scheduleAdjustment();
    }

    private void scheduleAdjustment() {
        // The flag allows at most one pending post. performAdjustment clears it first, so changes
        // made during or after a run can schedule another.
        if (!adjustmentScheduled) {
            adjustmentScheduled = true;
            postDelayed(this::performAdjustment, 100);
        }
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }

    private float pxToSp(float px) {
        return px / getResources().getDisplayMetrics().scaledDensity;
    }

    private void performAdjustment() {
        adjustmentScheduled = false;

        float newTextSize = originalTextSize;
        boolean needMoreShrink = true;

        // With max 32, min 24 and step 2, the loop tries 32, 30, 28 and 26, then stops once the
        // size reaches 24. If the step overshoots, say min 25 with a step from 26 to 24, the
        // Math.max below clamps the final size to 25.
        while (needMoreShrink && newTextSize > minTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
            // Measuring at the current width and height refreshes getLayout for the candidate size
            // before its ellipsis is checked.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );

            Layout layout = getLayout();
            if (layout != null) {
                int lineCount = layout.getLineCount();
                if (lineCount > 0) {
                    // Only the last line is checked for ellipsis, because that is where truncation
                    // shows up.
                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    if (ellipsisCount > 0 && newTextSize > minTextSize) {
                        newTextSize -= stepSize;
                        continue;
                    }
                }
            }

            needMoreShrink = false;
        }

        setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(minTextSize, newTextSize));
        invalidate();
    }

    /**
     * The arguments are used directly as sp, with no pixel conversion, unlike the XML attributes.
     */
    public void setTextSizeRange(float maxSizeSp, float minSizeSp, float stepSizeSp) {
        this.originalTextSize = maxSizeSp;
        this.minTextSize = minSizeSp;
        this.stepSize = stepSizeSp;
        scheduleAdjustment();
    }
}
