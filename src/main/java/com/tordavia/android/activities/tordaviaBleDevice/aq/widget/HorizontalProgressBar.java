/*
 * Draws a horizontal bar in three layers: a background track, a progress fill, and an optional
 * triangular indicator above the track that points at indicatorProgress. The fill uses a
 * LinearGradient built from colors and positions, or the solid progressColor once setProgressColor
 * has cleared those arrays. onMeasure stores mWidth and mHeight, and onDraw derives all geometry
 * from them. Most setters call postInvalidate, but setMaxProgress does not, so a new maximum shows
 * only on the next redraw. getIndicatorColor works out the gradient colour under the indicator by
 * interpolating between the colour stops.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class HorizontalProgressBar extends View {

    /**
     * Divisor in every progress-to-pixel conversion, so it must be non-zero.
     */
    private float maxProgress = 100;
    private Context context;
    private int progressWidth;
    /**
     * Track thickness in pixels. It also sizes the indicator: the triangle is 3 × progressHeight
     * wide, and the track is inset by progressHeight × 3 / 2 on the left.
     */
    private int progressHeight = 12;
    private float progress = 100;
    /**
     * Uses the same units as progress, so 0 to maxProgress places the indicator across the track.
     */
    private float indicatorProgress = 50;
    private Paint mPaint;

    private LinearGradient linearGradient;
    /**
     * Holds a colour resource id, not a colour value; onDraw resolves it through
     * getResources().getColor. progressColor and indicatorColor work the same way.
     */
    private int bgColor = R.color.white;
    private int progressColor = R.color.red;
    private boolean isRoundCorner = false;
    /**
     * Vertical gap in pixels between the bottom of the indicator and the top of the track.
     */
    private int interval = 6;
    private float offsetHeight;
    private int mWidth;
    private int mHeight;
    private boolean hasIndicator = true;
    private int indicatorColor = R.color.white;
    /**
     * Gradient stops that pair with positions index by index, so both arrays must have the same
     * length, with positions ascending from 0 to 1.
     */
    private int[] colors = new int[]{
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,  0xFF9600FF,  0xFFFF0000
    };
    private float[] positions = new float[]{
            0f, 0.286f, 0.429f, 0.571f, 0.714f, 0.857f, 1f
    };

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public HorizontalProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public float getIndicatorProgress() {
        return indicatorProgress;
    }

    public void setIndicatorProgress(float indicatorProgress) {
        this.indicatorProgress = indicatorProgress;
        postInvalidate();
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // Null arrays switch onDraw to a solid fill. getIndicatorColor indexes these arrays, so it
        // needs them to be non-null.
        colors = null;
        positions = null;
        postInvalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        postInvalidate();
    }

    public boolean isRoundCorner() {
        return isRoundCorner;
    }

    public void setRoundCorner(boolean roundCorner) {
        isRoundCorner = roundCorner;
        postInvalidate();
    }

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        postInvalidate();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        postInvalidate();
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Stores the caller's arrays by reference, so later changes to them affect the next draw.
     */
    public void setColorsAndPositions(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        postInvalidate();
    }

    public float[] getPositions() {
        return positions;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = mHeight;
        if (hasIndicator) {
            // Leaves room for the triangle's half-width at the left edge. Example: mWidth 300 and
            // progressHeight 12 give 300 − 18 = 282, so the track runs from x 18 to 282, a length
            // of 264.
            progressWidth = mWidth - progressHeight * 3 / 2;
        } else {
            progressWidth = mWidth;
        }
        if (colors != null) {
            // The gradient is rebuilt on every draw so that it always spans exactly 0 to
            // progressWidth; CLAMP repeats the end colours beyond that span.
            linearGradient = new LinearGradient(0, 0, progressWidth, mHeight, colors, positions, Shader.TileMode.CLAMP);
        } else {
            linearGradient = null;
            mPaint.setColor(context.getResources().getColor(bgColor));
        }
        if (hasIndicator) {
            // This is the height of an equilateral triangle with side 3 × progressHeight. Example:
            // 36 × cos 30° ≈ 31.18, so with interval 6 the track top sits at y ≈ 37.18.
            offsetHeight = (float) (progressHeight * 3 * Math.cos(Math.toRadians(30)));
        } else {
            offsetHeight = 0;
        }
        // Clears the shader left over from the previous draw so the background track is painted in
        // flat bgColor.
        mPaint.setShader(null);
        mPaint.setColor(context.getResources().getColor(bgColor));
        RectF rectF = null;
        if (hasIndicator) {
            rectF = new RectF(progressHeight * 3 / 2, interval + offsetHeight, progressWidth, progressHeight + offsetHeight +  interval);
        } else {
            rectF = new RectF(0, interval + offsetHeight, progressWidth, progressHeight + offsetHeight +  interval);
        }
        if (isRoundCorner) {
            // Uses mHeight as the corner radius for both the track and the fill.
            canvas.drawRoundRect(rectF, height, height, mPaint);
        } else {
            canvas.drawRect(rectF, mPaint);
        }

        if (linearGradient != null) {
            // Alpha is forced to opaque before the gradient is applied so that it draws at full
            // strength.
            mPaint.setAlpha(255);
            mPaint.setShader(linearGradient);
        } else {
            mPaint.setShader(null);
            mPaint.setColor(context.getResources().getColor(progressColor));
        }
        RectF rectFProgress = null;
        if (hasIndicator) {
            // The right edge is the track start plus (progressWidth − track start) × progress /
            // maxProgress, matching the indicator. For example, 18 + 264 × 50 / 100 = 150.
            rectFProgress = new RectF(progressHeight * 3 / 2, interval + offsetHeight, progressHeight * 3 / 2 + (progressWidth - progressHeight * 3 / 2) * 1.0f / maxProgress * progress, progressHeight + offsetHeight + interval);
        } else {
            // Without an indicator the fill starts at x 0. Example: 300 × 1.0 / 100 × 25 = 75.
            // progress is not clamped, so values above maxProgress draw past progressWidth.
            rectFProgress = new RectF(0, interval + offsetHeight, progressWidth * 1.0f / maxProgress * progress, progressHeight + offsetHeight + interval);
        }
        if (isRoundCorner) {
            canvas.drawRoundRect(rectFProgress, height, height, mPaint);
        } else {
            canvas.drawRect(rectFProgress, mPaint);
        }
        if (hasIndicator) {
            drawIndicator(canvas);
        }
    }

    /**
     * The triangle's top edge runs from x0 to x0 + 3 × progressHeight at y 0, with its apex at x0
     * + 1.5 × progressHeight and y offsetHeight, so the apex lines up with the fill's right edge.
     * Example: x0 = 264 × 50 / 100 = 132, giving a top edge from 132 to 168 and an apex at 150.
     */
    private void drawIndicator(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(context.getResources().getColor(indicatorColor));
        Path path = new Path();
        path.moveTo((progressWidth - progressHeight * 3 / 2) * 1.0f / maxProgress * indicatorProgress, 0);
        path.lineTo(progressHeight * 3 + (progressWidth - progressHeight * 3 / 2) * 1.0f / maxProgress * indicatorProgress, 0);
        path.lineTo(progressHeight * 3 / 2 + (progressWidth - progressHeight * 3 / 2) * 1.0f / maxProgress * indicatorProgress, offsetHeight);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an UNSPECIFIED width mode the width becomes 0, so nothing visible is drawn.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // wrap_content falls back to 10dp converted to pixels.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            //wrap_content or unspecified
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {
            //具体的dp
            mHeight = heightSize;
        }
        // The measured height is doubled. The drawn content reaches interval + offsetHeight +
        // progressHeight and needs to fit inside it.
        setMeasuredDimension(mWidth, mHeight * 2);
    }


    /**
     * Maps the indicator position to a 0–1 fraction of the gradient. Example: 50 / 100 gives 0.5.
     */
    public int getIndicatorColor() {
        return getColor(indicatorProgress * 1.0f / maxProgress);
    }
    /**
     * Any offset at or above 1 returns the last colour, and an offset at or below the first
     * position returns colors[0]. Otherwise the method finds the first position at or above the
     * offset and blends between that stop and the previous one. Example: 0.5 lies between 0.429
     * and 0.571, which gives a ratio of about 0.5. Color.WHITE is returned only if no position
     * reaches the offset.
     */
    private int getColor(float offset) {
        if (offset >= 1) {
            return colors[colors.length - 1];
        }
        for (int i = 0; i < positions.length; i++) {
            if (offset <= positions[i]) {
                return i == 0 ? colors[0] : getColorFrom(colors[i - 1], colors[i], getAreaRadio(offset, positions[i - 1], positions[i]));
            }
        }
        return Color.WHITE;
    }

    /**
     * Blends each channel linearly, and the + 0.5 rounds to the nearest integer. Alpha is always
     * fully opaque.
     */
    private int getColorFrom(int startColor,int endColor,float radio){
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int red = (int)(redStart + ((redEnd - redStart) * radio + 0.5));
        int greed = (int)(greenStart + ((greenEnd - greenStart) * radio + 0.5));
        int blue = (int)(blueStart + ((blueEnd - blueStart) * radio + 0.5));
        return Color.argb(0xFF, red, greed, blue);
    }

    /**
     * Gives the offset's fraction of the way from start to end. Example: (0.5 − 0.429) / (0.571 −
     * 0.429) ≈ 0.5.
     */
    private float getAreaRadio(float value, float start, float end) {
        return (value - start) / (end - start);
    }
}
