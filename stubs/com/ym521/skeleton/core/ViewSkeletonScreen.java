// Stands in for com.ym521.skeleton: puts a placeholder
// layout in the place of a view, with a shimmer band sweeping over its drawn shapes.
package com.ym521.skeleton.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The builder's show swaps the target view out of its parent for a FrameLayout that holds the
 * inflated placeholder layout, keeping the view's index, layout params and id; hide swaps the view
 * back. While the FrameLayout is attached, an endlessly repeating animator moves a tilted gradient
 * band across it once per duration. The band is drawn with SRC_ATOP, so it tints only the
 * placeholder's drawn pixels.
 */
public class ViewSkeletonScreen {
    public static class Builder {
        private final View view;
        private int layoutRes, angle = 20, duration = 1000, colorRes;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) { this.layoutRes = layoutRes; return this; }

        /** Tilt of the shimmer band in degrees. */
        public Builder angle(int angle) { this.angle = angle; return this; }

        /** One sweep, in ms. */
        public Builder duration(int duration) { this.duration = duration; return this; }

        /** Colour resource of the shimmer band. */
        public Builder color(int colorRes) { this.colorRes = colorRes; return this; }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private final View target;
    private final Shimmer shimmer;

    private ViewSkeletonScreen(Builder b) {
        target = b.view;
        Context context = target.getContext();
        int color = b.colorRes == 0 ? 0x3DFFFFFF : context.getResources().getColor(b.colorRes);
        shimmer = new Shimmer(context, color, b.angle, b.duration);
        if (b.layoutRes != 0) {
            LayoutInflater.from(context).inflate(b.layoutRes, shimmer, true);
        }
    }

    /** Swaps the placeholder in, at the view's index with its layout params and id. */
    public void show() {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null || shimmer.getParent() != null) {
            return;
        }
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        shimmer.setId(target.getId());
        parent.addView(shimmer, index, target.getLayoutParams());
    }

    /** Puts the view back. */
    public void hide() {
        ViewGroup parent = (ViewGroup) shimmer.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(shimmer);
        parent.removeView(shimmer);
        shimmer.setId(View.NO_ID);
        parent.addView(target, index, shimmer.getLayoutParams());
    }

    private static class Shimmer extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        private final double angle;
        private final ValueAnimator animator;
        private float progress;

        Shimmer(Context context, int color, int angle, int duration) {
            super(context);
            this.color = color;
            this.angle = Math.toRadians(angle);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            int layer = canvas.saveLayer(0, 0, w, h, null);
            super.dispatchDraw(canvas);
            // A band a third of the width wide moves from left of the view to right of it,
            // tilted by the angle; SRC_ATOP keeps it on the placeholder shapes only.
            float band = w / 3f, x = -band + progress * (w + band * 2);
            float dx = (float) (Math.cos(angle) * band / 2), dy = (float) (Math.sin(angle) * band / 2);
            paint.setShader(new LinearGradient(x - dx, -dy, x + dx, dy,
                    new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            canvas.restoreToCount(layer);
        }
    }
}
