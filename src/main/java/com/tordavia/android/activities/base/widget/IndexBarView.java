/*
 * Draws a column of section labels centred vertically and turns touches on it into section picks.
 * setData stores the filter, all labels and, per drawn label, an index into them; onDraw lays the
 * labels out in equal rows and records the blank space above them; pick maps a touch's y back to a
 * row using that same space and row height, then passes the row's list position and label to the
 * filter. onTouchEvent picks on down, again on each move, and on up or cancel tells the filter to
 * hide the preview.
 */
package com.tordavia.android.activities.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tordavia.android.activities.base.widget.impl.PetDetailCategoryFilter;

import java.util.List;

/**
 * A vertical strip of section labels beside a list; touching or sliding over it picks the
 * section under the finger and reports it to the filter (the list).
 */
public class IndexBarView extends View {

    private static final float DEFAULT_TEXT_SP = 11;

    private List<String> listItems;
    private List<Integer> listSections;
    private PetDetailCategoryFilter filter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float paddingTopHeight;
    /**
     * True between a down and its up or cancel, so moves from a gesture that did not start with a
     * down here are ignored.
     */
    private boolean indexing;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PetDetailCategoryFilter filter, List<String> listItems, List<Integer> listSections) {
        setData(filter, listItems, listSections, 0);
    }

    /** listSections holds, per label, its index in listItems; fontSize in sp, 0 for the default. */
    public void setData(PetDetailCategoryFilter filter, List<String> listItems, List<Integer> listSections, int fontSize) {
        this.filter = filter;
        this.listItems = listItems;
        this.listSections = listSections;
        // A size of 0 or less falls back to 11 sp; for example, 11 sp at a scaled density of 3
        // gives 33 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize > 0 ? fontSize : DEFAULT_TEXT_SP,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Blank space above (and below) the labels. */
    public float getPaddingTopHeight() {
        return paddingTopHeight;
    }

    private float itemHeight() {
        // Each row is 1.4 times the font's line spacing; onDraw and pick must use the same value
        // or touches land on the wrong row.
        return paint.getFontSpacing() * 1.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listSections == null || listSections.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        // Centres the rows: a 600 px view with rows of 40 px and 10 sections gives (600 − 400) / 2
        // = 100; when the rows don't fit, the padding is 0 and they start at the top.
        paddingTopHeight = Math.max(0, (getHeight() - itemHeight * listSections.size()) / 2);
        for (int i = 0; i < listSections.size(); i++) {
            // Puts the middle of the text at the middle of row i; ascent is negative, so
            // subtracting it adds the text's height above the baseline.
            float baseline = paddingTopHeight + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(listItems.get(listSections.get(i)), getWidth() / 2f, baseline, paint);
        }
    }

    private void pick(float y) {
        if (listSections == null || listSections.isEmpty() || filter == null) {
            return;
        }
        // Uses the padding from the last onDraw; y = 185 with padding 100 and rows of 40 gives row
        // 2. The cast truncates toward zero, so a y up to one row above the first row (80 gives
        // −0.5) still maps to row 0.
        int index = (int) ((y - paddingTopHeight) / itemHeight());
        if (index >= 0 && index < listSections.size()) {
            int position = listSections.get(index);
            filter.filterList(y, position, listItems.get(position));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (filter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                indexing = true;
                pick(event.getY());
                filter.showPreview(true);
                filter.onIndexBarTouch(event, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (indexing) {
                    pick(event.getY());
                    filter.onIndexBarTouch(event, true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indexing) {
                    indexing = false;
                    filter.showPreview(false);
                    filter.onIndexBarTouch(event, false);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
