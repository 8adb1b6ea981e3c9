/*
 * Draws a horizontal weight ruler with one tick per unit from mMin to mMax, a tall labelled tick
 * every ten units and a medium one every five, plus a triangular pointer at the centre of the
 * visible range. The value under the pointer, mCountScale, is recomputed from the scroller
 * position on each pointer draw and passed to the scroll listener. Touch handling reads that value
 * to stop drags at the ends and to snap or fling after release. setDefault stores the visible
 * width and the centre reference that both the drawing and the touch math rely on. Labels and the
 * pointer colour test divide values by ten, so units are tenths of the shown weight.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.TordaviaLog;

public class PetWeightScaleScrollView extends BaseScaleView {
    /**
     * Used to convert the pointer width from dp.
     */
    private Context mContext;
    /**
     * 最小滑动速度
     */
    private int mMinVelocity;
    /**
     * 追踪手指速度
     */
    private VelocityTracker mVelocityTracker;
    private int mPointerId;//id of the touching pointer

    /**
     * 刻度尺颜色
     */
    private int mInvalidScaleColor;//less than min or more than max
    /**
     * Vertical offset of 20 dp applied to ticks, labels and the pointer tip.
     */
    private int mScaleMarginTop;

    /**
     * 最大值
     */
    public static final int MAXKGVALUE = 1000;//for kg
    public static final int MAXPOUNDVALUE = 2205;//for pounds
    /**
     * Tick indexes counted from mMin; onDrawScale uses mScaleColor inside this range and
     * mInvalidScaleColor outside it.
     */
    private int mValidMin;
    private int mValidMax;

    /**
     * Multiplies the half-range tick count in onDrawPointer; nothing here changes it from 1.
     */
    private float scale = 1.0f;

    /**
     * Normal weight range
     */
    private double minWeight;
    private double maxWeight;

    public PetWeightScaleScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public PetWeightScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PetWeightScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public PetWeightScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Release speed below this snaps to the current tick instead of flinging.
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    @Override
    public void initVar() {
        // Each unit gets mScaleMargin pixels, so 0 to 1000 with 10 px margins is 10000 px wide;
        // the height is eight short-tick heights, and tall ticks are twice a short one.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = 8 * mScaleHeight;
        mScaleMaxHeight = 2 * mScaleHeight;
        mScaleMarginTop = (int) DeviceUtils.dpToPixel(getContext(), 20);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(mRectWidth, mRectHeight);
        setLayoutParams(p);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Caps the height at mRectHeight whatever the parent offers, while the width follows the
        // parent's spec.
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

    /**
     * 刻度尺
     */
    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(mRectHeight / 6f);

        // Tick i sits at i * mScaleMargin and stands for value i + mMin, but the valid-range
        // colour test compares i itself.
        for (int i = 0; i <= mMax - mMin; i++) {
            paint.setColor(i >= mValidMin && i <= mValidMax ? mScaleColor :
                    mInvalidScaleColor);
            // Tall ticks reach mScaleMaxHeight, medium ticks the midpoint of the tall and short
            // heights, and short ticks mScaleHeight, all measured down from mScaleMarginTop.
            if (i % 10 == 0) {
                // 高刻度
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2f, mScaleMarginTop,
                        i * mScaleMargin + mSingleScaleWidth / 2f, mScaleMaxHeight + mScaleMarginTop, paint);
                // 刻度值
                String scaleValue = getScaleValueForIndex(i);
                canvas.drawText(scaleValue, i * mScaleMargin, mRectHeight / 2f + mScaleMarginTop, paint);
            } else if (i % 5 == 0) {
                // 中刻度
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2f, mScaleMarginTop,
                        i * mScaleMargin + mSingleScaleWidth / 2f, (mScaleMaxHeight + mScaleHeight) / 2f + mScaleMarginTop, paint);
            } else {
                // 低刻度
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2f, mScaleMarginTop,
                        i * mScaleMargin + mSingleScaleWidth / 2f, mScaleHeight + mScaleMarginTop, paint);
            }

        }
    }


    /**
     * @param minWeight Minimum normal weight
     * @param maxWeight Maximum normal weight
     */
    public void setMinAndMaxWeight(double minWeight, double maxWeight) {
        // Compared with mCountScale / 10 in onDrawPointer; nothing is redrawn here, so the colour
        // changes on the next draw.
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
    }

    /**
     * 游标
     */
    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {

        // Half the visible width in ticks; a 1000 px range with 10 px margins gives 50.
        int countScale = (int) (scale * mScaleScrollViewRange / mScaleMargin / 2f);
        int t = mScroller.getCurrX();
        // Scroll offset rounded to whole ticks; t = 300 gives 30.
        int bosScale = (int) Math.rint((double) t / mScaleMargin);

        // Value at the centre is 50 + 30 + mMin, so 80 when mMin is 0, shown as weight 8.0.
        mCountScale = countScale + bosScale + mMin;
        TordaviaLog.d("weight--", "countScale：" + countScale + "，mCountScale：" + mCountScale + "," + "t：" + bosScale);

        if (mCountScale < 0) {
            mCountScale = 0;
        }
        // Called on every pointer draw, not only when the value changes.
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }

        double showWeight = ((double) mCountScale / 10);
        // The pointer is red outside the normal range and blue inside it, both bounds counting as
        // normal.
        if (showWeight < minWeight || showWeight > maxWeight) {
            //setPointerColor
            paint.setColor(Color.parseColor("#FFE00505"));
        } else {
            paint.setColor(Color.parseColor("#FF3378F8"));
        }

        // Downward triangle 8 dp wide along the top edge, with its tip at the bottom of the short
        // ticks, placed countScale ticks past the scroll offset t.
        Path path = new Path();
        int pointWidth = ArmsUtils.dip2px(mContext, 4);
        path.moveTo(countScale * mScaleMargin + t - pointWidth, 0);
        path.lineTo(countScale * mScaleMargin + t, mScaleHeight + mScaleMarginTop);
        path.lineTo(countScale * mScaleMargin + t + pointWidth, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pX = (int) event.getX();
        // Every event feeds the tracker, which is obtained on first touch and then kept.
        acquireVelocityTracker(event);
        final VelocityTracker velocityTracker = mVelocityTracker;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling, so the ruler holds where the finger lands.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = pX;
                mPointerId = event.getPointerId(0);
                return true;
            case MotionEvent.ACTION_MOVE:

                // dx is positive when the finger moves left, which scrolls toward larger values.
                int dx = mScrollLastX - pX;
                // mTempScale is the value at the previous move, so the sign of the difference
                // gives the direction of travel; mCountScale itself only changes when the pointer
                // is drawn.
                if (mCountScale - mTempScale < 0) {
                    // at min value, can't scroll further
                    if (mCountScale <= mMin && dx <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    // at max value, can't scroll further
                    if (mCountScale >= mMax && dx >= 0) {
                        return super.onTouchEvent(event);
                    }
                }

                // Applies the drag, then updates the last x and the direction reference for the
                // next move.
                smoothScrollBy(dx, 0);
                mScrollLastX = pX;
                postInvalidate();
                mTempScale = mCountScale;

                return true;
            case MotionEvent.ACTION_UP:
                int velocityX;
                // Clamps before the snap target is computed.
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // Scroll x that puts mCountScale at the centre: with mMidCountScale 50 and 10 px
                // margins, value 80 gives 300.
                velocityX = (mCountScale - mMidCountScale) * mScaleMargin;
                // Velocity in pixels per second, capped at 1500.
                velocityTracker.computeCurrentVelocity(1000, 1500);
                final float xVelocity = velocityTracker.getXVelocity(mPointerId);
                if (Math.abs(xVelocity) > mMinVelocity && (mCountScale >= mMin && xVelocity <= 0 || mCountScale <= mMax && xVelocity >= 0)) {
                    // Predicts the landing value from the scroller's final x minus the velocity;
                    // past an end it scrolls to centre mMin or mMax, otherwise it scrolls by the
                    // negated velocity.
                    int acuatalSlideCount = mScaleScrollViewRange / mScaleMargin / 2;
                    mCountScale = (int) Math.rint((double) (mScroller.getFinalX() - xVelocity) / mScaleMargin) + acuatalSlideCount + mMin;
                    if (mCountScale < mMin) {
                        // Puts mMin at the centre; with 50 half-range ticks and 10 px margins this
                        // scrolls to -500.
                        smoothScrollTo(-acuatalSlideCount * mScaleMargin, 0);
                    } else {
                        if (mCountScale > mMax) {
                            smoothScrollTo((mMax - acuatalSlideCount - mMin) * mScaleMargin, 0);
                        } else {
                            smoothScrollBy((int) -xVelocity, 0);
                        }
                    }
                    postInvalidate();
                } else {
                    // settle the scroller on the current scale
                    mScroller.setFinalX(velocityX);
                    postInvalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }

    }

    /**
     * 刻度对应值
     */
    private String getScaleValueForIndex(int scale) {
        // Integer label from the value the tick stands for; with mMin 0, tick 150 reads "15".
        return String.valueOf((scale + mMin) / 10);
    }

    @Override
    public void onDrawLine(Canvas canvas, Paint paint) {

    }

    private void acquireVelocityTracker(final MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    public void setConfigWidth(int scaleMargin) {
    }

    /**
     * 设置有效值范围
     */
    public void setValueValidRange(int min, int max) {
        // Values are tick indexes counted from mMin, matching the test in onDrawScale, and the
        // ruler redraws.
        mValidMin = min;
        mValidMax = max;
        postInvalidate();
    }

    /**
     * Takes effect on the next draw, since nothing is invalidated here.
     */
    public void setInvalidScaleColor(int invalidScaleColor) {
        mInvalidScaleColor = invalidScaleColor;
    }

    @Override
    public void setDefault(int weight, int scaleScrollViewRange) {
        // Scrolls so that weight sits under the pointer: weight 150, mMin 0, a 1000 px range and
        // 10 px margins scroll to (150 - 50) * 10 = 1000, and onDrawPointer then reads 50 + 100 =
        // 150.
        this.mDefault = weight;
        int slideRound = weight - mMin;
        smoothScrollTo((int) ((float) (slideRound - scaleScrollViewRange / mScaleMargin / 2) * mScaleMargin), 0);
        this.mScaleScrollViewRange = scaleScrollViewRange;
        // Both hold the centre value at scroll 0; mTempScale seeds the drag direction check and
        // mMidCountScale the snap target on release.
        mTempScale = scaleScrollViewRange / mScaleMargin / 2 + mMin;
        mMidCountScale = scaleScrollViewRange / mScaleMargin / 2 + mMin;
    }

    /**
     * Width in pixels of each tick bar, centred on its position.
     */
    public void setSingleScaleWidth(int width) {
        mSingleScaleWidth = width;
        postInvalidate();
    }
}
