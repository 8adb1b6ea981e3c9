/*
 * Fills the whole view with a horizontal two-colour gradient whose left and right colours cycle
 * through the colors list. A repeating ValueAnimator runs a float from 0 to colors.length − 1. On
 * each frame its listener blends colorStart and colorEnd, and onDraw then paints them. The
 * animation does not start by itself: callers invoke startAnimation, and detaching from the window
 * cancels it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StreamerView extends View {
    /**
     * Milliseconds per colour step. Six steps give one cycle of 1400 × 6 = 8400 ms.
     */
    private int colorDurationTime = 1400;
    private Paint paint;
    private ValueAnimator animator;
    private int mWidth;
    private int mHeight;
    private final int[] colors = new int[]{
            Color.rgb(255, 0, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255),
            Color.rgb(150, 0, 255),
            Color.rgb(255, 0, 0)
    };
    private int colorStart;
    private int colorEnd;
    private ArgbEvaluator argbEvaluator;

    public StreamerView(Context context) {
        super(context);
        initAnimator();
    }

    public StreamerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public StreamerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        // Before the first animation frame, colorStart and colorEnd are still 0, so the first draw
        // is transparent.
        LinearGradient linearGradient = new LinearGradient(0, mHeight, mWidth, mHeight, colorStart, colorEnd, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeAnimation();
    }

    private void initAnimator() {
        paint = new Paint();
        argbEvaluator = new ArgbEvaluator();
        // Animates one unit per colour step.
        animator = ValueAnimator.ofFloat(0, colors.length - 1).setDuration(colorDurationTime * (colors.length - 1));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            //左侧颜色
            int startIndex = (int) value;
            int endIndex = startIndex + 1;
            if (endIndex >= colors.length) {
                endIndex = 0;
            }
            float fraction = value - startIndex;
            colorStart = (int) argbEvaluator.evaluate(fraction, colors[startIndex], colors[endIndex]);
            //右侧颜色
            int startIndex2 = endIndex;
            int endIndex2 = startIndex + 2;
            if (startIndex2 >= colors.length) {
                startIndex2 = 0;
            }
            if (endIndex2 >= colors.length) {
                // Wraps to index 1 rather than 0 because the first and last entries are equal.
                // Example: at 5.5, endIndex2 is 7 − 6 = 1.
                endIndex2 -= colors.length - 1;
            }
            colorEnd = (int) argbEvaluator.evaluate(fraction, colors[startIndex2], colors[endIndex2]);
            postInvalidateOnAnimation();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //当控件脱离窗口 终止动画
                if (!isAttachedToWindow()) {
                    animator.cancel();
                }
            }
        });
    }


    public void startAnimation() {
        // The isRunning check keeps repeated calls from restarting a cycle that is already
        // running.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void closeAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
