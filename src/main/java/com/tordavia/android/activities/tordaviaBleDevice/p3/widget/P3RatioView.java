/*
 * Draws a ring split between two colors by a pair of shares normalized to sum to 10, with a bitmap
 * icon stretched into the middle. setColorRatio normalizes and clamps the shares, onMeasure sets
 * the ring thickness to one eighth of the smaller side, and onDraw paints the background, then
 * filled wedges, then a background-colored disc that hollows them into a ring, then the icon. When
 * both shares are zero or less a default-colored ring is drawn, and when only one is positive that
 * color fills the whole ring. The color fields hold resource IDs that are resolved on every draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class P3RatioView extends View {

    private String TAG = "P3RatioView";

    private int backgroundColor = R.color.white;

    /**
     * Ring thickness in px; the 10 is only used by initPaint, and onMeasure replaces it with one
     * eighth of the smaller side.
     */
    private int circleWidth = 10;
    
    private Bitmap centerIcon;

    /**
     * Resource IDs, not color values; the setters expect IDs as well, because onDraw passes these
     * to getColor.
     */
    private int circleColorOne = R.color.p3_main_orange;
    private int circleColorTwo = R.color.p3_center_bg_light_orange;
    private int circleDefaultColor = R.color.latest_comment_bg;

    private Paint defaultPaint;

    /**
     * Kept for resource lookups in onDraw and for the dp conversion in onMeasure.
     */
    private Context context;

    private int mWidth;
    private int mHeight;
    /**
     * Shares on a 0 to 10 scale; setColorRatio keeps them summing to 10, and zero or less means
     * that color is absent.
     */
    private float colorOneRatio = 0f;
    private float colorTwoRatio = 0f;

    private float radius = 0f;

    /**
     * Degrees left uncovered at the start of each colored arc, so the background shows as a gap
     * between the two colors.
     */
    private float intervalAngle = 5f;

    //icon大小
    private float iconScale = 1.8f;

    public P3RatioView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public P3RatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public P3RatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        initPaint();

        //centerIcon
        centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.calorie_center_icon);
    }

    public int getCircleColorOne() {
        return circleColorOne;
    }

    public void setCircleColorOne(int circleColorOne) {
        this.circleColorOne = circleColorOne;
        invalidate();
    }

    public int getCircleColorTwo() {
        return circleColorTwo;
    }

    public void setCircleColorTwo(int circleColorTwo) {
        this.circleColorTwo = circleColorTwo;
        invalidate();
    }

    public Bitmap getCenterIcon() {
        return centerIcon;
    }

    public void setCenterIcon(Bitmap centerIcon) {
        this.centerIcon = centerIcon;
        invalidate();
    }

    public float getColorOneRatio() {
        return colorOneRatio;
    }

    /**
     * Turns any two positive amounts into shares of 10: 3 and 1 give 3/4 * 10 = 7.5 and 2.5; the
     * one-sided checks run before the division.
     */
    public void setColorRatio(float colorOneRatio, float colorTwoRatio) {
        // Values that are both zero or less are stored as given and draw the default ring; they
        // never reach the division, so 0 and 0 do not divide by zero.
        if (colorOneRatio <= 0 && colorTwoRatio <= 0) {
            //两个数值都小于等于0
            this.colorOneRatio = colorOneRatio;
            this.colorTwoRatio = colorTwoRatio;
        } else if (colorOneRatio <= 0 && colorTwoRatio > 0){
            //第一个颜色占0，第二个颜色占10
            this.colorOneRatio = 0;
            this.colorTwoRatio = 10f;
        } else if (colorOneRatio > 0 && colorTwoRatio <= 0) {
            //第一个颜色占10，第二个颜色占0
            this.colorOneRatio = 10f;
            this.colorTwoRatio = 0;
        } else {
            //第一个颜色 = 第一个参数/(第一个 + 第二个)
            float v = (colorOneRatio / (colorTwoRatio + colorOneRatio)) * 10f;
            // Clamps the first share to 0.1 through 9.9 so each color keeps at least 1% of the
            // ring: 1 and 999 give 0.01, which is raised to 0.1.
            if (v < 0.1) {
                //每个颜色至少占1%
                this.colorOneRatio = 0.1f;
                this.colorTwoRatio = 10f - 0.1f;
            } else if (v > 9.9f) {
                this.colorOneRatio = 9.9f;
                this.colorTwoRatio = 10f - 9.9f;
            } else {
                this.colorOneRatio = v;
                this.colorTwoRatio = 10f - v;
            }
        }
        invalidate();
    }

    public float getColorTwoRatio() {
        return colorTwoRatio;
    }

    /**
     * Sets the second share without normalizing, so the two may no longer sum to 10 and both arc
     * sweeps follow the raw values.
     */
    public void setColorTwoRatio(float colorTwoRatio) {
        this.colorTwoRatio = colorTwoRatio;
        invalidate();
    }

    public float getIconScale() {
        return iconScale;
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
        invalidate();
    }

    /**
     * 清空比例
     */
    public void clearRatio() {
        // Zeroing both shares makes onDraw fall back to the default-colored ring.
        colorOneRatio = 0;
        colorTwoRatio = 0;
        invalidate();
    }


    private void initPaint() {
        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        // One paint serves every shape; canvasCircle changes its color before each fill.
        defaultPaint.setColor(getResources().getColor(backgroundColor));
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setStrokeWidth(circleWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified width measures as 0; an exact or at-most width takes the given size.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        // Only an exact height is used; at-most and unspecified heights fall back to 10 dp.
        if (heightSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.UNSPECIFIED) {
            mHeight = heightSize;
        } else {
            mHeight = ArmsUtils.dip2px(context, 10f);
        }

        setMeasuredDimension(mWidth, mHeight);

        // For a 200 by 200 view the ring is 200/8 = 25 px thick.
        if (mWidth < mHeight) {
            circleWidth = mWidth/8;
        } else {
            circleWidth = mHeight/8;
        }

        // Ring centerline radius; the thickness is halved in integer math, e.g. 100 - 25/2 = 100 -
        // 12 = 88.
        radius = mWidth < mHeight ? mWidth / 2f - circleWidth/2 : mHeight / 2f - circleWidth/2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //背景绘制
        canvas.drawColor(context.getResources().getColor(backgroundColor));

        //绘制圆弧
        canvasCircle(canvas);

        //绘制中心icon
        canvasCenterIcon(canvas);

    }

    /**
     * 绘制中心icon
     */
    private void canvasCenterIcon(Canvas canvas) {
        // The icon is stretched into a rect inset by circleWidth * iconScale on every side: 25 *
        // 1.8 = 45, giving 45 to 155 in a 200 px view.
        canvas.drawBitmap(centerIcon, null, new RectF(circleWidth * iconScale, circleWidth * iconScale, mWidth - circleWidth * iconScale, mHeight - circleWidth * iconScale), defaultPaint);
    }

    /**
     * 绘制圆环
     */
    private void canvasCircle(Canvas canvas) {
        // Each branch fills whole wedges, and the disc drawn last hollows them into a ring, so
        // that disc must stay after them.
        if (colorOneRatio <= 0 && colorTwoRatio <= 0) {
            //只绘制默认颜色的圈
            defaultPaint.setColor(context.getResources().getColor(circleDefaultColor));
            canvas.drawArc(new RectF(0,0,mWidth, mHeight), 0, 360, true, defaultPaint);
        } else if(colorOneRatio <= 0 && colorTwoRatio > 0) {
            //只绘制第二个颜色的圈
            defaultPaint.setColor(context.getResources().getColor(circleColorTwo));
            canvas.drawArc(new RectF(0,0,mWidth, mHeight), 0, 360, true, defaultPaint);
        } else if (colorOneRatio > 0 && colorTwoRatio <= 0) {
            defaultPaint.setColor(context.getResources().getColor(circleColorOne));
            canvas.drawArc(new RectF(0,0,mWidth, mHeight), 0, 360, true, defaultPaint);

        } else {
            // Shares become degrees: 7.5 gives 270 and 2.5 gives 90.
            float angle = colorOneRatio / 10f * 360f;
            float angle1 = colorTwoRatio / 10f * 360f;

            //绘制第二个圆弧
            defaultPaint.setColor(context.getResources().getColor(circleColorTwo));
            // The second color starts 5 degrees past twelve o'clock and gives up those 5 degrees:
            // with 90 degrees it sweeps from -85 to 0.
            canvas.drawArc(new RectF(0,0,mWidth, mHeight), -90 + intervalAngle, angle1 - intervalAngle, true, defaultPaint);

            //绘制第一个圆弧
            defaultPaint.setColor(context.getResources().getColor(circleColorOne));
            // The first color follows after another 5 degree gap: with 270 degrees it sweeps from
            // 5 to 270, ending at twelve o'clock, so the background shows through two 5 degree
            // gaps.
            canvas.drawArc(new RectF(0,0,mWidth, mHeight), -90 + angle1 + intervalAngle, angle - intervalAngle, true, defaultPaint);

        }

        //绘制内部圆
        defaultPaint.setColor(context.getResources().getColor(backgroundColor));
        // A background-colored disc inset by the ring thickness, leaving only a circleWidth wide
        // band of the wedges visible.
        canvas.drawArc(new RectF(circleWidth,circleWidth,mWidth - circleWidth, mHeight - circleWidth), 0, 360, true, defaultPaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon recycled at the last detach is decoded again, so a reattached view draws.
        if (centerIcon == null) {
            centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.calorie_center_icon);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Recycles whatever bitmap is current, including one passed to setCenterIcon, so the view
        // takes ownership of that bitmap. After reattaching, the default icon is shown until
        // setCenterIcon is called again.
        centerIcon.recycle();
        centerIcon = null;

        super.onDetachedFromWindow();
    }
}
