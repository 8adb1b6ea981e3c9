/*
 * Draws one segment of a vertical timeline: a dot two-thirds across the view and 8dp from its top,
 * and a 1dp line through the same x position. setStyle chooses whether the line spans the whole
 * height, only the part below the dot, or only the part above it. The size used for drawing is
 * cached in onLayout, and setStyle redraws at once.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;

public class CozyRestRecordListIndictorView extends View {

    /**
     * Cached in onLayout; both are 0 until the first layout.
     */
    private float width, height;
    /**
     * Defaults to 0, a full line. Values other than 0, 1 or 2 draw the dot with no line.
     */
    private int mStyle;
    private Paint paint;
    private int  mPointStartY;
    /**
     * The dot's radius and the line's thickness, in pixels.
     */
    private float mRadio,mLineWidth;

    public CozyRestRecordListIndictorView(Context context) {
        super(context);
        init();
    }

    public CozyRestRecordListIndictorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CozyRestRecordListIndictorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffCDCCCD"));
        mPointStartY = ArmsUtils.dip2px(getContext(), 8);
        mRadio = ArmsUtils.dip2px(getContext(), 4); //小圆点的radio
        mLineWidth = ArmsUtils.dip2px(getContext(), 1);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        width = getWidth();
        height = getHeight();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = new RectF();
        switch (mStyle) {
            case 0:
                // The line is centred on two-thirds of the width. With a 60px width and a 3px line
                // it covers x = 38.5..41.5.
                rect.set(2 * width / 3 - mLineWidth / 2, 0, 2 * width / 3 + mLineWidth / 2, height);
                canvas.drawRect(rect, paint);
                break;
            case 1:
                rect.set(2 * width / 3 - mLineWidth / 2, mPointStartY, 2 * width / 3 + mLineWidth / 2, height);
                canvas.drawRect(rect, paint);
                break;
            case 2:
                rect.set(2 * width / 3 - mLineWidth / 2, 0, 2 * width / 3 + mLineWidth / 2, mPointStartY);
                canvas.drawRect(rect, paint);
                break;
        }

        // The dot is drawn after the line, in the same paint, so it sits on top of it.
        canvas.drawCircle(2 * width / 3, mPointStartY, mRadio, paint);
        super.onDraw(canvas);
    }

    /**
     * 设置指示线的样式
     *
     * @param mStyle 0：全部竖线 1：只画圆点以下的竖线 2：只画圆点以上的竖线
     */
    public void setStyle(int mStyle) {
        this.mStyle = mStyle;
        invalidate();
    }


}
