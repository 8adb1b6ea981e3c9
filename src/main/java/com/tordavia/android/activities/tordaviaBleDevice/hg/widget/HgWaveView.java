/*
 * Draws three circles from one shared center placed above the view, so they appear as arcs that
 * grow down into it while fading. Each onDraw advances each ring's alpha and width fields by one
 * step, then posts invalidate() on a main-looper handler. That makes the animation drive itself
 * for as long as the view keeps being drawn. When all three rings have faded, their state resets
 * and the next cycle starts after a longer delay. drawCoordinatePoint is a list-based variant that
 * works on the mAlphas/mWidths pair instead of the three fixed ring fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HgWaveView extends View {

    /**
     * Kept for dip2px in onMeasure.
     */
    private Context context;
    private MainHandler mainHandler;

    private int mWidth, mHeight;

    //圆点
    private Paint mPaint;
    private Paint targetOuterCirclePaint ;
    private Rect textRect;

    private float coordinatePointLeft = getWidth() / 2;
    private float coordinatePointTop = 0;
    /**
     * The radius and center fields are recomputed from the measured size at the start of every
     * frame, so these initial values are overwritten.
     */
    private float mCoreRadius = 200;// 内核的实际半径
    private float mSmallCoreRadius = 8; //内核半径
    private float mDiffuseWidth = 8;   //扩散的半径
    /**
     * Caps each ring's growth. draWave adds a quarter of the width to the radius, so a ring
     * reaches at most 400 px beyond the base circle.
     */
    private Integer mMaxWidth = 1600;   //最大宽度
    /**
     * mAlphas and mWidths are parallel lists: index i in both describes the same ring in
     * drawCoordinatePoint.
     */
    private List<Integer> mAlphas = new ArrayList<>();   //透明度列表
    private List<Float> mWidths = new ArrayList<>();    //宽度列表

    /**
     * Counts rings dropped from the head of the lists. It shifts the visibility pattern so the
     * visible band stays with the same rings.
     */
    private int circleNum;

    private float width1 = 0;
    private float width2 = 0;
    private float width3 = 0;
    /**
     * Starts above Paint's 0–255 alpha range, so it is divided by 4 when applied: 400 becomes 100.
     */
    private int alpha1 = 400;
    private int alpha2 = 400;
    private int alpha3 = 400;

    //波浪颜色
    private int mColor = 0x4E78DCFF;


    /**
     * Takes effect on the next frame; it does not request a redraw itself.
     */
    public void setColor(int color){
        mColor = color;
    }

    public HgWaveView(Context context) {
        this(context, null);
    }

    public HgWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HgWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mainHandler = new MainHandler(context);
        initPaint();
        mAlphas.add(200);
        mWidths.add(0.0f);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);


        targetOuterCirclePaint = new Paint();
        targetOuterCirclePaint.setAntiAlias(true);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content or unspecified height becomes 10 dp, and an exact height is used as given;
        // the width always takes the spec size.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dip2px(context, 10);
        } else {
            mHeight = heightSpecSize;
        }

        mWidth = widthSpecSize;
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        draWave(canvas);

    }


    public void drawCoordinatePoint(Canvas canvas) {
        //范围半径
        mSmallCoreRadius = mWidth - 200;
        mCoreRadius = mSmallCoreRadius - mHeight;   //实际半径
        coordinatePointTop = mHeight - mSmallCoreRadius;
        coordinatePointLeft = mWidth / 2;

        mPaint.setColor(mColor);

        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            // Within each run of 8 list positions, only those where (i + circleNum) % 8 is 1, 2 or
            // 3 are drawn visibly; the rest get alpha 0.
            if ((i + circleNum) % 8 == 1 || (i + circleNum) % 8 == 2 || (i + circleNum) % 8 == 3) {
                mPaint.setAlpha(alpha / 2);
            }else {
                mPaint.setAlpha(0);
            }
            Float widths = mWidths.get(i);
            canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mCoreRadius + widths / 2, mPaint);
            if (alpha > 0 && widths < mMaxWidth) {
                mAlphas.set(i, alpha - 1);
                mWidths.set(i, widths + 5);
            } else {
                mAlphas.set(i, 0);
                mWidths.set(i, mMaxWidth.floatValue());
            }
        }

        // Float equality works here because widths grow from 0 in steps of 5, landing exactly on
        // 1600/8 = 200 after 40 frames; that adds a new ring.
        if (mWidths.get(mWidths.size() - 1) == mMaxWidth / mDiffuseWidth) {
            mAlphas.add(200);
            mWidths.add(0.0f);
        }


        if (mWidths.size() >= 10) {
            // 保证列表长度小于10
            circleNum++;
            mWidths.remove(0);
            mAlphas.remove(0);
        }

        // 后面再延长一点时间 擦除残影动画
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 13);
    }

    public void draWave(Canvas canvas){
        //范围半径
        mSmallCoreRadius = mWidth - 200;
        mCoreRadius = mSmallCoreRadius - mHeight;   //实际半径
        // The base circle's bottom edge sits exactly at y = 0, the view's top. For width 1000 and
        // height 30: mSmallCoreRadius = 800, radius = 770, center y = -770, and -770 + 770 = 0.
        coordinatePointTop = mHeight - mSmallCoreRadius;
        coordinatePointLeft = mWidth / 2;

        mPaint.setColor(mColor);

        mPaint.setAlpha(alpha1 / 4);
        canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mCoreRadius + width1 / 4, mPaint);
        if (alpha1 > 0 && width1 < mMaxWidth) {
            // Each ring fades and grows at its own rate: 8/32, 6/24 and 4/16 per frame. Ring 1 is
            // gone after 400/8 = 50 frames, and ring 3 is last after 400/4 = 100.
            alpha1 = alpha1 - 8;
            width1 = width1 + 32;
        } else {
            alpha1 = 0;
            width1 = mMaxWidth.floatValue();
        }

        mPaint.setAlpha(alpha2 / 4);
        canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mCoreRadius + width2 / 4, mPaint);
        if (alpha2 > 0 && width2 < mMaxWidth) {
            alpha2 = alpha2 - 6;
            width2 = width2 + 24;
        } else {
            alpha2 = 0;
            width2 = mMaxWidth.floatValue();
        }

        mPaint.setAlpha(alpha3 / 4);
        canvas.drawCircle(coordinatePointLeft, coordinatePointTop, mCoreRadius + width3 / 4, mPaint);
        if (alpha3 > 0 && width3 < mMaxWidth) {
            alpha3 = alpha3 - 4;
            width3 = width3 + 16;
        } else {
            alpha3 = 0;
            width3 = mMaxWidth.floatValue();
        }

        // The cycle restarts only once all three alphas are 0. It resets them to their starting
        // values and waits 700 ms before the next frame.
        if (alpha1 == 0) {
            if (alpha2 == 0 & alpha3 == 0) {
                alpha1 = 400;
                alpha2 = 400;
                alpha3 = 400;
                width1 = 0;
                width2 = 0;
                width3 = 0;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 700);
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 13);
            }
        } else {
            // 后面再延长一点时间 擦除残影动画
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 13);

        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, starting with ACTION_DOWN, keeps the whole gesture in this view
        // so views behind it receive none.
        return true;
    }

    /**
     * Bound to the main looper, so posted invalidate() calls run on the UI thread.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}
