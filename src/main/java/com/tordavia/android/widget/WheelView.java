/*
 * Puts one TextView per row into a vertical LinearLayout inside the ScrollView and pads the list
 * with offset blank rows at each end, so the first and last items can reach the middle. Once a row
 * height is measured, the view is exactly 2*offset+1 rows high. The selected row follows the
 * scroll position: onScrollChanged recolors while moving, and after the finger lifts the settle
 * runnable polls until scrolling stops, snaps to the nearest row and reports it. setOffset and
 * setTextSize should come before setItems, which builds the padding rows from the offset it finds.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: offset rows are shown above and below the selected one, scrolling snaps to
 * a row, and the selected row is drawn dark. Indexes given to the listener count the offset blank
 * rows in front of the items (the first item is index offset); setSeletion takes an item index.
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Index in items with the blank rows counted; it starts at offset, the first real item.
     */
    private int selectedIndex = 1;
    /**
     * Pixel height of one row; it is 0 until measureRows has measured a row, and scroll math is
     * skipped while it is 0.
     */
    private int itemHeight;
    private float textSize = 18;
    private OnWheelViewListener listener;

    private final Runnable settle = new Runnable() {
        // Scroll position seen on the previous run, or -1 when idle. The first run after
        // scheduling therefore always reschedules.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Scrolling continues after the touch ends during a fling, so check again in 50 ms.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (itemHeight == 0) {
                return;
            }
            // Nearest row: with itemHeight 40, y 130 gives 3.25, which rounds to 3, so the view
            // snaps to 120 and selects items[3 + offset].
            int index = Math.round(y / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index + offset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setTextSize(float sp) {
        textSize = sp;
        // Applies the new size to rows already built; rows made later by setItems read textSize.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        measureRows();
    }

    public void setItems(List<String> list) {
        items.clear();
        // With offset 1 and items A and B, the list becomes "", A, B, "".
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setSingleLine(true);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Padding of 12 dp at the sides and 6 dp at the top and bottom, in pixels.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            container.addView(row);
        }
        measureRows();
        // Keeps the previous item index, or the first item; the index is kept as it is, so it
        // should still fit the new list.
        setSeletion(Math.max(selectedIndex - offset, 0));
    }

    /** The items without the blank rows. */
    public List<String> getItems() {
        // A live view over items, not a copy. Fewer than 2*offset entries means setItems has not
        // run, and an empty list is returned.
        return items.size() < 2 * offset ? new ArrayList<String>() : items.subList(offset, items.size() - offset);
    }

    private void measureRows() {
        if (container.getChildCount() == 0) {
            return;
        }
        TextView first = (TextView) container.getChildAt(0);
        // Measured without constraints to get the row's natural height, text plus padding, before
        // layout. The first row stands for all, since every row gets the same text size and
        // padding.
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = first.getMeasuredHeight();
        // For example, 40 px rows with offset 2 make the wheel 200 px high.
        setMinimumHeight(itemHeight * (offset * 2 + 1));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces exactly 2*offset+1 rows whatever the parent offers, so the middle row is the
            // selected one.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Selects the item at position (an index of the items, without the blank rows). */
    public void setSeletion(int position) {
        final int p = position;
        // Item 0 is stored as row offset.
        selectedIndex = p + offset;
        refreshColors();
        // Scrolling p rows down leaves offset rows above item p, which puts it in the middle row.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, p * itemHeight);
            }
        });
    }

    /** Index of the selected item among the items (without the blank rows). */
    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        // Blank rows give an empty string, and so does an index past the end.
        return selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps to the real items: with offset 2 and 5 entries (one real item), only index 2 is
        // possible.
        selectedIndex = Math.max(offset, Math.min(index, items.size() - offset - 1));
        refreshColors();
        if (listener != null) {
            // Reports the index with the blank rows counted, unlike getSeletedIndex; LoopView
            // subtracts the offset itself.
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // Uses the same rounding as the snap, so the dark row follows the finger. The listener
            // is not told until settle runs.
            selectedIndex = Math.round(t / (float) itemHeight) + offset;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a lift or a cancel starts settle, and removing it first keeps a single poll loop
        // running.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Slower flings so that the wheel doesn't fly past many rows.
        super.fling(velocityY / 3);
    }
}
