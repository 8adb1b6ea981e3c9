/*
 * SeekBar that draws white square markers at time positions taken from a list of VoicePointInfo,
 * underneath the normal track and thumb. setDotList supplies the points, the time span, the marker
 * half-size and the time offset, then triggers a redraw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.tordavia.android.activities.device.mode.VoicePointInfo;

import java.util.ArrayList;
import java.util.List;

public class ToiletSeekBar extends AppCompatSeekBar {

    private List<VoicePointInfo> timePoints = new ArrayList<>();
    private int square;
    private Paint timePointPaint;
    /**
     * Time span mapped onto the padded width. It is separate from the SeekBar's own getMax.
     */
    private int max = 100;
    private int eventStartTime;
    public ToiletSeekBar(@NonNull Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public ToiletSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        init();
    }

    private void init() {
        timePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePointPaint.setColor(Color.WHITE);
        timePointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        float width = getWidth() - paddingStart - paddingEnd;
        // Vertical center of the padded area, used as the markers' center line.
        float height = ((getHeight() - paddingTop - paddingBottom)) / 2f + paddingTop;

        for (VoicePointInfo point : timePoints) {
            // Position = left padding + width × (start − eventStartTime) / max, computed in float.
            // For example, paddingStart 20, width 300, max 100, eventStartTime 10 and start 50
            // give 20 + 300 × 40 / 100 = 140. Points at or past the right edge are skipped. Points
            // before eventStartTime land left of the padding and are still drawn.
            float startIndex = paddingStart + width * (point.getStart()-eventStartTime) / max;
            if(startIndex >= paddingStart + width){
                continue;
            }
            // square is half of a marker's side, so each marker is 2 × square wide and tall.
            canvas.drawRect(startIndex - square, height-square,startIndex + square, height+square, timePointPaint);

        }
        // The markers are drawn before super.onDraw, so the track and thumb are painted over them.
        super.onDraw(canvas);
    }

    public void setDotList(List<VoicePointInfo> timePoints, int max, int square, int eventStartTime) {
        this.timePoints = timePoints;
        this.max = max;
        this.square = square;
        this.eventStartTime = eventStartTime;
        invalidate();
    }
}
