/*
 * Draws a horizontal weight ruler and turns touch drags and flings into a selected value. Each
 * tick is one tenth of a unit, so a tick index divided by 10 is the weight shown. onDrawScale
 * paints the ticks and labels. onDrawPointer reads the scroller position, recomputes mCountScale,
 * reports it to the scroll listener and paints the centre pointer. onTouchEvent drives the
 * scroller from finger movement. setDefault must run before scrolling is used, because it stores
 * the visible width that the centre-index arithmetic in the other methods relies on.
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

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

/**
 * 横向滚动刻度尺,可调整刻度线,文字,指针颜色,单位刻度格宽高,最大最小值
 * 字体需自己设置
 */
public class WeightScaleScrollView extends BaseScaleView {

    /**
     * Pointer id from ACTION_DOWN, used to read that finger's velocity on ACTION_UP.
     */
    private int mPointerId;                             //触碰点id
    /**
     * Fling threshold in pixels per second; a release slower than this snaps to the nearest tick
     * instead of flinging.
     */
    private int mMinVelocity;                           //发生滑动的最小速率
    private VelocityTracker mVelocityTracker;
    /**
     * Vertical offset of every tick and of the label baseline, set to 15dp in initVar.
     */
    private int mScaleMarginTop;
    /**
     * Inclusive tick-index range drawn in mScaleColor; ticks outside it use mInvalidScaleColor.
     */
    private int mValidMin;
    private int mValidMax;
    private int mInvalidScaleColor;
    /**
     * A colour resource id, not a colour value; it is resolved through CommonUtils.getColorById
     * when drawing.
     */
    private int pointerColor = R.color.light_blue;

    //设置宠物 体重范围
    private double minWeight;
    /**
     * Acceptable weight in whole units, not ticks; the pointer is compared against these after
     * dividing mCountScale by 10.
     */
    private double maxWeight;

    /**
     * Ruler lengths in tenth-unit ticks, so 1000 gives a kilogram ruler up to 100.0 and 2205 a
     * pound ruler up to 220.5.
     */
    public static final int MAXKGVALUE = 10 * 100;
    public static final int MAXPOUNDVALUE = 2205;

    public WeightScaleScrollView(Context context) {
        super(context);
    }

    public WeightScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeightScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void init(AttributeSet attrs) {
        super.init(attrs);
        //初始化速率
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getPointerColor() {
        return pointerColor;
    }

    /**
     * Expects a colour resource id, for the same reason as the field.
     */
    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
    }

    /**
     * Sizes the view to the whole ruler: with 1000 ticks 20px apart it is 20000px wide and
     * scrolled inside its parent. Long ticks are twice mScaleHeight and half ticks 1.5 times.
     */
    @Override public void initVar() {
        //设置参数
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 8;
        mScaleMaxHeight = mScaleHeight * 2;
        mScaleMarginTop = (int) DeviceUtils.dpToPixel(getContext(), 15);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mRectWidth, mRectHeight);
        setLayoutParams(params);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the height at mRectHeight whatever the parent offers, while the width spec passes
        // through unchanged.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * No base line is drawn along the ruler.
     */
    @Override public void onDrawLine(Canvas canvas, Paint paint) {
    }

    @Override public void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(mRectHeight / 6);                 //字体大小
        // i is the offset from mMin, so tick i sits at x = mScaleMargin * i. Every tenth tick is
        // long and labelled, every fifth tick is medium height and the rest are short.
        for (int i = 0; i <= mMax - mMin; i ++) {
            if (i >= mValidMin && i <= mValidMax) {
                paint.setColor(mScaleColor);
            } else {
                paint.setColor(mInvalidScaleColor);
            }
            if (i % 10 == 0) {
                canvas.drawRect(
                        mScaleMargin * i - mSingleScaleWidth / 2, mScaleMarginTop,
                        mScaleMargin * i + mSingleScaleWidth / 2, mScaleMarginTop + mScaleMaxHeight, paint);
                // Tick 120 is labelled "12", because only whole units get a label.
                canvas.drawText(getScaleValueForIndex(i), mScaleMargin * i, mRectHeight / 2 + mScaleMarginTop, paint);
            } else if (i % 5 == 0) {
                canvas.drawRect(
                        mScaleMargin * i - mSingleScaleWidth / 2, mScaleMarginTop,
                        mScaleMargin * i + mSingleScaleWidth / 2,
                        mScaleMarginTop + (mScaleMaxHeight + mScaleHeight) / 2, paint);
            } else {
                canvas.drawRect(
                        mScaleMargin * i - mSingleScaleWidth / 2, mScaleMarginTop,
                        mScaleMargin * i + mSingleScaleWidth / 2, mScaleMarginTop + mScaleHeight, paint);
            }
        }
    }

    public void setMinAndMaxWeight(double minWeight, double maxWeight) {
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
    }


    /**
     * margin is the number of ticks from the left edge to the centre: a 1080px view with 20px
     * ticks gives 27. With scroller x 1960 and mMin 0, mCountScale = round(1960/20) + 27 = 125,
     * which reads as 12.5. The value is recomputed on every draw, so touch handling sees the value
     * from the latest frame.
     */
    @Override public void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(CommonUtils.getColorById(pointerColor));
        int margin = mScaleScrollViewRange / mScaleMargin / 2;
        int xIndex = mScroller.getCurrX();
        mCountScale = (int) Math.rint(xIndex / ((double) mScaleMargin)) + margin + mMin;
        if (mScrollListener != null)
            mScrollListener.onScaleScroll(mCountScale);
        double pickVlue = (double)mCountScale / 10;
        LogcatStorageHelper.addLog("WeightScrollView,OnDrawPointer:minWeight=" + minWeight + ",maxWeight=" + maxWeight);
        // When both bounds are zero no range has been set, so the pointer keeps its configured colour.
        if(minWeight==maxWeight && maxWeight==0){
            paint.setColor(CommonUtils.getColorById(pointerColor));
        } else {
            if(pickVlue >= minWeight && pickVlue <= maxWeight) {
                paint.setColor(CommonUtils.getColorById(pointerColor));
            } else {
                paint.setColor(Color.parseColor("#FFE00505"));
            }
        }

        // A downward triangle, one tick wide, under the centre tick at scroll offset plus margin
        // ticks.
        Path path = new Path();
        path.moveTo(xIndex + margin * mScaleMargin - mScaleMargin / 2, 0);
        path.lineTo(xIndex + margin * mScaleMargin, mScaleHeight + mScaleMarginTop);
        path.lineTo(xIndex + margin * mScaleMargin + mScaleMargin / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        int mScrollX = (int) event.getX();
        //获取 速度追踪器
        acquireVelocityTracker(event);
        VelocityTracker mVelocityTracker = this.mVelocityTracker;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //对 正在滑动的动画 进行强制结束
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = mScrollX;
                mPointerId = event.getPointerId(0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx, which scrolls toward higher values.
                int dx = mScrollLastX - mScrollX;               //记录移动后的偏移量
                // Compares this frame's value with the previous move's value to get the direction.
                // At mMin while still moving down, or at mMax while still moving up, the event
                // goes to the superclass and this view does not scroll.
                if (mCountScale - mTempScale < 0) {             //记录方向
                    if (mCountScale <= mMin && dx <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && dx >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                //通过smoothScrollBy()滑动
                smoothScrollBy(dx, 0);
                mScrollLastX = mScrollX;                        //执行完更新 上一次偏移量
                postInvalidate();
                // Only updated here and in setDefault, so the direction test always compares
                // against the last accepted move.
                mTempScale = mCountScale;                       //每次移动记录一次,下次移动将记录偏移
                return true;
            case MotionEvent.ACTION_UP:
                //设置 现在移动到的,整数格,偏移量
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // Scroll offset that centres mCountScale, since mMidCountScale is the centre value
                // at offset 0: (125 - 27) * 20 = 1960.
                int dex = (mCountScale - mMidCountScale) * mScaleMargin;
                // Velocity in pixels per second, capped at 1500.
                mVelocityTracker.computeCurrentVelocity(1000, 1500);
                float vx = mVelocityTracker.getXVelocity(mPointerId);
                if (Math.abs(vx) > mMinVelocity
                        && ((mCountScale >= mMin && vx <= 0)
                        || (mCountScale <= mMax && vx >= 0))) {
                    int margin = mScaleScrollViewRange / mScaleMargin / 2;      //计算范围
                    int maxDex = mMax - margin - mMin;                          //极限位置
                    int mX = mScroller.getFinalX();
                    // Predicts the value where the fling ends, measured in ticks from mMin.
                    mX = (int) Math.rint((double) (mX - vx) / mScaleMargin) + margin;    //按准确位置对齐
                    mCountScale = mX + mMin;
                    if (mCountScale < mMin) {
                        // Offset -margin * mScaleMargin puts mMin under the pointer. maxDex *
                        // mScaleMargin gives round(maxDex) + margin + mMin = mMax.
                        smoothScrollTo(-margin * mScaleMargin, 0);
                    } else if (mCountScale > mMax) {
                        smoothScrollTo(maxDex * mScaleMargin, 0);
                    } else {
                        // Finger velocity is negative when moving left, so -vx scrolls toward
                        // higher values, as in ACTION_MOVE.
                        smoothScrollBy((int) -vx, 0);
                    }
                } else {
                    // Slow release: retargets the scroller's end so it stops exactly on the tick.
                    mScroller.setFinalX(dex);
                }
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 通过 刻度idex返回刻度值字符串
     *
     * @param index
     * @return
     */
    private String getScaleValueForIndex(int index) {
        // Integer division; labels are only requested at multiples of 10, so no fraction is lost.
        return String.valueOf(index / 10);
    }

    /**
     * 开始获取  手指滑动的速度
     *
     * @param ev
     */
    private void acquireVelocityTracker(MotionEvent ev) {
        // Created lazily on the first event and reused after that.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Both bounds are tick indices measured from mMin, inclusive, as compared in onDrawScale.
     */
    public void setValueValidRange(int min, int max) {
        mValidMin = min;
        mValidMax = max;
        postInvalidate();
    }

    public void setInvalidScaleColor(int color) {
        mInvalidScaleColor = color;
    }

    /**
     * Scrolls so that value sits under the centre pointer: value 100, mMin 0, a 1080px range and
     * 20px ticks give an offset of (100 - 27) * 20 = 1460. The scroll uses the range passed in,
     * and only then is the range stored. mTempScale and mMidCountScale both become the centre
     * value at offset 0.
     */
    @Override
    public void setDefault(int value, int scaleScrollViewRange) {
        mDefault = value;
        int deltaValue = value - mMin;
        smoothScrollTo((int) ((deltaValue - scaleScrollViewRange / mScaleMargin / 2) * mScaleMargin), 0);
        mScaleScrollViewRange = scaleScrollViewRange;
        mTempScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
        mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
    }

    public void setSingleScaleWidth(int width) {
        mSingleScaleWidth = width;
        postInvalidate();
    }
}
