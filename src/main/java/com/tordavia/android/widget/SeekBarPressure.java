/*
 * Keeps two progresses in 0 to 100 with low never above high, and maps them to x positions along a
 * track shortened by one thumb width. It draws the background, the range and both thumbs from
 * drawables or from fallback shapes. A touch down picks the nearer thumb. Every move turns x back
 * into a progress through the inverse mapping, clamps it against the other thumb and reports both
 * values. The two progress setters clamp against each other, so to move the range past the current
 * high, set high before low.
 */
package com.tordavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 双滑块的进度条
 * A range bar with a low and a high thumb, each at a progress from 0 to 100 (low never passes
 * high). The bar background, the range between the thumbs and the thumbs are drawables set by
 * resource id; without them plain colours are drawn.
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        /**
         * Called on every change from a touch, during the drag as well as at its end, with both
         * current values.
         */
        void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh);

        /** A thumb was pressed. */
        void onProgressBefore();

        /** A thumb was let go. */
        void onProgressAfter();
    }

    /**
     * These say which thumb the current touch moves; the value is NONE between gestures.
     */
    private static final int NONE = 0, LOW = 1, HIGH = 2;

    private double progressLow = 0;
    private double progressHigh = 100;
    private Drawable scrollBarDrawable;
    private Drawable notScrollBarBg;
    private Drawable thumbLow;
    private Drawable thumbHigh;
    /**
     * Bar thickness in pixels, 4 dp unless set.
     */
    private int mScollBarHeight;
    private boolean touchable = true;
    private boolean gray = false;
    private int dragging = NONE;
    private OnSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScollBarHeight = dp(4);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 gives 10.5, plus 0.5, so 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressLow(double progress) {
        // Example: with high at 30, asking for 50 sets low to 30. Neither setter notifies the
        // listener.
        progressLow = Math.max(0, Math.min(progress, progressHigh));
        invalidate();
    }

    public void setProgressHigh(double progress) {
        progressHigh = Math.min(100, Math.max(progress, progressLow));
        invalidate();
    }

    public double getProgressLow() {
        return progressLow;
    }

    public double getProgressHigh() {
        return progressHigh;
    }

    /** Whether the thumbs can be dragged. */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Draws the bar grey, as switched off. */
    public void setSeekBarGray(boolean isGray) {
        gray = isGray;
        invalidate();
    }

    /** Drawable of the range between the thumbs. */
    public void setScrollBarColor(int drawableId) {
        scrollBarDrawable = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    /** Drawable of the whole bar behind the range. */
    public void setNotScrollBarBg(int drawableId) {
        notScrollBarBg = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    public void setThumb(int drawableId) {
        thumbLow = ContextCompat.getDrawable(getContext(), drawableId);
        // Loading the drawable twice gives each thumb its own object, so setting one thumb's
        // bounds does not move the other.
        thumbHigh = ContextCompat.getDrawable(getContext(), drawableId);
        // The thumb size decides the measured height and the track length, so layout is redone.
        requestLayout();
        invalidate();
    }

    public void setmScollBarHeight(int height) {
        mScollBarHeight = height;
        requestLayout();
        invalidate();
    }

    private int thumbSize() {
        // The thumb width is the drawable's intrinsic width, or else the larger of the bar height
        // and 20 dp.
        if (thumbLow != null && thumbLow.getIntrinsicWidth() > 0) {
            return thumbLow.getIntrinsicWidth();
        }
        return Math.max(mScollBarHeight, dp(20));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbHeight = thumbLow != null && thumbLow.getIntrinsicHeight() > 0 ? thumbLow.getIntrinsicHeight() : thumbSize();
        // The view is tall enough for the thumb or the bar, whichever is taller, plus the vertical
        // padding.
        int height = Math.max(thumbHeight, mScollBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** x of a progress: the thumbs' centres run from half a thumb in from each end. */
    private float xOf(double progress) {
        int half = thumbSize() / 2;
        float left = getPaddingLeft() + half;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * half;
        // Example: width 300, no padding and 40 px thumbs give a track that starts at 20 and is
        // 260 long, so progress 50 maps to x 150 and progress 100 to x 280.
        return (float) (left + width * progress / 100);
    }

    private double progressOf(float x) {
        int half = thumbSize() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * half;
        // This is the inverse of xOf: in that example x 150 gives (150 - 20) * 100 / 260 = 50. A
        // view too narrow for the thumbs yields 0, and touches beyond the ends are clamped.
        double progress = width <= 0 ? 0 : (x - getPaddingLeft() - half) * 100 / width;
        return Math.max(0, Math.min(100, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour grey, and the same filter is copied onto each
            // drawable.
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            paint.setColorFilter(null);
        }
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int barTop = centerY - mScollBarHeight / 2;
        int barBottom = barTop + mScollBarHeight;
        int half = thumbSize() / 2;
        drawPart(canvas, notScrollBarBg, getPaddingLeft(), barTop, getWidth() - getPaddingRight(), barBottom, Color.LTGRAY);
        int lowX = (int) xOf(progressLow);
        int highX = (int) xOf(progressHigh);
        // The range reaches half a bar height past each thumb centre, so its rounded ends sit
        // under the thumbs.
        drawPart(canvas, scrollBarDrawable, lowX - mScollBarHeight / 2, barTop, highX + mScollBarHeight / 2, barBottom, gray ? Color.GRAY : Color.rgb(0x3C, 0x8C, 0xF0));
        drawThumb(canvas, thumbLow, lowX, centerY, half);
        drawThumb(canvas, thumbHigh, highX, centerY, half);
    }

    private void drawPart(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom, int color) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.setColorFilter(paint.getColorFilter());
            drawable.draw(canvas);
        } else {
            paint.setColor(color);
            // A radius of half the height rounds the ends into a pill.
            float r = (bottom - top) / 2f;
            canvas.drawRoundRect(left, top, right, bottom, r, r, paint);
        }
    }

    private void drawThumb(Canvas canvas, Drawable thumb, int x, int centerY, int half) {
        if (thumb != null) {
            // A thumb without an intrinsic height is drawn square, reaching half a thumb each way.
            int h = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() / 2 : half;
            thumb.setBounds(x - half, centerY - h, x + half, centerY + h);
            thumb.setColorFilter(paint.getColorFilter());
            thumb.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, centerY, half, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled()) {
            // Returning false refuses the gesture, so no later events of it arrive.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb whose centre is nearer the touch is the one dragged.
                float dLow = Math.abs(event.getX() - xOf(progressLow));
                float dHigh = Math.abs(event.getX() - xOf(progressHigh));
                // Equal distances: the thumb that can still move toward the touch.
                dragging = dLow < dHigh || (dLow == dHigh && event.getX() < xOf(progressLow)) ? LOW : HIGH;
                // This keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressBefore();
                }
                // The chosen thumb jumps to the touch at once, before any movement.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that began with a down here has a drag to end.
                if (dragging != NONE) {
                    moveTo(event.getX());
                    dragging = NONE;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onProgressAfter();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        double progress = progressOf(x);
        // The dragged thumb stops at the other one and does not cross it. With no thumb dragged,
        // nothing changes and nothing is reported.
        if (dragging == LOW) {
            progressLow = Math.min(progress, progressHigh);
        } else if (dragging == HIGH) {
            progressHigh = Math.max(progress, progressLow);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progressLow, progressHigh);
        }
    }
}
