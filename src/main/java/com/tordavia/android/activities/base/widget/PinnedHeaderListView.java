/*
 * Extends a ListView to keep a header view over the top rows and to host an index bar and a
 * preview that are not its children. It sizes and places the bar in onLayout, draws the bar and
 * the preview itself after the rows in dispatchDraw, and routes each gesture that begins on the
 * bar to the bar's onTouchEvent. As the bar's filter, it jumps the list to the picked section and
 * puts the section's label in the preview.
 */
package com.tordavia.android.activities.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.activities.base.widget.impl.PetDetailCategoryFilter;

/**
 * A list whose section header stays pinned at the top (a view placed over the list, handled by
 * configureHeaderView from the adapter's scroll listener), with an index bar drawn along its
 * right edge and a preview of the picked section's label in its middle. The index bar and the
 * preview are drawn by the list itself and need no parent.
 */
public class PinnedHeaderListView extends ListView implements PetDetailCategoryFilter {

    /**
     * Set only when the adapter implements IPinnedHeader; otherwise configureHeaderView does
     * nothing.
     */
    private IPinnedHeader pinnedAdapter;
    private View headerView;
    private View indexBarView;
    private View previewView;
    private boolean previewVisible;
    private boolean indexBarTouching;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedAdapter = adapter instanceof IPinnedHeader ? (IPinnedHeader) adapter : null;
        super.setAdapter(adapter);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
    }

    public void setIndexBarView(View view) {
        indexBarView = view;
        // The bar's bounds are set in onLayout, so a new bar needs another layout pass.
        requestLayout();
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    /** Shows, hides or pushes up the pinned header for the first visible row (position). */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case 1:
                pinnedAdapter.configurePinnedHeader(headerView, position);
                headerView.setTranslationY(0);
                headerView.setVisibility(VISIBLE);
                break;
            case 2:
                pinnedAdapter.configurePinnedHeader(headerView, position);
                View first = getChildAt(0);
                int bottom = first == null ? 0 : first.getBottom();
                int height = headerView.getHeight();
                // In state 2 the header follows the first row's bottom: a 60 px header over a row
                // ending at 40 px gets a translation of −20, so the next section seems to push it
                // out.
                headerView.setTranslationY(bottom < height ? bottom - height : 0);
                headerView.setVisibility(VISIBLE);
                break;
            default:
                headerView.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indexBarView != null) {
            ViewGroup.LayoutParams lp = indexBarView.getLayoutParams();
            // The width comes from the bar's layout params when positive, else 24 dp (72 px at
            // density 3); the bar spans the full height at the right edge.
            int width = lp != null && lp.width > 0 ? lp.width : (int) (24 * getResources().getDisplayMetrics().density);
            indexBarView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            indexBarView.layout(getWidth() - width, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so that the bar and the preview lie on top of them.
        super.dispatchDraw(canvas);
        if (indexBarView != null && indexBarView.getVisibility() == VISIBLE) {
            canvas.save();
            canvas.translate(indexBarView.getLeft(), indexBarView.getTop());
            indexBarView.draw(canvas);
            canvas.restore();
        }
        if (previewView != null && previewVisible) {
            // Measured and laid out on each frame it shows, since no parent does it; then centred,
            // so a 200×200 preview in a 1080×1920 list is drawn at (440, 860).
            previewView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            int w = previewView.getMeasuredWidth();
            int h = previewView.getMeasuredHeight();
            previewView.layout(0, 0, w, h);
            canvas.save();
            canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
            previewView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (indexBarView != null && indexBarView.getVisibility() == VISIBLE) {
            // Only x is checked because the bar covers the whole height.
            boolean inBar = ev.getX() >= indexBarView.getLeft();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Decided once per gesture, on down: a finger that starts on the bar keeps driving
                // it after sliding off, and one that starts on the rows scrolls the list even when
                // it moves over the bar.
                indexBarTouching = inBar;
            }
            if (indexBarTouching) {
                MotionEvent local = MotionEvent.obtain(ev);
                // The bar reads coordinates relative to itself, so a shifted copy is passed and ev
                // stays unchanged.
                local.offsetLocation(-indexBarView.getLeft(), -indexBarView.getTop());
                indexBarView.onTouchEvent(local);
                local.recycle();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    indexBarTouching = false;
                }
                // Consumes the whole gesture, so the list neither scrolls nor clicks meanwhile.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void filterList(float sideIndexY, int position, String previewText) {
        if (previewView instanceof TextView) {
            ((TextView) previewView).setText(previewText);
        }
        // position counts adapter rows without header views; adding their count selects the right
        // row, so with one header view position 5 becomes 6.
        setSelection(position + getHeaderViewsCount());
    }

    @Override
    public void showPreview(boolean showing) {
        previewVisible = showing;
        invalidate();
    }

    @Override
    public void onIndexBarTouch(MotionEvent event, boolean visible) {
        // Keeps the preview visible while the finger moves and hides it on up or cancel.
        previewVisible = visible;
        invalidate();
    }
}
