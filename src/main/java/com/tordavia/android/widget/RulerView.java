/*
 * Draws a ruler of 51 white ticks starting at x = 10px. Ticks are width*scale/10 apart; every
 * fifth tick is longer, and every tenth is longest and labelled 0 to 5 in grey. setScale stretches
 * the spacing and redraws.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jess.arms.utils.DeviceUtils;

public class RulerView extends View {

    private Paint rulerPaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * 10dp in pixels, the distance between labelled ticks before scaling.
     */
    private float width = DeviceUtils.dpToPixel(getContext(), 10);
    private float scale = 1;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public RulerView(Context context) {
        super(context);

        rulerPaint.setColor(Color.WHITE);

        textPaint.setColor(Color.LTGRAY);
        textPaint.setTextSize(20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i <= 50; i++) {
            // With width 30px and scale 2, tick 15 lands at 1.5 * 30 * 2 + 10 = 100.
            float x = i / 10f * width * scale + 10;

            float height = 50;
            if (i % 10 == 0) {
                height = 100;
            } else if (i % 5 == 0) {
                height = 70;
            }

            canvas.drawLine(x, 10, x, 10 + height, rulerPaint);

            if (i % 10 == 0) {
                // Label baseline y = 120 sits just below the longest tick, which ends at 110.
                canvas.drawText("" + (i / 10), x, 120, textPaint);
            }
        }
    }

}
