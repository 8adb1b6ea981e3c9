/*
 * A horizontal scale picker. Each tick index from mMin to mMax is drawn as an amount label (index
 * times amountUnit) with a unit caption, and a filled circle is drawn at the horizontal center of
 * the visible range. On every pointer draw, the tick nearest that center is recomputed from the
 * scroller, stored in mCountScale and reported as an amount to the scroll listener. onTouchEvent
 * drives the scroller: drags scroll directly, taps jump to the touched tick, and on release the
 * scroller's end point is set so that a tick lands centered. The first measure pass fixes the tick
 * spacing and scrolls to the default tick.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * 自定义滚动刻度尺View
 */
public class D4ScaleScrollView extends BaseScaleView {

    /**
     * Obtained on the first touch and fed every touch event; it is read on release to choose
     * between a fling and a snap.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Pointer whose velocity is read on release, captured on ACTION_DOWN.
     */
    private int mPointerId;
    /**
     * Scaled minimum fling speed from ViewConfiguration; a release slower than this snaps to the
     * nearest tick instead of flinging.
     */
    private int mMinVelocity;
    /**
     * This is a color resource id, not a color value; it is resolved through
     * CommonUtils.getColorById when the pointer is drawn.
     */
    private int mSelectedColor = R.color.d3_main_green;
    /**
     * Color value for the label of the selected tick; the other labels use mScaleColor.
     */
    private int mSelectScaleColor;
    /**
     * Amount each tick stands for. Labels and listener values are the tick index times this, e.g.
     * index 3 with unit 5 gives 15.
     */
    private int amountUnit = 5;
    private int mPointerRadius;
    /**
     * Touch-down x, compared with the release x to tell a tap (under 10 px) from a drag.
     */
    private int downX;

    public D4ScaleScrollView(Context context) {
        super(context);
    }

    public D4ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public D4ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public int getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(int amountUnit) {
        this.amountUnit = amountUnit;
        // Redraws so the labels pick up the new multiplier.
        invalidate();
    }

    public int getmSelectedColor() {
        return mSelectedColor;
    }

    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void initVar() {
        // Content width covers every tick spacing between mMin and mMax; the height is eight times
        // the base scale height.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 8;
        mScaleMaxHeight = mScaleHeight * 2;

        // Replaces the view's layout params with FrameLayout params of the content size.
        setLayoutParams(new FrameLayout.LayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the height at the content height while keeping the parent's width constraint.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));

        // Runs only on the first measure. mScaleScrollViewRange is nonzero afterwards, so later
        // measures keep the spacing and the scroll position.
        if (mScaleScrollViewRange == 0) {
            mScaleScrollViewRange = getMeasuredWidth();
            // Five tick spacings fit in the visible width, e.g. a 1000 px wide view gives 200 px
            // per tick.
            mScaleMargin = mScaleScrollViewRange / 5;
            final int defaultCount = mScaleScrollViewRange / mScaleMargin;
            // defaultCount is the number of visible ticks, e.g. 1000 / 200 = 5, so mTempScale and
            // mMidCountScale both become mMin + 2.
            mTempScale = mMin + defaultCount / 2;
            mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
            // Scrolls so the default tick sits at the center. With spacing 200, width 1000 and
            // default 3, the target is 600 - 500 = 100, and the center 100 + 500 falls on tick 3
            // at x 600.
            smoothScrollTo(mDefault * mScaleMargin - mScaleScrollViewRange / 2, 0);
        }
    }

    @Override
    public void onDrawLine(Canvas canvas, Paint paint) {
    }

    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        for (int i = mMin; i <= mMax; i++) {
            // mCountScale is the tick last computed in onDrawPointer; that tick gets the selected
            // color and larger text.
            paint.setColor(i != mCountScale ? mScaleColor : mSelectScaleColor);

            paint.setAntiAlias(true);
            paint.setTextSize(ArmsUtils.dip2px(getContext(), i != mCountScale ? 14f : 22f));
            // Labels sit at x = index * spacing, at 45% of the content height. The selected label
            // is 22 dp, against 14 dp for the others.
            canvas.drawText(getScaleValueForIndex(i), i * mScaleMargin, mRectHeight * 0.45f, paint);

            paint.setTextSize(ArmsUtils.dip2px(getContext(), i != mCountScale ? 10f : 12f));
            // The unit caption sits at two thirds of the height; indices below 2 use the singular
            // string and all others the plural.
            canvas.drawText(getContext().getString(i < 2 ? R.string.Feeder_unit : R.string.Feeders_unit), i * mScaleMargin, mRectHeight * 2 / 3, paint);
        }
    }

    private void textCenter(String text, TextPaint paint, Canvas canvas, Point point, int width, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        StaticLayout layout = new StaticLayout(text, paint, width, align, spacingmult, spacingadd, includepad);
        canvas.save();
        canvas.translate(-layout.getWidth() / 2 + point.x, -layout.getHeight() / 2 + point.y);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(CommonUtils.getColorById(mSelectedColor));
        int startX = mScroller.getCurrX();
        // Index of the tick nearest the view's center, rounded half to even. Scroll x 100, width
        // 1000 and spacing 200 give (100 + 500) / 200 = 3.
        mCountScale = (int) Math.rint((double) (startX + mScaleScrollViewRange / 2) / mScaleMargin);
        if (mScrollListener != null) {
            // Fires on every pointer draw, not only when the tick changes, and passes the amount,
            // e.g. tick 3 with unit 5 gives 15.
            mScrollListener.onScaleScroll(mCountScale * amountUnit);
        }
        int pointerBottom = mRectHeight / 2;
        // The circle is centered horizontally in the visible range, halfway down the content.
        canvas.drawCircle(startX + mScaleScrollViewRange / 2, pointerBottom, mPointerRadius, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mScrollX = (int) event.getX();
        // Every event, including the down, is fed to the tracker before the switch so the release
        // can read a velocity.
        acquireVelocityTracker(event);
        VelocityTracker velocityTracker = mVelocityTracker;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    // Stops a running fling or snap so the finger takes over from the current
                    // position.
                    mScroller.abortAnimation();
                }

                mScrollLastX = mScrollX;
                downX = mScrollX;
                mPointerId = event.getPointerId(0);
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(true);
                }
                // Consuming the down is needed to receive the move and up events that follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward higher ticks.
                int deltaX = mScrollLastX - mScrollX;
                // mTempScale holds the tick from the previous move. When the count has not risen,
                // a drag toward lower ticks at or below mMin goes to the superclass without
                // scrolling; when it has risen, the same happens to a drag toward higher ticks at
                // or above mMax.
                if (mCountScale - mTempScale <= 0) {
                    if (mCountScale <= mMin && deltaX <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && deltaX >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                // Scrolls by the finger's motion since the last event, then records the new x so
                // the next delta is relative to it.
                smoothScrollBy(deltaX, 0);
                mScrollLastX = mScrollX;
                postInvalidate();
                mTempScale = mCountScale;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moveDistance = Math.abs(downX - mScrollX);
                // A release less than 10 px from the down point is treated as a tap.
                if (moveDistance < 10) {
                    // 视为点击：滚动到被点击的刻度
                    int count = Math.round((float) (mScrollX - getWidth() / 2 + mScroller.getCurrX() - mScroller.getFinalX()) / mScaleMargin);
                    // A target past either end is pinned to that end. Each branch then sets the
                    // scroller's final x so the chosen tick ends exactly centered.
                    if (mCountScale + count > mMax) {
                        smoothScrollBy((mMax - mCountScale) * mScaleMargin, 0);
                        mScroller.setFinalX(mMax * mScaleMargin - mScaleScrollViewRange/ 2);
                    } else if (mCountScale + count < mMin) {
                        smoothScrollBy((mMin - mCountScale) * mScaleMargin, 0);
                        mScroller.setFinalX(mMin * mScaleMargin - mScaleScrollViewRange/ 2);
                    } else {
                        smoothScrollBy(count * mScaleMargin, 0);
                        mScroller.setFinalX((mCountScale + count) * mScaleMargin - mScaleScrollViewRange/ 2);
                    }
                    if (mScrollStateListener != null) {
                        mScrollStateListener.onScrollStateChanged(false);
                    }
                    postInvalidate();
                    return super.onTouchEvent(event);
                }

                // Clamps the current tick to the range before the snap position is computed.
                if(mCountScale < mMin){
                    mCountScale = mMin;
                }

                if(mCountScale > mMax){
                    mCountScale = mMax;
                }

                // Scroll x that centers the clamped tick, used when the release is too slow to
                // fling.
                int startScroll = mCountScale * mScaleMargin - mScaleScrollViewRange / 2;

                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(false);
                }
                // Velocity in pixels per mScaleMargin milliseconds, capped at eight spacings;
                // spacing 200 gives pixels per 200 ms, at most 1600.
                velocityTracker.computeCurrentVelocity(mScaleMargin, mScaleMargin * 8);
                float xVelocity = velocityTracker.getXVelocity(mPointerId);
                if (Math.abs(xVelocity) > mMinVelocity && ((mCountScale >= mMin && xVelocity <= 0) || (mCountScale <= mMax && xVelocity >= 0))) {
                    // Predicts the tick that ends at the center by shifting the end point against
                    // the velocity. Final x 100, velocity -400, width 1000, spacing 200 and mMin 0
                    // give (100 + 400 + 500) / 200 = 5.
                    int endScroll = (int) Math.rint((double) ((mScroller.getFinalX() - xVelocity) + mScaleScrollViewRange / 2) / mScaleMargin) + mMin;
                    mCountScale = endScroll;

                    // A prediction at or past either end scrolls to that end, centered.
                    if (endScroll <= mMin) {
                        smoothScrollTo(mMin * mScaleMargin - mScaleScrollViewRange / 2, 0);
                    } else if (endScroll > mMax) {
                        smoothScrollTo(mMax * mScaleMargin - mScaleScrollViewRange / 2, 0);
                    } else {
                        smoothScrollTo(-(int) Math.round((xVelocity - mScroller.getFinalX()) / mScaleMargin) * mScaleMargin - mScaleMargin / 2, 0);
                    }

                    postInvalidate();
                    return true;
                } else {
                    // Slow release: redirects the running scroll so it ends with the nearest tick
                    // centered.
                    mScroller.setFinalX(startScroll);
                    postInvalidate();
                    return true;
                }

            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private String getScaleValueForIndex(int index) {
        // The amount for a tick is its index times amountUnit; D4Utils formats it together with
        // the unit.
        int realIndexValue = index * amountUnit;
        return D4Utils.getAmountFormat(realIndexValue,amountUnit);
    }

    private void acquireVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    public void setSelectScaleColor(int color) {
        this.mSelectScaleColor = color;
    }

    public void setPointerRadius(int radius) {
        // No redraw is requested, so the new radius shows on the next draw.
        this.mPointerRadius = radius;
    }

    public void setDefault(int position) {
        // In this class it is read only in the first measure pass, so it must be set before the
        // view is first measured to move the start position.
        this.mDefault = position;
    }

    public int getCurrentScale() {
        // This is the tick index, not the amount; multiply by getAmountUnit() to get the amount.
        return mCountScale;
    }

    public interface IScrollStateListener {
        /**
         * Called with true on touch down and with false on release.
         */
        void onScrollStateChanged(boolean scrollStart);
    }

    private IScrollStateListener mScrollStateListener;

    public void setScrollStateListener(IScrollStateListener listener) {
        this.mScrollStateListener = listener;
    }
}
