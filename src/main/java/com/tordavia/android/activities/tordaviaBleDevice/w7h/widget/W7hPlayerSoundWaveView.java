package com.tordavia.android.activities.tordaviaBleDevice.w7h.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound wave shown over the W7h's live video while the user talks to the pet: bars that rise and
 * fall for as long as the view is shown.
 */
public class W7hPlayerSoundWaveView extends View {

    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;

    public W7hPlayerSoundWaveView(Context context) {
        this(context, null);
    }

    public W7hPlayerSoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (BARS * 2f - 1);
        float t = (System.currentTimeMillis() - startTime) / 150f;
        for (int i = 0; i < BARS; i++) {
            // each bar's height follows the same wave, shifted by its place
            float height = getHeight() * (0.3f + 0.7f * Math.abs((float) Math.sin(t + i * 0.9f)));
            float left = i * 2 * barWidth;
            float top = (getHeight() - height) / 2;
            canvas.drawRoundRect(left, top, left + barWidth, top + height, barWidth / 2, barWidth / 2, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
