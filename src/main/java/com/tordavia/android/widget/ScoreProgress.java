/*
 * Draws a score ring: a full background circle, then a round-capped arc from twelve o'clock. The
 * arc's sweep, arc_y, is 3.6 degrees per point, with scores above 100 cut to 100. setScore either
 * sets the final sweep at once, or resets it to zero and starts a background thread on the next
 * pre-draw pass. That thread waits 200ms, then adds 3.6 degrees every 15ms. arc_y, score_text and
 * animThread are shared between the UI thread and the animator. Counter updates happen under the
 * view's lock, and replacing animThread makes an older animator stop.
 */
package com.tordavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

/**
 * 得分的圆形条
 */
public class  ScoreProgress extends View {

    /**
     * Both are set to the view height in onLayout, so the ring is square and drawn from the
     * top-left.
     */
    private float width, height;
    private Paint paint;

    private int progressColor;
    private int bgColor;
    private String scoreType;
    private int score;

    private RectF rectf;
    /**
     * Inset of the ring's oval from the view edge; the stroke is 1.5 times this.
     */
    private float tb;
    private int score_text;
    private float arc_y = 0f;
    private boolean needDrawPoint = false;
    /**
     * The one animator allowed to advance the ring. Any other instance sees the mismatch and
     * exits; volatile lets the worker see it cleared by setScore.
     */
    private volatile thread animThread;

    /**
     * attrs is null here, so init takes the fallback branch.
     */
    public ScoreProgress(Context context, int progressColor) {
        super(context);
        init(context, null);
    }


    public ScoreProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScoreProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ScoreProgress);
            // With attributes, the fallback inset is 5 raw pixels; without attributes it is 5dp.
            // Both colors fall back to score_bg.
            tb = mTypedArray.getDimension(R.styleable.ScoreProgress_scoreProgressRadius, 5);
            bgColor = mTypedArray.getColor(R.styleable.ScoreProgress_scoreBackgroundColor, context.getResources().getColor(R.color.score_bg));
            progressColor = mTypedArray.getColor(R.styleable.ScoreProgress_scoreProgressColor, context.getResources().getColor(R.color.score_bg));
            mTypedArray.recycle();
        } else {
            tb = DeviceUtils.dpToPixel(context, 5);
            bgColor = context.getResources().getColor(R.color.score_bg);
            progressColor = context.getResources().getColor(R.color.score_bg);
        }
        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setTextAlign(Paint.Align.CENTER);

        rectf = new RectF();

    }

    /**
     * Animator that registers itself as animThread and starts its own Thread inside the
     * constructor.
     */
    public class thread implements Runnable {
        public int count;
        public Thread thread;
        /**
         * 0 is the initial pause and 1 the stepping phase.
         */
        public int statek;

        public thread() {
            // 启动线程
            animThread = this;
            thread = new Thread(this);
            thread.start();
        }

            @Override
            public void run() {
                // State 0 sleeps 200ms and moves to 1; if interrupted it stays in 0 and sleeps
                // again. Each pass in state 1 adds one point. For score 50 that is 50 steps, about
                // 750ms after the pause.
                do {
                    switch (statek) {
                        case 0:
                            // 休眠0.2秒钟
                            try {
                                Thread.sleep(200);
                                statek = 1;
                            } catch (InterruptedException e) {
                            }
                            break;
                        case 1:
                            try {
                                Thread.sleep(15);
                                synchronized (ScoreProgress.this) {
                                    // This break leaves only the switch; the loop condition then
                                    // fails because animThread no longer matches.
                                    if (animThread != this) {
                                        break;
                                    }
                                    arc_y = arc_y + 3.6f;
                                    score_text++;
                                    count++;
                                }
                                postInvalidate(); //刷新View
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
                while (animThread == this && arc_y < score * 3.6f);
            }
        }

    /**
     * Only values above 100 are cut. With isChange, the counters are reset under the lock and the
     * animator starts at the next pre-draw. Otherwise the sweep is set directly and appears on the
     * next draw.
     */
    public void setScore(int score, final int color, boolean isChange) {
        this.score = score;
        this.score = this.score > 100 ? 100 : this.score;
        this.progressColor = color;
        if (isChange) {
            synchronized (this) {
                animThread = null;
                score_text = 0;
                arc_y = 0f;
            }
            ViewTreeObserver vto = this.getViewTreeObserver();
            // The listener starts one animator and removes itself. Returning false skips that draw
            // pass.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    new thread();
                    ScoreProgress.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            score_text = score;
            arc_y = score * 3.6f;
        }
    }


    /**
     * Animates only when the clamped score differs from the stored one. Stored 80 and new 120
     * clamp to 100, which differs, so it animates from 0; a second call with 100 sets the sweep
     * directly.
     */
    public void setScore(int score, final int color) {
        score = score > 100 ? 100 : score;
        boolean isChange = this.score != score;
        this.score = score;
        this.progressColor = color;

        if (isChange) {
            synchronized (this) {
                animThread = null;
                score_text = 0;
                arc_y = 0f;
            }
            ViewTreeObserver vto = this.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    new thread();
                    ScoreProgress.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            score_text = score;
            arc_y = score * 3.6f;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the height for both sides, so a view wider than tall leaves space on the right.
        this.width = this.height = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    // 绘制分值进度
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        paint.setColor(bgColor);
        paint.setStrokeWidth(tb * 1.5f); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // The stroke straddles the oval edge by 0.75 * tb. With height 100 and tb 5, the oval
        // spans 5 to 95 and the outer stroke edge sits 1.25px from the border.
        rectf.set(tb * 1f, tb * 1f, width - tb, height - tb); // 用于定义的圆弧的形状和大小的界限
        canvas.drawArc(rectf, -90, 360f, false, paint);  //根据进度画圆弧


        paint.setColor(progressColor);
        // The round cap stays set on the shared paint for later draws.
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(rectf, -90, arc_y, false, paint); // 角弧线参数
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 28px at density 2.75 gives 10.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Width in pixels; it changes both the inset and the stroke thickness.
     */
    public void setProgressStokerWidth(int strokerWidth) {
        tb = strokerWidth;
        invalidate();

    }

    public void setNeedDrawPoint(boolean needDrawPoint) {
        this.needDrawPoint = needDrawPoint;
    }



}
