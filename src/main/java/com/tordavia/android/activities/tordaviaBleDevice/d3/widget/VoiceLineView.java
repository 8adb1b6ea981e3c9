package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Shows the loudness of the sound being recorded as vertical bars, mirrored about the middle
 * line; each new volume enters on the right and the older bars move left.
 */
public class VoiceLineView extends View {
    /**
     * The loudest volume (decibels) drawn at full height.
     */
    private static final int MAX_VOLUME = 100;
    private final LinkedList<Integer> volumes = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barGap = 2 * density;
        paint.setColor(0xff21c67d);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(barWidth);
    }

    /**
     * Adds a volume (0 to 100 decibels; others are clamped) and redraws. Safe from any thread.
     */
    public void setVolume(int volume) {
        synchronized (volumes) {
            volumes.addLast(Math.max(0, Math.min(MAX_VOLUME, volume)));
            int max = maxBars();
            while (max > 0 && volumes.size() > max) {
                volumes.removeFirst();
            }
        }
        postInvalidate();
    }

    /**
     * Sets the bar colour (a colour value, not a resource id) and redraws.
     */
    public void setVoiceLineColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }

    /**
     * Drops all bars.
     */
    public void clearRect() {
        synchronized (volumes) {
            volumes.clear();
        }
        postInvalidate();
    }

    private int maxBars() {
        return (int) (getWidth() / (barWidth + barGap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float x = getWidth() - barWidth / 2;
        synchronized (volumes) {
            for (int i = volumes.size() - 1; i >= 0 && x > 0; i--) {
                float half = Math.max(barWidth / 2, middle * volumes.get(i) / MAX_VOLUME);
                canvas.drawLine(x, middle - half, x, middle + half, paint);
                x -= barWidth + barGap;
            }
        }
    }
}
