/*
 * Draws the same kind of centered-pointer scrolling picker as D3ScaleScrollView, but every label
 * and every value sent to the scroll listener is the index times ten. The first measure places
 * five labels across the view and scrolls to mDefault, and each pointer draw recomputes
 * mCountScale from the scroller position. Every release, whether tap or drag, takes the snapping
 * path. The end checks during a drag trigger on any step toward an end, even a zero step. The
 * velocity tracker is recycled when the view leaves its window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

public class D3SurplusGrainScaleScrollView extends BaseScaleView {

    private int mSelectScaleColor ;
    private int mPointerRadius ;
    private IScrollStateListener mScrollStateListener;

    private int mMinVelocity;
    private VelocityTracker mVelocityTracker;
    private int mPointerId;
    /**
     * Color resource id for the pointer, passed to CommonUtils.getColorById on each pointer draw.
     */
    private int mSelectedColor = R.color.d3_main_green;
    public int getmSelectedColor() {
        return mSelectedColor;
    }

    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
        postInvalidate();
    }

    public D3SurplusGrainScaleScrollView(Context context) {
        super(context);
    }

    public D3SurplusGrainScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D3SurplusGrainScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public D3SurplusGrainScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = 8 * mScaleHeight;
        mScaleMaxHeight = 2 * mScaleHeight;
        setLayoutParams(new FrameLayout.LayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST));
        if (mScaleScrollViewRange == 0) {
            mScaleScrollViewRange = getMeasuredWidth();
            // Each label gets a fifth of the measured width, e.g. 200 px of a 1000 px view.
            mScaleMargin = mScaleScrollViewRange / 5;
            mTempScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
            mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
            // Centers label mDefault: 8 with margin 200 and width 1000 gives scroll x 1100, which
            // puts label 8, shown as 80, at x 1600 under the center.
            smoothScrollTo(mDefault * mScaleMargin - mScaleScrollViewRange / 2, 0);
        }
    }

    @Override
    public void onDrawLine(Canvas canvas, Paint paint) {
        
    }

    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        for (int i = mMin; i <= mMax; i++) {
            paint.setColor(i != mCountScale ? mScaleColor : mSelectScaleColor);
            paint.setAntiAlias(true);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 14) : ArmsUtils.dip2px(getContext(), 22));
            // Label i is placed at i * mScaleMargin but shows i * 10.
            canvas.drawText(getScaleValueForIndex(i), i * mScaleMargin , mRectHeight * 0.45f, paint);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 10) : ArmsUtils.dip2px(getContext(), 12));
            canvas.drawText(getContext().getString(R.string.Unit_gram), i * mScaleMargin, mRectHeight * 2 / 3, paint);

        }
    }


    private String getScaleValueForIndex(int index) {
        // Index 7 is shown as 70.
        return  String.valueOf(index * 10);
    }

    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(CommonUtils.getColorById(mSelectedColor));
        int currX = mScroller.getCurrX();
        // Nearest label to the view's center: currX 1150, width 1000 and margin 200 give 1650 /
        // 200 = 8.25, which rounds to 8.
        int countScale = (int) Math.rint((double) (currX + mScaleScrollViewRange / 2) / mScaleMargin);
        mCountScale = countScale;
        if (null != mScrollListener) {
            // The listener receives grams rather than the index, so index 12 reports 120, while
            // getCurrentScale still returns 12.
            mScrollListener.onScaleScroll(mCountScale * 10);
        }
        canvas.drawCircle(currX + mScaleScrollViewRange / 2, mRectHeight / 2,
                mPointerRadius, paint);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        acquireVelocityTracker(event);
        final VelocityTracker verocityTracker = mVelocityTracker;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                mPointerId = event.getPointerId(0);
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = mScrollLastX - x;
                if (mCountScale - mTempScale <= 0) {
                    // No 10 px threshold here: at mMin any dx of zero or less, and at mMax any dx
                    // of zero or more, sends the event to the base class.
                    if (mCountScale <= mMin && dx <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && dx >= 0) {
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
                // With no tap check, every release clamps the index and snaps.
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // Scroll x that centers the clamped index, e.g. 12 with margin 200 and width 1000
                // gives 1900.
                final int over_scroller = mCountScale * mScaleMargin -  mScaleScrollViewRange / 2;
                if (null != mScrollStateListener) {
                    mScrollStateListener.onScrollStateChanged(false);
                }
                // Velocity is in pixels per mScaleMargin milliseconds and is capped at 8 *
                // mScaleMargin in those units.
                verocityTracker.computeCurrentVelocity(mScaleMargin,  8 * mScaleMargin);
                float xVelocity = verocityTracker.getXVelocity(mPointerId);
                if(Math.abs(xVelocity)>mMinVelocity&& ((mCountScale >= mMin && xVelocity <= 0)|| (mCountScale <= mMax && xVelocity >= 0))) {
                    int velocityScale = (int) Math.rint((double) (mScroller.getFinalX() - xVelocity + mScaleScrollViewRange / 2) / mScaleMargin) + mMin;
                    mCountScale = velocityScale;
                    if (mCountScale <= mMin) {
                        smoothScrollTo(mMin * mScaleMargin - mScaleScrollViewRange / 2, 0);
                    } else if (mCountScale > mMax) {
                        smoothScrollTo(mMax * mScaleMargin - mScaleScrollViewRange / 2, 0);
                    } else {
                        int dxScale = Math.round((xVelocity - mScroller.getFinalX()) / mScaleMargin);
                        smoothScrollTo((int) -(float) (dxScale * mScaleMargin + mScaleMargin / 2), 0);
                    }
                    // The scroll's end is reset to over_scroller, so the strip settles on the
                    // clamped index.
                    mScroller.setFinalX(over_scroller);
                    postInvalidate();
                    return true;
                }else {
                    mScroller.setFinalX(over_scroller);
                }
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        if(null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the tracker to the platform pool; acquireVelocityTracker obtains a new one on
        // the next touch.
        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setSelectScaleColor(int mSelectScaleColor) {
        this.mSelectScaleColor = mSelectScaleColor;
    }

    public void setPointerRadius(int mPointerRadius) {
        this.mPointerRadius = mPointerRadius;
    }

    public void setDefault(int mDefault) {
        this.mDefault = mDefault;
    }

    /**
     * Returns the index, so the gram amount shown is ten times this value.
     */
    public int getCurrentScale() {
        return mCountScale;
    }

    public void setScrollStateListener(IScrollStateListener scrollStateListener) {
        mScrollStateListener = scrollStateListener;
    }
    
    /**
     * Receives true when a touch starts and false on release or cancel.
     */
    public interface IScrollStateListener {
        void onScrollStateChanged(boolean start);
    }
}
