/*
 * Draws a centred row of DEFAULT_PRO_NUM rounded bars, filled to a fractional rate that setProTime
 * gets from WalkDogUtils.calculateRate. Colours and sizes come from XML attributes, or from dp
 * defaults converted to pixels. onSizeChanged places the row's top-left corner. onDraw fills the
 * whole bars, draws the partial bar with alpha scaled by the fraction, and draws the remaining
 * bars in the back colour.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.utils.WalkDogUtils;
import com.tordavia.oversea.R;

public class WalkDogProgress extends View {

    private final String DEFAULT_FILLCOLOR = "#35b18d";
    private final String DEFAULT_BACKCOLOR = "#e5e5e5";
    private final int DEFAULT_WIDTH = 15;
    private final int DEFAULT_HEIGHT = 40;
    private final int DEFAULT_SPACE = 10;
    /**
     * Bar count, used both for centring and for the drawing loop.
     */
    final int DEFAULT_PRO_NUM = 5;

    private Paint paint;

    private int fillColor;
    private int backColor;
    private float space;
    private float proWidth;
    private float proHeight;
    private float proLeft;
    private float proTop;

    /**
     * Shown until setProTime is first called: three full bars and a faint fourth.
     */
    private float proRate = 3.2f;

    /**
     * The only constructor; a null attrs gives all the defaults.
     */
    public WalkDogProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalkDogProgress);
            fillColor = typedArray.getColor(R.styleable.WalkDogProgress_proColor, Color.parseColor(DEFAULT_FILLCOLOR));
            backColor = typedArray.getColor(R.styleable.WalkDogProgress_proBackColor, Color.parseColor(DEFAULT_BACKCOLOR));
            space = typedArray.getDimension(R.styleable.WalkDogProgress_proSpace, DeviceUtils.dpToPixel(context, DEFAULT_SPACE));
            proWidth = typedArray.getDimension(R.styleable.WalkDogProgress_proWidth, DeviceUtils.dpToPixel(context, DEFAULT_WIDTH));
            proHeight = typedArray.getDimension(R.styleable.WalkDogProgress_proHeight, DeviceUtils.dpToPixel(context, DEFAULT_HEIGHT));
            typedArray.recycle();
        }else{
            fillColor = Color.parseColor(DEFAULT_FILLCOLOR);
            backColor = Color.parseColor(DEFAULT_BACKCOLOR);
            space = DeviceUtils.dpToPixel(context, DEFAULT_SPACE);
            proWidth = DeviceUtils.dpToPixel(context, DEFAULT_WIDTH);
            proHeight = DeviceUtils.dpToPixel(context, DEFAULT_HEIGHT);
        }
        paint = new Paint();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        proTop = (getHeight() - proHeight) / 2;
        // Centres the whole row. Example in pixels: width 300, bar 15, space 10 give 5*15 + 4*10 =
        // 115, so left is (300-115)/2 = 92.5.
        proLeft = (getWidth() - proWidth * DEFAULT_PRO_NUM - space * (DEFAULT_PRO_NUM - 1)) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //剩余5条
        if(proRate <= 0 && proRate >= DEFAULT_PRO_NUM) {
            if(proRate <= 0)
                paint.setColor(backColor);
            if(proRate >= DEFAULT_PRO_NUM)
                paint.setColor(fillColor);
            for (int i = 0; i < 5; i++) {
                drawProgress(canvas, proLeft + proWidth * i + space * i, proTop,
                        proLeft + proWidth * (i + 1) + space * i, proTop + proHeight);
            }
            return;
        }

        for(int i = 0; i < DEFAULT_PRO_NUM; i++){
            // w is the integer part and f the fraction. Example with 3.2: bars 0 to 2 are filled,
            // bar 3 is partial with f 0.2, and bar 4 uses the back colour. A rate of 5 or more
            // fills all five, since no index equals w.
            int w = (int)proRate;
            float f = proRate - w;

            if(i < w){
                paint.setColor(fillColor);
                drawProgress(canvas, proLeft + proWidth * i + space * i, proTop,
                        proLeft + proWidth * (i + 1) + space * i, proTop + proHeight);
            }
            if(i == w){
                // Below 0.6 the back colour is drawn under the translucent fill; from 0.6 up the
                // fill is drawn alone. Example: f 0.2 gives alpha 51 over grey, f 0.8 gives alpha
                // 204.
                if(f < 0.6){
                    paint.setColor(backColor);
                    drawProgress(canvas, proLeft + proWidth * i + space * i, proTop,
                            proLeft + proWidth * (i + 1) + space * i, proTop + proHeight);
                }
                paint.setColor(fillColor);
                paint.setAlpha((int)(f * 255));
                drawProgress(canvas, proLeft + proWidth * i + space * i, proTop,
                        proLeft + proWidth * (i + 1) + space * i, proTop + proHeight);
                paint.setAlpha(255);
            }
            if(i > w){
                paint.setColor(backColor);
                drawProgress(canvas, proLeft + proWidth * i + space * i, proTop,
                        proLeft + proWidth * (i + 1) + space * i, proTop + proHeight);
            }

        }
    }

    private void drawProgress(Canvas canvas, float left, float top, float right, float bottom){
        RectF rectF = new RectF(left, top, right, bottom);
        // A corner radius of half the bar width rounds the bar's ends fully.
        canvas.drawRoundRect(rectF, proWidth / 2, proWidth / 2, paint);
    }

    public void setProTime(int time){
        proRate = WalkDogUtils.calculateRate(time);
        // invalidate schedules a redraw with the new rate.
        invalidate();
    }
}
