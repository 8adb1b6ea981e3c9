/*
 * Keeps its own copy of the dot list and the selected index. initDotViewList replaces the list and
 * resets the selection to the first dot, and changeDot moves it. Both invalidate, so onDraw
 * repaints the row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DotInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A centred row of dots, one per page (e.g. the pictures of a toilet record): each dot in its
 * own colour, the current one in its selected colour and larger (DotInfo holds colour resources).
 */
public class DotListView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DotInfo> dots = new ArrayList<>();
    private final float radius;
    private final float gap;
    private int selected;

    public DotListView(Context context) {
        this(context, null);
    }

    public DotListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp and the gap 6 dp, fixed at construction; at density 2 that is 6 px
        // and 12 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void initDotViewList(List<DotInfo> list) {
        dots.clear();
        if (list != null) {
            dots.addAll(list);
        }
        selected = 0;
        invalidate();
    }

    /**
     * position is not range-checked; an index outside the list leaves no dot highlighted.
     */
    public void changeDot(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dots.isEmpty()) {
            return;
        }
        // The row width counts every diameter plus the gaps between dots, e.g. three dots of 6 px
        // radius with 12 px gaps give 36 + 24 = 60 px. x then starts at the first dot's centre.
        float width = dots.size() * 2 * radius + (dots.size() - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < dots.size(); i++) {
            DotInfo dot = dots.get(i);
            boolean current = i == selected;
            paint.setColor(ContextCompat.getColor(getContext(), current ? dot.getSelectColor() : dot.getDotColor()));
            canvas.drawCircle(x, y, current ? radius * 1.4f : radius, paint);
            x += 2 * radius + gap;
        }
    }
}
