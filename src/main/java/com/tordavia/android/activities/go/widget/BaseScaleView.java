/*
 * Base for horizontal ruler views that scroll so that a value lines up with the centre of the
 * visible width. Each constructor runs init, which sets the default spacing and tick sizes in
 * pixels and then calls the subclass's initVar. onDraw paints line, scale and pointer in that
 * order with one paint in mScaleColor. setDefault turns a value into a scroll offset in steps of
 * mScaleMargin and hands it to the Scroller, and computeScroll applies each step with scrollTo
 * until the animation ends.
 */
package com.tordavia.android.activities.go.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.jess.arms.utils.DeviceUtils;

/**
 * 刻度尺基类: 保存刻度范围、格宽、颜色与滚动状态，用 Scroller 平滑滚动；
 * 子类负责尺寸(initVar/onMeasure)、绘制(刻度线、刻度、指针)与触摸处理。
 * 刻度值 mCountScale 为指针下的刻度，子类在绘制指针时算出并通知 mScrollListener。
 */
public abstract class BaseScaleView extends View {

    protected int mMax = 100;                   //最大刻度
    protected int mMin = 0;                     //最小刻度
    protected int mScaleMargin;                 //刻度间距
    protected int mScaleHeight;                 //短刻度高度
    protected int mScaleMaxHeight;              //长刻度高度
    protected int mSingleScaleWidth;            //单根刻度线宽
    protected int mScaleColor = Color.GRAY;     //刻度颜色
    protected int mScaleStyle;                  //刻度样式, 子类按需读取
    protected int mRectWidth;                   //总宽度
    protected int mRectHeight;                  //高度
    protected int mDefault;                     //默认刻度
    protected int mCountScale;                  //指针下的刻度
    protected int mTempScale;                   //上一次移动时的刻度, 用于判断方向
    protected int mMidCountScale;               //滚动为0时居中的刻度
    protected int mScaleScrollViewRange;        //可见宽度
    protected int mScrollLastX;                 //上一次触摸x
    protected Scroller mScroller;
    protected OnScrollListener mScrollListener;

    public BaseScaleView(Context context) {
        super(context);
        init(null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * 初始化默认尺寸与 Scroller, 然后由子类计算宽高
     */
    public void init(AttributeSet attrs) {
        mScaleMargin = (int) DeviceUtils.dpToPixel(getContext(), 10);
        mScaleHeight = (int) DeviceUtils.dpToPixel(getContext(), 10);
        // Kept at 1 px or more, so a line still shows where 1dp rounds down to 0.
        mSingleScaleWidth = Math.max(1, (int) DeviceUtils.dpToPixel(getContext(), 1));
        mScroller = new Scroller(getContext());
        // initVar runs from the base constructor, before the subclass's own field initializers, so
        // a subclass field with an initializer gets that value again after initVar has set it.
        initVar();
    }

    public abstract void initVar();

    public abstract void onDrawLine(Canvas canvas, Paint paint);

    public abstract void onDrawScale(Canvas canvas, Paint paint);

    public abstract void onDrawPointer(Canvas canvas, Paint paint);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new paint for each frame is passed to the three steps in turn, so any change one step
        // makes to it carries over to the next.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mScaleColor);
        onDrawLine(canvas, paint);
        onDrawScale(canvas, paint);
        onDrawPointer(canvas, paint);
    }

    /**
     * 刻度范围. The view keeps the layout params its parent gave it (initVar's, set while the view
     * has no parent yet, are replaced when a layout adds it), so the range doesn't set them again.
     */
    public void setValueRange(int max, int min) {
        mMax = max;
        mMin = min;
        requestLayout();
        postInvalidate();
    }

    /**
     * 默认刻度居中显示
     */
    public void setDefault(int value, int scaleScrollViewRange) {
        mDefault = value;
        mScaleScrollViewRange = scaleScrollViewRange;
        // The scale under the centre at scroll 0 is half the visible width in marks plus mMin:
        // width 300 px, margin 10 px and min 0 give 15.
        mTempScale = scaleScrollViewRange / mScaleMargin / 2 + mMin;
        mMidCountScale = mTempScale;
        // Scrolls so that value sits at the centre: with the numbers above, value 40 gives (40 -
        // 15) * 10 = 250 px.
        smoothScrollTo((value - mMidCountScale) * mScaleMargin, 0);
    }

    public void setScaleColor(int color) {
        mScaleColor = color;
        postInvalidate();
    }

    public void setScaleStyle(int style) {
        mScaleStyle = style;
        postInvalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from where the running animation would end, not from the current position, so
        // chained calls add up instead of jumping.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        postInvalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        // Measured from the last target, so this lands on fx even while an earlier scroll still
        // runs.
        smoothScrollBy(fx - mScroller.getFinalX(), fy - mScroller.getFinalY());
    }

    @Override
    public void computeScroll() {
        // While the Scroller has a step, the view moves there and asks for another frame; the loop
        // ends when computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 滚动回调, 参数为指针下的刻度
     */
    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }
}
