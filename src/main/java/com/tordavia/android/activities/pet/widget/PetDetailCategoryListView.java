/*
 * Lists the category rows and acts as the PetDetailCategoryFilter for an index bar. It does not
 * scroll or move its pinned header and preview itself: it hands child tops, header offsets,
 * preview y and preview text to an OnIndexChangeListener, which does the placing. The adapter must
 * implement IPinnedHeader, because configureHeaderView reads header states from it. The header,
 * index bar and preview views are attached from outside. The preview must be set before any
 * index-bar touch, since showPreview and onIndexBarTouch change its visibility. onMeasure makes
 * the list as tall as all its rows, and the code relies on that wherever a list position is used
 * as a child index.
 */
package com.tordavia.android.activities.pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tordavia.android.activities.base.widget.IndexBarView;
import com.tordavia.android.activities.base.widget.impl.IPinnedHeader;
import com.tordavia.android.activities.base.widget.impl.PetDetailCategoryFilter;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * A List View which can have a pinned Header. A list which can have optional indexbar and filter preview
 */
public class PetDetailCategoryListView extends ListView implements
        PetDetailCategoryFilter {
    /*索引罩框是否可见*/
    boolean IS_PREVIEW_TEXT_VISIBLE;
    /*索引条是否可见*/
    boolean IS_INDEX_BAR_VIEW_VISIBLE = true;
    View mPreviewTextView;
    View mHeaderView;
    View mIndexBarView;
    int mPreviewTextViewWidth;
    int mPreviewTextViewHeight;
    /*置顶view宽*/
    int mHeaderViewWidth;
    /*置顶view高*/
    int mHeaderViewHeight;
    int mIndexBarViewHeight;
    int mIndexBarViewWidth;
    int mIndexBarViewMargin;
    boolean mHeaderViewVisible;
    /*罩框是否是显示*/
    private boolean isPreviewShowing = true;
    IPinnedHeader mAdapter;
    float msideIndexY;
    private OnIndexChangeListener onIndexChangeListener;
    Context mContext;

    public PetDetailCategoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public PetDetailCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PetDetailCategoryListView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cast throws ClassCastException for an adapter that is not an IPinnedHeader; a null
        // adapter passes the cast.
        this.mAdapter = (IPinnedHeader) adapter;
        super.setAdapter(adapter);
    }

    /**
     * To set pinned header to the list
     *
     * @param pinnedHeaderView
     */
    public void setPinnedHeaderView(View pinnedHeaderView) {
        mHeaderView = pinnedHeaderView;
    }

    /**
     * Along with the bar, the index_bar_view_margin dimension is read and stored as whole pixels.
     */
    public void setIndexBarView(View indexBarView) {
        mIndexBarViewMargin = (int) mContext.getResources().getDimension(R.dimen.index_bar_view_margin);
        mIndexBarView = indexBarView;
    }

    public void setPreviewView(View previewView) {
        mPreviewTextView = previewView;
    }

    /** To set sizes for the content views */
    public void setParams(int previewTextViewWidth, int previewTextViewHeight,
                          int headerViewHeight) {
        TordaviaLog.d("mPreviewTextViewWidth:" + previewTextViewWidth + ",mPreviewTextViewHeight:"
                + previewTextViewHeight + ",mHeaderViewHeight:" + headerViewHeight);
        mPreviewTextViewWidth = previewTextViewWidth;
        mPreviewTextViewHeight = previewTextViewHeight;
        mHeaderViewHeight = headerViewHeight;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST, the
        // list measures to the full height of its rows, so every row is laid out as a child, and
        // getChildAt(position) depends on that.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // The pinned header takes the list's full measured width.
        mHeaderViewWidth = getMeasuredWidth();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void showIndexBarView() {
        IS_INDEX_BAR_VIEW_VISIBLE = true;
    }

    public void hideIndexBarView() {
        IS_INDEX_BAR_VIEW_VISIBLE = false;
    }

    private void showPreviewTextView() {
        // Before the preview is shown, the listener gets the y of the last pick so it can move the
        // preview there.
        if (null != this.onIndexChangeListener)
            this.onIndexChangeListener.onPreViewLayout(msideIndexY);
        mPreviewTextView.setVisibility(View.VISIBLE);
    }

    private void hidePreviewTextView() {
        mPreviewTextView.setVisibility(View.GONE);
    }

    /**
     * Uses the adapter's pinned header state to hide, fix or push up the pinned header.
     *
     * @param position
     */
    public void configureHeaderView(int position, int touchY) {
        /* 如果置顶条为空，他就啥都不干，以免出现bug*/
        if (mHeaderView == null) {
            return;
        }

        int state = 0;
        if (mAdapter != null)
            state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case 0:
                mHeaderViewVisible = false;
                mHeaderView.setVisibility(View.GONE);
                break;
            case 1:
                /*如果置顶条不在顶部，就把它放回顶部*/
                if (mHeaderView.getTop() != 0) {
                    // The header is laid out again only if it has moved away from the top.
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                /*重新设置参数，见回调*/
                if (mAdapter != null)
                    mAdapter.configurePinnedHeader(mHeaderView, position);
                mHeaderView.setVisibility(View.VISIBLE);
                mHeaderViewVisible = true;
                break;
            case 2:
                // position is used as a child index here. Example: a row bottom of 120 with touchY
                // 60 gives 60; with a header height of 80, y = −20, so the header is shifted up
                // 20. A bottom of 100 gives y = 0.
                View firstView = getChildAt(position);
                /*此bottom就是真实的bottom */
                int bottom = firstView.getBottom() - touchY;
                int headerHeight = mHeaderView.getMeasuredHeight();
                int y;
                if (bottom <= headerHeight) {
                    /*
                     * Push it up
                     */
                    y = (bottom - headerHeight);
                } else {
                    y = 0;
                }
                if (null != this.onIndexChangeListener)
                    this.onIndexChangeListener.onHeadViewLayout(y);
                if (mAdapter != null)
                    mAdapter.configurePinnedHeader(mHeaderView, position);
                mHeaderView.setVisibility(View.VISIBLE);
                mHeaderViewVisible = true;
                break;
        }
    }

    /**
     * 点击索引条时显示或隐藏预览罩框
     *
     * @param event
     * @param visible
     */
    @Override
    public void onIndexBarTouch(MotionEvent event, boolean visible) {
        /** 如果索引条可见
         1. 点击位置不在上下留白区域内，显示预览
         2. 其他则不显示 */
        if (visible) {
            // Only an IndexBarView supplies a top padding. PetDetailCategoryIndexBarView extends
            // View directly, so with that bar the padding is 0.
            int paddingTopHeight = (mIndexBarView instanceof IndexBarView) ?
                    (int) ((IndexBarView) mIndexBarView).getPaddingTopHeight() : 0;
            // The preview shows only while the touch is inside the padded band. With a padding of
            // 40 and a bar bottom of 600, that is 40 < y < 560.
            if (event.getY() > paddingTopHeight && event.getY() < mIndexBarView.getBottom() - paddingTopHeight) {
                showPreviewTextView();
            } else {
                hidePreviewTextView();
            }
        } else {
            hidePreviewTextView();
        }
    }

    @Override
    public void filterList(float sideIndexY, int position, String previewText) {
        TordaviaLog.d("filterList,msideIndexY:+" + sideIndexY + "position:" + position + ",preview_text:" + previewText);
        // Kept for showPreviewTextView, which passes it to the listener.
        msideIndexY = sideIndexY;
        if (null != this.onIndexChangeListener)
            this.onIndexChangeListener.onPreViewTextChange(previewText);
        // position is again used as a child index; a position with no child gives null here, and
        // getTop then throws.
        View childView = getChildAt(position);
        if (null != this.onIndexChangeListener)
            this.onIndexChangeListener.onViewScroll(childView.getTop());
    }

    @Override
    public void showPreview(boolean showing) {
        // The preview is always hidden here, whatever the flag. On a down event the index bar
        // calls onIndexBarTouch right after this, and that call shows the preview again when the
        // touch is inside the padded band.
        isPreviewShowing = showing;
        hidePreviewTextView();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    /**
     * Receives every position this list works out, because the placing of the header, the preview
     * and the scroll happens in the listener.
     */
    public interface OnIndexChangeListener {
        void onHeadViewLayout(int y);

        void onPreViewLayout(float sideIndexY);

        void onPreViewTextChange(String previewText);

        void onViewScroll(int top);
    }
}
