/*
 * Builds a list screen on BaseActivity: setupViews wires the ListView and a pull-to-refresh frame
 * with a custom header, asks the subclass to assign mListAdapter in initAdapter, registers the
 * adapter's load-more callback and starts in the loading state. When the list comes to rest at its
 * bottom edge and the adapter allows it, the scroll listener sets the adapter's load-more state to
 * 1 and calls onLoadMoreBegin. Subclasses end a pull refresh with refreshComplete. initAdapter
 * must run before checkLoadMoreListener, since the callback is attached only to an adapter already
 * in mListAdapter.
 */
package com.tordavia.android.activities.base;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseListActivity extends BaseActivity implements PtrHandler,
        AdapterView.OnItemClickListener,View.OnClickListener {

    protected ListView mListView;
    protected PtrFrameLayout mPtrFrame;
    protected NormalBaseAdapter mListAdapter;
    protected boolean isMoveToTopEnable = true;
    /**
     * Updated on every scroll event: true once the first visible index is past
     * scrollLimitPosition, for example 13 > 12 is true and 12 is false.
     */
    protected boolean isScrollToTopEnable = false;
    protected int scrollLimitPosition = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews looks up list and rotate_header_list_view_frame, so this layout has to
        // provide both ids.
        setContentView(R.layout.layout_normal_list_new);
    }

    @Override
    public void setupViews() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(1);
        TordaviaHeaderView header = new TordaviaHeaderView(this);
        PtrFrameLayout.LayoutParams rlParams = new PtrFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(rlParams);
        // Header padding of 15dp on top and 10dp below, converted to pixels for this device.
        header.setPadding(0, (int) DeviceUtils.dpToPixel(this, 15),
                0, (int) DeviceUtils.dpToPixel(this, 10));
        // Looked up inside contentView, the content area kept by BaseActivity.
        mPtrFrame = (PtrFrameLayout) contentView.findViewById(R.id.rotate_header_list_view_frame);

        // The header stays visible while refreshing, and registering it as a UI handler lets it
        // follow the pull and refresh stages.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(this);
        // Must precede checkLoadMoreListener, which inspects mListAdapter.
        initAdapter();
        checkLoadMoreListener();
        setStateLoad();
    }

    public abstract void initAdapter();

    /**
     * For positive h the list height becomes the visible frame height minus the title height minus
     * h while shown, else MATCH_PARENT; for example a frame from 0 to 1920, a title of 150 and h
     * 800 give 970. For h <= 0 the base class handles it.
     */
    @Override
    public void onSizeChange(boolean shown, int w, int h) {
        if (h > 0) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int viewHeight = (int) (rect.bottom - rect.top -
                    getResources().getDimension(R.dimen.base_titleheight) - h);
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = shown ? viewHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            mListView.setLayoutParams(params);
            mListView.requestLayout();
        } else {
            super.onSizeChange(shown, w, h);
        }
    }

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            isScrollToTopEnable = firstVisibleItem > scrollLimitPosition;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onListViewScrollStateChanged(view, scrollState);
            // Load more starts only when scrolling has stopped at the bottom edge and the
            // adapter's checkStartLoadMore agrees; the state is set to 1 before onLoadMoreBegin
            // runs.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (CommonUtil.isListViewReachBottomEdge(mListView)) {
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
            // Runs on every scroll state change, not only idle: when a view has focus the
            // auto-height panel is hidden.
            if (getCurrentFocus() != null) {
                autoHeightView.hideAutoView();
            }
        }
    };

    public void onListViewScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
    }

    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // The library's default check lets a pull start only when the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        mPtrFrame.autoRefresh();
    }

    /**
     * 刷新完毕
     */
    public void refreshComplete() {
        mPtrFrame.refreshComplete();
    }

    public void disableRefresh() {
        mPtrFrame.setEnabled(false);
    }

    public abstract void onLoadMoreBegin();

    /**
     * The adapter's own refresh callback sets its state to 1, calls notifyDataSetChanged so the
     * footer is redrawn, then calls onLoadMoreBegin; if a subclass replaces mListAdapter later, it
     * must call this again.
     */
    public void checkLoadMoreListener() {
        if (mListAdapter instanceof LoadMoreBaseAdapter) {
            ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreRefresh(
                    new LoadMoreBaseAdapter.ILoadMoreRefresh() {
                        @Override
                        public void onRefresh() {
                            ((LoadMoreBaseAdapter) mListAdapter).
                                    setLoadMoreState(1);
                            mListAdapter.notifyDataSetChanged();
                            onLoadMoreBegin();
                        }
                    });
        } else if (mListAdapter instanceof LoadMoreTypeAdapter) {
            ((LoadMoreTypeAdapter) mListAdapter).setLoadMoreRefresh(
                    new LoadMoreTypeAdapter.ILoadMoreRefresh() {
                        @Override
                        public void onRefresh() {
                            ((LoadMoreTypeAdapter) mListAdapter).
                                    setLoadMoreState(1);
                            mListAdapter.notifyDataSetChanged();
                            onLoadMoreBegin();
                        }
                    });
        }

    }

    protected static final int MENU_TYPE_IMAGE = 1;
    protected static final int MENU_TYPE_POST = 2;
    protected static final int MENU_TYPE_COMMENT = 3;

    protected int mNetworkState = 0;

    public void setListBackgroundResource(int color) {
        // color is a color resource id, resolved before it is applied.
        mListView.setBackgroundColor(CommonUtils.getColorById(color));
    }

}
