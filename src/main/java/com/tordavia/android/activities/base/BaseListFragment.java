/*
 * Builds a ListView inside a pull-to-refresh frame and watches its scrolling. The scroll listener
 * keeps isStayOnTop current, then passes each event to overridable hooks. When scrolling stops at
 * the bottom edge it asks the adapter whether to load more. Load-more and its retry work only for
 * LoadMoreBaseAdapter and LoadMoreTypeAdapter; both set state 1 before calling onLoadMoreBegin.
 * mPtrFrame is assigned only in setupViews, so startRefresh, refreshComplete and disableRefresh
 * need setupViews to have run.
 */
package com.tordavia.android.activities.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Fragment form of BaseListActivity: a list with pull-to-refresh and load-more at the bottom
 * edge. Subclasses call super.setupViews first, assign mListAdapter in initAdatper and fetch the
 * next page in onLoadMoreBegin.
 */
public abstract class BaseListFragment extends BaseFragment implements PtrHandler,
        AdapterView.OnItemClickListener {

    /**
     * Null until setupViews runs, which is why moveToTop checks it.
     */
    protected ListView mListView;
    protected PtrFrameLayout mPtrFrame;
    /**
     * Any adapter that is neither load-more type gives a plain list with no paging and no retry.
     */
    protected NormalBaseAdapter mListAdapter;
    /** Whether the list shows its very top (first row, not scrolled into). */
    protected boolean isStayOnTop = true;

    @Override
    public void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.layout_normal_list_new);
        mListView = (ListView) contentView.findViewById(R.id.list);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(1);
        // The header is both the frame's header view and a UI handler, so it receives the frame's
        // pull and refresh callbacks.
        TordaviaHeaderView header = new TordaviaHeaderView(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding of 15 dp above and 10 dp below the header content.
        header.setPadding(0, (int) DeviceUtils.dpToPixel(getActivity(), 15),
                0, (int) DeviceUtils.dpToPixel(getActivity(), 10));
        mPtrFrame = (PtrFrameLayout) contentView.findViewById(R.id.rotate_header_list_view_frame);
        // Keeps the header shown while a refresh is running, until refreshComplete is called.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(this);
        // As in BaseListActivity, the adapter must exist before the retry callback is wired.
        initAdatper();
        checkLoadMoreListener();
        setStateLoad();
    }

    public abstract void initAdatper();

    public abstract void onLoadMoreBegin();

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View first = view.getChildAt(0);
            // True only when row 0 is first and its top has not moved above the list's top
            // padding; for example with 8 px padding, a top at 8 gives true and a top at 3 gives
            // false. An empty list counts as on top.
            isStayOnTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
            // The hook runs after isStayOnTop is updated, so subclasses read the current value.
            onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onListViewScrollStateChanged(view, scrollState);
            // The stop hook runs before the load-more check on the same idle event.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                onListViewScrollStop();
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && CommonUtil.isListViewReachBottomEdge(mListView)) {
                // The adapter's checkStartLoadMore decides whether a page is due. Unlike the retry
                // path, no notifyDataSetChanged is made before onLoadMoreBegin.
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

    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The list has stopped scrolling. */
    public void onListViewScrollStop() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void startRefresh() {
        // Starts the frame's refresh as though the user had pulled.
        mPtrFrame.autoRefresh();
    }

    public void refreshComplete() {
        // Ends the refresh so the kept header can close; call it when the reload finishes.
        mPtrFrame.refreshComplete();
    }

    /** Shows the list from its first row. */
    public void moveToTop() {
        if (mListView != null) {
            // Jumps to row 0 without animation.
            mListView.setSelection(0);
        }
    }

    /** Turns pull-to-refresh off. */
    public void disableRefresh() {
        // Only pulling is turned off; load-more at the bottom edge keeps working.
        mPtrFrame.setEnabled(false);
    }

    /** The retry of a failed page sets state 1 and redraws before calling onLoadMoreBegin. */
    public void checkLoadMoreListener() {
        // Adapters of other types get no retry callback.
        if (mListAdapter instanceof LoadMoreBaseAdapter) {
            ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreRefresh(new LoadMoreBaseAdapter.ILoadMoreRefresh() {
                @Override
                public void onRefresh() {
                    ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(1);
                    // The redraw comes before the request, so the list already shows state 1 while
                    // the page is fetched.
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
