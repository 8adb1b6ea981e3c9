/*
 * Draws a vertical index bar of section labels and turns touches on it into section picks that it
 * reports to a PetDetailCategoryFilter. setData must run first, because it supplies the labels,
 * the paint and the filter that both drawing and touch handling use. onDraw splits the height
 * inside the margins into 27 equal rows and centres the block of used rows, which leaves
 * mItemHeight and mPaddingTopHeight set. filterListItem then reads those two values to map a touch
 * y back to a row. onTouchEvent drives the filter through a gesture: a pick plus preview on down,
 * more picks on move, and hiding the preview on up or cancel.
 */
package com.tordavia.android.activities.pet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordavia.android.activities.base.widget.impl.PetDetailCategoryFilter;
import com.tordavia.oversea.R;

import java.util.List;

public class PetDetailCategoryIndexBarView extends View {

    List<String> mListItems;
    /**
     * Each entry is a position into mListItems, not a label; getSectionText turns a position into
     * the text to draw.
     */
    public List<Integer> mListSections;
    PetDetailCategoryFilter mIndexBarFilter;

    float mIndexbarMargin;
   /* 索引条目行高 */
   private float mItemHeight;
    Paint mIndexPaint;
    float msideIndexY;
    boolean mIsIndexing = false;
    /**
     * Row of the current pick, or -1 once the gesture has ended.
     */
    int mCurrentSectionPosition = -1;
    /* 索引区域上端空出的距离 */
    private float mPaddingTopHeight;
    /* 索引条按 27 行平分高度 */
    int zimuSize = 27;

    Context mContext;



    public PetDetailCategoryIndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public PetDetailCategoryIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PetDetailCategoryIndexBarView(Context context) {
        super(context);
        mContext = context;
    }

    public void setData(PetDetailCategoryListView filter, List<String> listItems, List<Integer> listSections) {
        setData(filter, listItems, listSections, R.color.blue);
    }
    /**
     * blackId is a color resource id, resolved here into the paint color; the margin and text size
     * come from dimension resources.
     */
    public void setData(PetDetailCategoryListView filter, List<String> listItems, List<Integer> listSections, int blackId) {
        mListItems = listItems;
        mListSections = listSections;
        mIndexBarFilter = filter;
        mIndexbarMargin = mContext.getResources().getDimension(R.dimen.index_bar_view_margin);

        mIndexPaint = new Paint();
        mIndexPaint.setColor(mContext.getResources().getColor(blackId));
        mIndexPaint.setAntiAlias(true);
        mIndexPaint.setTextSize(mContext.getResources().getDimension(R.dimen.index_bar_view_text_size));
    }

    public float getPaddingTopHeight() {
        return mPaddingTopHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With fewer than two sections nothing is drawn, and mItemHeight and mPaddingTopHeight
        // keep their earlier values (0 before the first draw), so touches then hit no row.
        if (mListSections != null && mListSections.size() > 1) {
            float measuredHeight = getMeasuredHeight() - mIndexbarMargin * 2;
            // The row height does not depend on the section count. With a measured height of 600
            // and a margin of 10, each row is 580 / 27 ≈ 21.5.
            mItemHeight = measuredHeight / zimuSize;
            //进行方块上下的收尾工作
            float heightTem = getMeasuredHeight() - mIndexbarMargin * 2 - mItemHeight * mListSections.size();
            // Half the unused height goes above the rows, so the block sits centred. With 5 rows
            // of 21.5: (580 − 107.4) / 2 ≈ 236.3.
            mPaddingTopHeight = heightTem / 2;

    /* 文字在条目内垂直居中的偏移 */
            float sectionHeight = (mItemHeight - (mIndexPaint.descent() - mIndexPaint.ascent())) / 2;
            for (int i = 0; i < mListSections.size(); i++) {
                float paddingLeft = (getMeasuredWidth() - mIndexPaint.measureText(getSectionText(mListSections.get(i)))) / 2;
                // Each label is centred across the width; its baseline is the row top (margin +
                // top padding + i rows) plus the centring offset plus the paint descent.
                canvas.drawText(getSectionText(mListSections.get(i)), paddingLeft, mItemHeight*i + mPaddingTopHeight+mIndexbarMargin+sectionHeight + mIndexPaint.descent(), mIndexPaint);
            }
        }
        super.onDraw(canvas);
    }

    public String getSectionText(int position) {
        return mListItems.get(position);
    }

    /**
     * x is checked only against the left edge, while y must fall within the view's top and
     * measured height.
     */
    public boolean contains(float x, float y) {
        return x >= getLeft() && y >= getTop() && y <= getTop() + getMeasuredHeight();
    }

    public void filterListItem(float y) {
        msideIndexY = y;
        // Without sections only the raw y is recorded.
        if (mListSections == null)
            return;
        // The margin is taken off the touch y below, so the first section starts at the top
        // padding.
        float fristSectionTop = mPaddingTopHeight;
        float viewLength = mPaddingTopHeight + mItemHeight * mListSections.size();
        float filterListItemY = msideIndexY - mIndexbarMargin;
        // Touches in the blank padding above or below the rows are ignored, so the previous pick
        // stays in force.
        if (filterListItemY >= fristSectionTop && filterListItemY < viewLength) {
            // The divisor reduces to mItemHeight, so this is the row under the finger. With first
            // top 176.3, row 20.7 and a touch at 260, (240 - 176.3) / 20.7 gives row 3.
            mCurrentSectionPosition = (int) ((filterListItemY - fristSectionTop) / ((viewLength - fristSectionTop) / mListSections.size()));
            if (mCurrentSectionPosition >= 0 && mCurrentSectionPosition < mListSections.size()) {
                // The raw touch y, not the margin-adjusted one, goes to the filter along with the
                // item position and its label.
                int position = mListSections.get(mCurrentSectionPosition);
                String preview_text = mListItems.get(position);
                mIndexBarFilter.filterList(msideIndexY, position, preview_text);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /* When index is touched*/
                mIsIndexing = true;
                // The pick is made before showPreview and onIndexBarTouch, so the filter already
                // has the new y and label when it shows the preview.
                filterListItem(event.getY());
                mIndexBarFilter.showPreview(true);
                mIndexBarFilter.onIndexBarTouch(event, true);
                // Returning true claims the gesture, so the later move and up events come to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
            /* When touch moves over the items, update list below accordingly */
                if (mIsIndexing) {
                    filterListItem(event.getY());
                    mIndexBarFilter.onIndexBarTouch(event, true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When touch ends remove the preview and filler
                if (mIsIndexing) {
                    mIsIndexing = false;
                    mCurrentSectionPosition = -1;
                    mIndexBarFilter.showPreview(false);
                    mIndexBarFilter.onIndexBarTouch(event, false);
                    return true;
                }
                break;
            default:
                break;
        }
        // Unhandled events return false, so they pass on to other views.
        return false;
    }
}
