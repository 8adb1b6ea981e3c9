package com.tordavia.android.activities.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

/**
 * SpecialStatusBaseActivity (title that fades in over a header) showing a list with load-more at
 * the bottom edge. The list is set up right after the subclass's setupViews: subclasses assign
 * mListAdapter in initAdatper, fetch the next page in onLoadMoreBegin and fade the title with
 * setSpecialTitleViewState from onListViewScroll.
 */
public abstract class SpecialStatusBaseListActivity extends SpecialStatusBaseActivity
        implements AdapterView.OnItemClickListener {

    protected ListView mListView;
    protected NormalBaseAdapter mListAdapter;
    /** The header the subclass puts above the list, over which the title fades in. */
    protected View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.layout_normal_list_new);
        mListView = (ListView) contentView.findViewById(R.id.list);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        if (findViewById(R.id.ib_add) == null) {
            // The publish button floats over the bottom right of the list.
            ImageButton add = new ImageButton(this);
            add.setId(R.id.ib_add);
            add.setImageResource(R.drawable.icon_publish_post_normal);
            add.setBackgroundColor(Color.TRANSPARENT);
            add.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int margin = dip2px(16);
            params.setMargins(margin, margin, margin, margin);
            contentView.addView(add, params);
        }
        initAdatper();
        checkLoadMoreListener();
    }

    public abstract void initAdatper();

    public abstract void onLoadMoreBegin();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && CommonUtil.isListViewReachBottomEdge(mListView)) {
                if (mListAdapter instanceof LoadMoreBaseAdapter
                        && ((LoadMoreBaseAdapter) mListAdapter).checkStartLoadMore()) {
                    ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(1);
                    onLoadMoreBegin();
                } else if (mListAdapter instanceof LoadMoreTypeAdapter
                        && ((LoadMoreTypeAdapter) mListAdapter).checkStartLoadMore()) {
                    ((LoadMoreTypeAdapter) mListAdapter).setLoadMoreState(1);
                    onLoadMoreBegin();
                }
            }
        }
    };

    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** How far the list has scrolled, in pixels (rows above the first visible one taken at its height). */
    public int getScrollY() {
        View first = mListView == null ? null : mListView.getChildAt(0);
        if (first == null) {
            return 0;
        }
        return -first.getTop() + mListView.getFirstVisiblePosition() * first.getHeight();
    }

    /**
     * Title fade by alpha (0 to 255): above 250 the title counts as shown
     * (SPECIAL_VIEW_STATE_GONE of the header), and refreshTitleView runs when that changes.
     */
    public void setSpecialTitleViewState(int alpha) {
        int state = alpha > 250 ? SPECIAL_VIEW_STATE_GONE : SPECIAL_VIEW_STATE_VISIBILITY;
        if (specialViewState != state) {
            specialViewState = state;
            refreshTitleView();
        }
        titleView.setSpecialTitleViewState(alpha);
    }

    /** Shows or hides the publish button (R.id.ib_add). */
    public void setAddIconVisiblility(int visibility) {
        findViewById(R.id.ib_add).setVisibility(visibility);
    }

    public void setTitleLineVisibility(int visibility) {
        titleView.setTitleLineVisibility(visibility);
    }

    /** The retry of a failed page sets state 1 and redraws before calling onLoadMoreBegin. */
    public void checkLoadMoreListener() {
        if (mListAdapter instanceof LoadMoreBaseAdapter) {
            ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreRefresh(new LoadMoreBaseAdapter.ILoadMoreRefresh() {
                @Override
                public void onRefresh() {
                    ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(1);
                    mListAdapter.notifyDataSetChanged();
                    onLoadMoreBegin();
                }
            });
        } else if (mListAdapter instanceof LoadMoreTypeAdapter) {
            ((LoadMoreTypeAdapter) mListAdapter).setLoadMoreRefresh(new LoadMoreTypeAdapter.ILoadMoreRefresh() {
                @Override
                public void onRefresh() {
                    ((LoadMoreTypeAdapter) mListAdapter).setLoadMoreState(1);
                    mListAdapter.notifyDataSetChanged();
                    onLoadMoreBegin();
                }
            });
        }
    }
}
