/*
 * A horizontal scale picker that draws one numbered mark per index from mMin to mMax and a filled
 * circle pointer at the middle of the visible range. Each mark's label is its index times 5.
 * onDrawPointer works out the index under the pointer from the scroller's current x, stores it in
 * mCountScale and reports index times 5 to the scroll listener. onTouchEvent reads mCountScale to
 * stop drags at either end and to snap or fling on release, and getCurrentScale returns it. The
 * first onMeasure pass sizes the mark spacing from the measured width and scrolls the default
 * index to the centre.
 */
package com.tordavia.android.activities.d2.widget;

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
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class D2ScaleScrollView extends BaseScaleView {
    /**
     * 选中的颜色值
     */
    private int mSelectedColor = R.color.d2_main_color;
    /**
     * 选中的刻度颜色值
     */
    private int mSelectScaleColor;
    /**
     * 指针的半径
     */
    private int mPointerRadius;
    /**
     * 滑行的最小速度
     */
    private int mMinVelocity;
    /**
     * Told true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL.
     */
    private IScrollStateListener mScrollStateListener;
    /**
     * Created lazily by acquireVelocityTracker and fed every touch event; read on release to
     * decide whether to fling.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Captured on ACTION_DOWN so the release reads the x velocity of the same pointer.
     */
    private int mPointerId;

    public D2ScaleScrollView(Context context) {
        super(context);
    }

    public D2ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D2ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public D2ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        //ViewConfiguration.getScaledMinimumFlingVelocity()获取认为控件进入滑行的最小速度，即手指抬起的最小速度
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public int getmSelectedColor() {
        return mSelectedColor;
    }

    /**
     * Expects a color resource id; postInvalidate redraws the pointer in the new color.
     */
    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
        postInvalidate();
    }

    @Override
    public void initVar() {
        //控件宽度和整个控件同样的尺寸
        mRectWidth = (mMax - mMin) * mScaleMargin;
        // Marks are drawn at 45% and two thirds of this height, and the pointer at half of it.
        mRectHeight = mScaleHeight * 8;
        //控件刻度最高长度
        mScaleMaxHeight = mScaleHeight * 2;
        setLayoutParams(new FrameLayout.LayoutParams(mRectWidth, mRectHeight)); // 设置控件的宽高，便于可能的对齐
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped at mRectHeight whatever height spec the parent passes.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
        // Runs only while the range is still 0, normally the first measure. For example, a
        // measured width of 1000 gives a spacing of 200, so five marks are visible and mTempScale
        // becomes 2 + mMin. With mDefault 3 it scrolls to 600 - 500 = 100, which puts x 600 (mark
        // 3) under the centre pointer.
        if (mScaleScrollViewRange == 0) {
            mScaleScrollViewRange = getMeasuredWidth();
            mScaleMargin = mScaleScrollViewRange / 5;
            mTempScale = (mScaleScrollViewRange / mScaleMargin) / 2 + mMin;
            mMidCountScale = (mScaleScrollViewRange / mScaleMargin) / 2 + mMin;
            smoothScrollTo(mScaleMargin * mDefault - mScaleScrollViewRange / 2, 0);
        }
    }

    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        // Mark i sits at x = mScaleMargin * i. The selected index is drawn larger (22dp instead of
        // 14dp) in mSelectScaleColor.
        for (int i = mMin; i <= mMax; i++) {
            if (i == mCountScale) {
                paint.setColor(mSelectScaleColor);
            } else {
                paint.setColor(mScaleColor);
            }
            paint.setAntiAlias(true);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 14) :
                    ArmsUtils.dip2px(getContext(), 22));
            //刻度字体的居中
            canvas.drawText(getScaleValueForIndex(i), mScaleMargin * i, mRectHeight * 0.45f, paint);
            paint.setTextSize(i != mCountScale ? ArmsUtils.dip2px(getContext(), 10) :
                    ArmsUtils.dip2px(getContext(), 12));
            //刻度字体的居中
            String feed = getContext().getString(i < 2 ? R.string.Feeder_unit : R.string.Feeders_unit);
            canvas.drawText(feed, mScaleMargin * i, mRectHeight * 2 / 3, paint);
        }
    }

    /**
     * Builds a StaticLayout of width wid and draws it so that the layout's centre lands on p. save
     * and restore keep the translation from reaching later drawing.
     */
    private void textCenter(String text, TextPaint textPaint, Canvas canvas, Point p,
                            int wid, Layout.Alignment align, float spacingmult, float spacingadd,
                            boolean includepad) {

        StaticLayout staticLayout = new StaticLayout(text, textPaint, wid, align, spacingmult, spacingadd, includepad);
        canvas.save();
        canvas.translate(-staticLayout.getWidth() / 2 + p.x, -staticLayout.getHeight() / 2 + p.y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(CommonUtils.getColorById(mSelectedColor));
        // The pointer's content x is the scroll x plus half the visible range. For example, currX
        // 100, range 1000 and spacing 200 give page 600, rint(3.0) = 3, and the listener receives
        // 15.
        final int dx = mScroller.getCurrX();
        float page = dx + mScaleScrollViewRange / 2;
        int pageRound = (int) Math.rint((double) page / mScaleMargin);
        // This is rewritten on every draw; the touch handling and getCurrentScale depend on it.
        mCountScale = pageRound;
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale * 5);
        }
        canvas.drawCircle(page, mRectHeight / 2, mPointerRadius, paint);
    }

    /**
     * No extra line is drawn, so the marks and the pointer are the whole picture.
     */
    @Override
    public void onDrawLine(Canvas canvas, Paint mPaint) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int x = (int) event.getX();
        // Every event is recorded before dispatch so the velocity on release covers the whole
        // gesture.
        acquireVelocityTracker(event);
        final VelocityTracker velocityTracker = mVelocityTracker;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running scroll so that a finger press holds the scale where it is.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation(); // 消除view滑动时按住停止滑动
                }
                mScrollLastX = x;
                mPointerId = event.getPointerId(0);
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(true);
                }
                // Returning true on down is what keeps the MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward higher indices.
                int dx = mScrollLastX - x;
                // 到达刻度两端时不再滑动
                if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && dx >= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale <= 0) {
                    if (mCountScale <= mMin && dx <= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                // After scrolling, postInvalidate lets onDrawPointer recompute mCountScale, and
                // the index is then saved for the next end check.
                smoothScrollBy(dx, 0);
                mScrollLastX = x;
                postInvalidate();
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Keeps the index within mMin..mMax before snapping.
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // The scroll x that centres the clamped index under the pointer.
                int finalX = mScaleMargin * mCountScale - mScaleScrollViewRange / 2;
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(false);
                }
                // Velocity is measured in pixels per mScaleMargin milliseconds and capped at 8 *
                // mScaleMargin. For example, a spacing of 200 gives pixels per 200 ms with a cap
                // of 1600.
                velocityTracker.computeCurrentVelocity(mScaleMargin, mScaleMargin * 8);
                final float xVelocity = velocityTracker.getXVelocity(mPointerId);
                // After the clamp above, the second part of this test holds for either sign of the
                // velocity, so only the speed test decides between fling and snap.
                if (Math.abs(xVelocity) > mMinVelocity && (mCountScale >= mMin && xVelocity <= 0 || mCountScale <= mMax && xVelocity >= 0)) {
                    // Projected index = rint((final x - velocity + range / 2) / spacing). For
                    // example, final x 100, velocity -400, range 1000 and spacing 200 give 1000 /
                    // 200 = 5.
                    int initialX =
                            (int) Math.rint((double) (mScroller.getFinalX() - xVelocity + mScaleScrollViewRange / 2)
                            / mScaleMargin);
                    mCountScale = initialX;
                    // If the projection falls at or below mMin, scroll so that mMin is centred; if
                    // it falls above mMax, centre mMax.
                    if (initialX <= mMin) {
                        int adjustOffset = -mScaleScrollViewRange / 2 + mMin * mScaleMargin;
                        smoothScrollTo(adjustOffset, 0);
                    } else if (initialX > mMax) {
                        int adjustOffset = mMax * mScaleMargin - mScaleScrollViewRange / 2;
                        smoothScrollTo(adjustOffset, 0);
                    } else {
                        // Otherwise the offset comes from the velocity and the final x. For
                        // example, velocity -400 and final x 100 give round(-2.5) = -2, so the
                        // offset is -(-400 + 100) = 300.
                        int adjustRang = Math.round((xVelocity - mScroller.getFinalX()) / mScaleMargin);
                        int adjustOffset = -(adjustRang * mScaleMargin + mScaleMargin / 2);
                        smoothScrollTo(adjustOffset, 0);
                    }
                    postInvalidate();
                } else {
                    // A slow release only moves the scroller's end point so that the clamped index
                    // is centred.
                    mScroller.setFinalX(finalX);
                    postInvalidate();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Labels show index times 5, the same factor the scroll listener and the selection window
     * apply.
     */
    private String getScaleValueForIndex(int index) {
        return D2Utils.getAmountFormat(index * 5);
    }

    private void acquireVelocityTracker(final MotionEvent event) { // 获取滑动速度
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Takes a color value, not a resource id; it shows on the next draw.
     */
    public void setSelectScaleColor(int color) {
        this.mSelectScaleColor = color;
    }
    public void setPointerRadius(int radius) {
        this.mPointerRadius = radius;
    }
    /**
     * In this class mDefault is read only by the first onMeasure pass, so it must be set before
     * the view is first measured.
     */
    public void setDefault(int scale) {
        this.mDefault = scale;
    }
    /**
     * This is the index, not the labelled value; callers multiply it by 5.
     */
    public int getCurrentScale() {
        return mCountScale;
    }
    public void setScrollStateListener(IScrollStateListener listener) {
        this.mScrollStateListener = listener;
    }

    public interface IScrollStateListener {
        void onScrollStateChanged(boolean isScrolling);
    }
}
