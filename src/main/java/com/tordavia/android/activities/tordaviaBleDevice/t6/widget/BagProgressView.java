/*
 * Draws a rounded progress bar: a 1dp rounded outline with a filled inner bar whose width follows
 * percent. At exactly 100 the fill covers the whole outline and "100%" is printed. Colors are kept
 * as color resource ids and resolved in onDraw, so every setter must be given an R.color id, not
 * an ARGB value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class BagProgressView extends View {

    /**
     * Resource ids, resolved through getResources().getColor each time the view draws.
     */
    private int backgroundColor = R.color.transparent;
    private int centerColor = R.color.color_34C759;
    private int borderColor = R.color.color_34C759;
    private int textColor = R.color.white;
    private Paint paint;
    private Paint textPaint;
    private int percent = 0;
    private int textSize;
    /**
     * Raw pixels, not dp, used for both corner radii.
     */
    private int cornerRadius = 6;
    /**
     * Gap between the outline and the inner bar; initPaint overwrites it with 1dp.
     */
    private int spacing = 3;

    private final String TAG = getClass().getSimpleName();
    private Context context;

    public BagProgressView(Context context) {
        super(context);
        // In the layout editor the constructor stops here and leaves paint null, so onDraw draws
        // nothing.
        if (isInEditMode()) return;
        this.context = context;
        textSize = ArmsUtils.dip2px(CommonUtils.getAppContext(), 10f);
        initPaint();
    }

    public BagProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        this.context = context;
        textSize = ArmsUtils.dip2px(CommonUtils.getAppContext(), 10f);
        initPaint();
    }

    public BagProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        this.context = context;
        textSize = ArmsUtils.dip2px(CommonUtils.getAppContext(), 10f);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(ArmsUtils.dip2px(context, 1f));
        spacing = ArmsUtils.dip2px(context, 1f);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setColorAndPercent(int backgroundColor, int centerColor, int borderColor, int percent) {
        this.backgroundColor = backgroundColor;
        this.centerColor = centerColor;
        this.borderColor = borderColor;
        this.percent = percent;
        invalidate();
    }

    /**
     * Overrides View's version, so the value is stored as a resource id and painted by onDraw
     * rather than applied as the view background.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public int getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) return;
        // Insets the outline by the stroke width on every side so the stroke stays inside the
        // view.
        RectF r1 = new RectF(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(), getHeight() - paint.getStrokeWidth());
        canvas.drawColor(context.getResources().getColor(backgroundColor));
        paint.setColor(context.getResources().getColor(borderColor));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(r1, cornerRadius, cornerRadius, paint);

        // Only exactly 100 takes the full-fill branch with the label. Any other value draws a
        // partial bar with no text.
        if (percent == 100) {
            r1 = new RectF(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(), getHeight() - paint.getStrokeWidth());
            paint.setColor(context.getResources().getColor(centerColor));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawRoundRect(r1, cornerRadius, cornerRadius, paint);
            textPaint.setColor(context.getResources().getColor(textColor));
            canvas.drawText("100%", getWidth() * 0.05f, getHeight() * 0.85f, textPaint);
        } else {
            // The inner bar is inset by stroke plus spacing, and its right edge sits at
            // width*percent/100 less the same inset. Example: at 100px wide with a 3px stroke and
            // 3px spacing, percent 50 gives left 6 and right 44, while percent 5 gives right -1.
            r1 = new RectF(paint.getStrokeWidth() + spacing, paint.getStrokeWidth() + spacing, getWidth() * percent / 100f - paint.getStrokeWidth() - spacing, getHeight() - paint.getStrokeWidth() - spacing);
            paint.setColor(context.getResources().getColor(centerColor));
            paint.setStyle(Paint.Style.FILL);
            // Skips drawing when the bar would be empty or inverted, as in the 5% example, so
            // small percentages show only the outline.
            if (r1.right > r1.left) {
                canvas.drawRoundRect(r1, cornerRadius, cornerRadius, paint);
            }
        }
    }
}
