package com.tordavia.android.activities.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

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

    public void setTitleLineVisibility(int visibility) {
        setDividerLineVisibility(visibility);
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
