/*
 * Draws a horizontal ruler whose scale value is chosen by dragging or flinging it. Ticks run from
 * mMin to mMax, mScaleMargin pixels apart, and a pointer marks the tick at the middle of the
 * visible width. Each time the pointer is drawn, the code turns the scroller's current x offset
 * into mCountScale and reports it to the scroll listener. The touch handling reads that value to
 * detect direction and limits, scrolls by finger movement, and on release either flings or settles
 * the target onto a whole tick.
 */
package com.tordavia.android.activities.feeder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.TordaviaLog;

public class FeederHorizontalScaleScrollView extends BaseScaleView {

    public int getPointerColor() {
        return pointerColor;
    }

    /**
     * A value of 0 restores the default pointer color used in onDrawPointer.
     */
    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        postInvalidate();
    }

    private int pointerColor;

    public FeederHorizontalScaleScrollView(Context context) {
        super(context);
    }

    public FeederHorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeederHorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeederHorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        mMinVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();
        setScaleStyle(1);
    }

    @Override
    public void initVar() {
        // The ruler's pixel width is one margin per unit. For example, min 0, max 100 and margin
        // 10 give 1000 pixels. The height is eight short ticks, and long ticks are twice the short
        // height.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 8;
        mScaleMaxHeight = mScaleHeight * 2;
        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight));


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度按AT_MOST测量
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
        int measuredWidth = getMeasuredWidth();
        mScaleScrollViewRange = measuredWidth;
        // This is the scale value at the view center when the scroll offset is 0. For example,
        // width 360, margin 10 and min 0 give 18. mMidCountScale keeps this value as the reference
        // for snapping, while mTempScale changes during drags.
        mTempScale = measuredWidth / mScaleMargin / 2 + mMin;
        mMidCountScale = measuredWidth / mScaleMargin / 2 + mMin;

    }

    @Override
    public void onDrawLine(Canvas canvas, Paint paint) {
        //画横线
        canvas.drawLine(0, 0, mRectWidth, 0, paint);
    }


    @Override
    public void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(mRectHeight / 6);
        int value = mMin;
        for (int i = 0; i <= mMax - mMin; i++) {
            // Every tenth index gets a long tick and a label. The label value starts at mMin and
            // rises by 10 per labeled tick, so it matches the index only when mMin is a multiple
            // of 10.
            if (i % 10 == 0) {

                //画刻度
                paint.setColor(mScaleColor);
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2, 0,
                        mScaleMargin * i + mSingleScaleWidth / 2, mScaleMaxHeight, paint);
                //画文字
                if(value%10 == 0){
                    paint.setColor(Color.rgb(155,155,155));
                    paint.setTextSize(mRectHeight / 4);
                }
                canvas.drawText(getScaleValueForIndex(value), mScaleMargin * i, mRectHeight / 2, paint);
                if(value%10 == 0){
                    paint.setColor(mScaleColor);
                    paint.setTextSize(mRectHeight / 6);
                }
                value += 10;
            } else if (i % 5 == 0) {
                // Half-step ticks are drawn at the average of the long and short heights.
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2, 0,
                        mScaleMargin * i + mSingleScaleWidth / 2, (mScaleMaxHeight + mScaleHeight) / 2, paint);
            } else {
                canvas.drawRect(i * mScaleMargin - mSingleScaleWidth / 2, 0,
                        mScaleMargin * i + mSingleScaleWidth / 2, mScaleHeight, paint);
            }
        }

    }

    private String getScaleValueForIndex(int index) {
        return String.valueOf(index);
    }

    @Override
    public void onDrawPointer(Canvas canvas, Paint paint) {
        if (pointerColor == 0) {
            paint.setColor(Color.parseColor("#ff1f9bdb"));
        } else {
            paint.setColor(pointerColor);
        }
        // i is the number of ticks in half the visible width, which is the pointer's offset from
        // the scroll origin.
        int i = mScaleScrollViewRange / mScaleMargin / 2;

        // For example, currX 125, margin 10, i 18 and min 0 give rint(12.5) = 12, plus 18, which
        // is 30. rint rounds halves to even. The listener is called on every redraw, not only when
        // the value changes.
        mCountScale = (int) Math.rint((double) mScroller.getCurrX() / mScaleMargin) + i + mMin;
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }

        //画出指针
        int currX = mScroller.getCurrX();
        // The pointer bar is shifted by currX so it stays over the same on-screen point as the
        // content scrolls.
        canvas.drawRect(currX + i * mScaleMargin - mSingleScaleWidth / 2, 0,
                currX + i * mScaleMargin + mSingleScaleWidth / 2, mRectHeight, paint);

        Path path = new Path();
        // The triangle has a base as wide as a long tick is tall, along the bottom edge, and an
        // apex half that height above it.
        path.moveTo(currX + i * mScaleMargin - mScaleMaxHeight / 2, mRectHeight);
        path.lineTo(currX + i * mScaleMargin, mRectHeight - mScaleMaxHeight / 2);
        path.lineTo(currX + i * mScaleMargin + mScaleMaxHeight / 2, mRectHeight);
        path.close();

        //绘制三角形路径
        canvas.drawPath(path, paint);
    }

    private int mPointerId;
    private int mMinVelocity;//最小的滑动速度（ViewConfiguration.getScaledMinimumFlingVelocity()）

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        // Every event is fed to the tracker, so the velocity read on ACTION_UP covers the whole
        // gesture.
        acquireVelocityTracker(event);
        final VelocityTracker velocityTracker = mVelocityTracker;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                mPointerId = event.getPointerId(0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which scrolls toward higher values.
                int dx = mScrollLastX - x;

                // Direction comes from how mCountScale changed since the previous move, as
                // recomputed in onDrawPointer. Once the value is at a limit, further movement past
                // that limit is passed to the superclass instead of scrolling.
                if (mCountScale - mTempScale < 0) {
                    //手指滑动方向---->手指从左向右滑动
                    if (mCountScale <= mMin) {
                        //拖动到最小刻度时，不要再滚动了
                        if (dx <= 0) {
                            return super.onTouchEvent(event);
                        }

                    }

                } else if (mCountScale - mTempScale > 0) {
                    //手指滑动方向---->手指从右向左滑动
                    if (mCountScale >= mMax) {
                        //拖动到最大刻度时，不要再滚动了
                        if (dx >= 0) {
                            return super.onTouchEvent(event);
                        }

                    }
                }

                smoothScrollBy(dx, 0);
                mScrollLastX = x;
                postInvalidate();
                TordaviaLog.d("mTempScale : " + mTempScale + "  mCountScale:  " + mCountScale);
                // Saves the current value so the next move can compare against it.
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_UP:

                //标定范围
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // This is the scroll x that centers mCountScale under the pointer, because the
                // center value equals mMidCountScale at x = 0. For example, value 30, midpoint 18
                // and margin 10 give 120.
                int finalBackX = (mCountScale - mMidCountScale) * mScaleMargin;
                // The velocity is in pixels per second, capped at 1500.
                velocityTracker.computeCurrentVelocity(1000, 1500);
                float velocityX = velocityTracker.getXVelocity(mPointerId);
                if (Math.abs(velocityX) > mMinVelocity && ((mCountScale >= mMin && velocityX <= 0) || (mCountScale <= mMax && velocityX >= 0))) {
                    int i = mScaleScrollViewRange / mScaleMargin / 2;
                    // This predicts where the fling will land. A negative velocity from a leftward
                    // swipe adds to the final x and raises the value.
                    mCountScale = (int) Math.rint((double) (mScroller.getFinalX() - velocityX) / mScaleMargin) + i + mMin;
                    TordaviaLog.d("velocityX : " + velocityX + "  mCountScale:  " + mCountScale);
                    if (mCountScale < mMin) {
                        // Scroll targets past either end are replaced by the positions that center
                        // mMin or mMax.
                        smoothScrollTo(-i * mScaleMargin, 0);
                    } else if (mCountScale > mMax) {
                        smoothScrollTo((mMax - i - mMin) * mScaleMargin, 0);
                    } else {
                        smoothScrollBy((int) -velocityX, 0);
                    }


                } else {
                    // For a slow release, the running scroll's end point is moved to the nearest
                    // whole tick.
                    mScroller.setFinalX(finalBackX);
                }
                releaseVelocityTracker();
                postInvalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The tracker is released and control falls through to the superclass, with no
                // settling.
                releaseVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    private VelocityTracker mVelocityTracker;

    private void acquireVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This releases the tracker if the view leaves the window in the middle of a gesture.
        releaseVelocityTracker();
        super.onDetachedFromWindow();
    }

}
