/*
 * Draws a horizontal, scrollable picker of whole-number labels from mMin to mMax, one label every
 * mScaleMargin pixels, with a filled circle fixed at the view's horizontal center marking the
 * selection. The first measure sets the spacing to a fifth of the view width and scrolls to
 * mDefault. Each pointer draw turns the scroller's current x into mCountScale and reports it to
 * the scroll listener. Touches drag the strip while moving; on release the strip either snaps to a
 * label using the fling velocity or, after a tap, steps toward the tapped label.
 * IScrollStateListener hears true at touch-down and false at release.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class D3ScaleScrollView extends BaseScaleView {

    /**
     * Color value for the centered label, passed straight to Paint.setColor, unlike
     * mSelectedColor.
     */
    private int mSelectScaleColor ;
    private int mPointerRadius ;
    private IScrollStateListener mScrollStateListener;

    private int mMinVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Id of the first pointer at touch-down, used to read that pointer's velocity on release.
     */
    private int mPointerId;
    /**
     * Color resource id for the pointer circle, passed to CommonUtils.getColorById on every
     * pointer draw.
     */
    private int mSelectedColor = R.color.d3_main_green;
    public int getmSelectedColor() {
        return mSelectedColor;
    }

    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
        postInvalidate();
    }
    private int circleCenterX;

    public D3ScaleScrollView(Context context) {
        super(context);
    }

    public D3ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D3ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public D3ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public void initVar() {
        // The strip spans every gap between labels: mMin 0, mMax 50 and a 200 px margin give 10000
        // px.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = 8 * mScaleHeight;
        mScaleMaxHeight = 2 * mScaleHeight;
        setLayoutParams(new FrameLayout.LayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST));
        // Only the first measure, while the range is still zero, sets the spacing and the start
        // position, so later measures keep the scroll state.
        if (mScaleScrollViewRange == 0) {
            mScaleScrollViewRange = getMeasuredWidth();
            // Five labels fit across the view: a 1000 px width gives a 200 px margin.
            mScaleMargin = mScaleScrollViewRange / 5;
            mTempScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
            mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
            // Centers label mDefault: mDefault 15 with margin 200 and width 1000 gives scroll x 15
            // * 200 - 500 = 2500, which puts label 15 at x 3000 under the view's center.
            smoothScrollTo(mDefault * mScaleMargin - mScaleScrollViewRange / 2, 0);
        }
    }

    @Override
    public void onDrawLine(Canvas canvas, Paint paint) {
        
    }

    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        // Label i sits at x = i * mScaleMargin; the label equal to mCountScale, which the pointer
        // draw sets, is drawn larger and in mSelectScaleColor.
        for (int i = mMin; i <= mMax; i++) {
            paint.setColor(i != mCountScale ? mScaleColor : mSelectScaleColor);
            paint.setAntiAlias(true);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 14) : ArmsUtils.dip2px(getContext(), 22));
            canvas.drawText(getScaleValueForIndex(i),
                    i * mScaleMargin, mRectHeight * 0.45f, paint);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 10) : ArmsUtils.dip2px(getContext(), 12));
            canvas.drawText(getContext().getString(R.string.Unit_gram), i * mScaleMargin, mRectHeight * 2 / 3, paint);

        }
    }

    private void textCenter(String text, TextPaint paint, Canvas canvas, Point center,
                            int width, Layout.Alignment alignment, float spacingMultiplier, float spacingAddition,
                            boolean includePadding) {
        StaticLayout layout = new StaticLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, includePadding);
        canvas.save();
        canvas.translate(-layout.getWidth() / 2 + center.x, -layout.getHeight() / 2 + center.y);
        layout.draw(canvas);
        canvas.restore();
    }

    private String getScaleValueForIndex(int index) {
        return String.valueOf(index);
    }

    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(CommonUtils.getColorById(mSelectedColor));
        int currX = mScroller.getCurrX();
        // The selected index is the label nearest the view's center: currX 2560, width 1000 and
        // margin 200 give (2560 + 500) / 200 = 15.3, which rounds to 15; rint rounds an exact .5
        // to the even neighbor.
        int countScale = (int) Math.rint((double) (currX + mScaleScrollViewRange / 2) / mScaleMargin);
        mCountScale = countScale;
        // Called on every draw, so the listener can receive the same scale several times in a row.
        if (null != mScrollListener) {
            mScrollListener.onScaleScroll(mCountScale);
        }
        canvas.drawCircle(currX + mScaleScrollViewRange / 2, mRectHeight / 2,
                mPointerRadius, paint);
        circleCenterX = currX + mScaleScrollViewRange / 2;

    }

    /**
     * X of the touch-down, used at release to tell a tap (under 10 px of travel) from a drag.
     */
    private int downX;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        // Every event, including the down, is added so that the release velocity covers the whole
        // gesture.
        acquireVelocityTracker(event);
        final VelocityTracker verocityTracker = mVelocityTracker;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                downX = x;
                mPointerId = event.getPointerId(0);
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(true);
                }
                // Returning true for the down keeps the move and up events of this gesture coming
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive dx means the finger moved left, which scrolls toward larger values.
                int dx = mScrollLastX - x;
                // mTempScale holds the count from the previous move. At mMin with a step of 10 px
                // or more to the right, or at mMax with 10 px or more to the left, the event goes
                // to the base class instead of scrolling.
                if (mCountScale - mTempScale <= 0) {
                    if (mCountScale <= mMin && dx <= -10) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && dx >= 10) {
                        return super.onTouchEvent(event);
                    }
                }

                smoothScrollBy(dx, 0);
                mScrollLastX = x;
                postInvalidate();
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (Math.abs(downX - x) >= 10) {
                    if (mCountScale < mMin) {
                        mCountScale = mMin;
                    }
                    if (mCountScale > mMax) {
                        mCountScale = mMax;
                    }
                    // Scroll x that centers the clamped label, e.g. 2500 for label 15 with margin
                    // 200 and width 1000.
                    final int over_scroller = mCountScale * mScaleMargin - mScaleScrollViewRange / 2;
                    if (null != mScrollStateListener) {
                        mScrollStateListener.onScrollStateChanged(false);
                    }
                    // Velocity is in pixels per mScaleMargin milliseconds and is capped at 8 *
                    // mScaleMargin in those units.
                    verocityTracker.computeCurrentVelocity(mScaleMargin, 8 * mScaleMargin);
                    float xVelocity = verocityTracker.getXVelocity(mPointerId);
                    // After the clamp above, both range tests hold, so only the speed decides
                    // whether this branch runs.
                    if (Math.abs(xVelocity) > mMinVelocity &&
                            ((mCountScale >= mMin && xVelocity <= 0) ||
                                    (mCountScale <= mMax && xVelocity >= 0))) {
                        int velocityScale = (int) Math.rint(
                                (double) (mScroller.getFinalX() - xVelocity + mScaleScrollViewRange / 2) / mScaleMargin) + mMin;
                        mCountScale = velocityScale;
                        if (mCountScale <= mMin) {
                            smoothScrollTo(mMin * mScaleMargin - mScaleScrollViewRange / 2, 0);
                        } else if (mCountScale > mMax) {
                            smoothScrollTo(mMax * mScaleMargin - mScaleScrollViewRange / 2, 0);
                        } else {
                            int dxScale = Math.round((xVelocity - mScroller.getFinalX()) / mScaleMargin);
                            smoothScrollTo((int) -(float) (dxScale * mScaleMargin + mScaleMargin / 2), 0);
                        }
                        // Whichever scroll was started above, its end is reset to over_scroller so
                        // the strip settles on the clamped label.
                        mScroller.setFinalX(over_scroller);
                        postInvalidate();
                        return true;
                    } else {
                        mScroller.setFinalX(over_scroller);
                    }

                    postInvalidate();
                    return true;
                } else {
                    // A tap counts the labels between the tap point and the center, plus any
                    // scroll still pending. A tap at x 900 in a 1000 px view with margin 200 and a
                    // settled scroller gives (900 - 500) / 200 = 2 labels to the right.
                    int dxScale = Math.round((x - getWidth() / 2 + mScroller.getCurrX() -
                            mScroller.getFinalX()) / (float) mScaleMargin);
                    // Targets past either end are clamped: from 15 with mMax 16, a step of 2 moves
                    // only one label and ends centered on 16.
                    if (mCountScale + dxScale > mMax) {
                        smoothScrollBy((mMax - mCountScale) * mScaleMargin, 0);
                        mScroller.setFinalX(mMax * mScaleMargin - mScaleScrollViewRange / 2);
                    } else if (mCountScale + dxScale < mMin) {
                        smoothScrollBy((mMin - mCountScale) * mScaleMargin, 0);
                        mScroller.setFinalX(mMin * mScaleMargin - mScaleScrollViewRange / 2);
                    } else {
                        smoothScrollBy(dxScale * mScaleMargin, 0);
                        mScroller.setFinalX((mCountScale + dxScale) * mScaleMargin - mScaleScrollViewRange / 2);
                    }
                }
                if (null != mScrollStateListener) {
                    mScrollStateListener.onScrollStateChanged(false);
                }
                postInvalidate();
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    public void setSelectScaleColor(int mSelectScaleColor) {
        this.mSelectScaleColor = mSelectScaleColor;
    }

    public void setPointerRadius(int mPointerRadius) {
        this.mPointerRadius = mPointerRadius;
    }

    /**
     * In this class mDefault is read only by the first measure, which sets up the spacing.
     */
    public void setDefault(int mDefault) {
        this.mDefault = mDefault;
    }

    /**
     * Returns the index last set by a pointer draw or a release.
     */
    public int getCurrentScale() {
        return mCountScale;
    }

    public void setScrollStateListener(IScrollStateListener scrollStateListener) {
        mScrollStateListener = scrollStateListener;
    }

    /**
     * Receives true when a touch starts and false when it is released or canceled.
     */
    public interface IScrollStateListener {
        void onScrollStateChanged(boolean start);
    }
}
