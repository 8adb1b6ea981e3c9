/*
 * A footer for SwipeRecyclerView's load-more mechanism. It starts hidden, and the library's
 * callbacks switch it between a loading indicator, an error message and a no-more-data state. The
 * listener passed to onWaitToLoadMore is kept so that a click can start another load.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HighLightListLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    private View loadingView;
    private View emptyView;

    public HighLightListLoadMoreView(Context context) {
        super(context);
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);

        // 60dp converted to pixels and rounded to the nearest whole number: at density 2.75 the
        // value is 165.5, which becomes 165.
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5));
        inflate(context, R.layout.adapter_load_more_footview, this);

        loadingView = findViewById(R.id.fullscreen_loading_indicator);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onLoading() {
        this.setVisibility(VISIBLE);

        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // When no more data remains, the footer stays visible with both of its children hidden.
        // Otherwise the footer itself is hidden until the next wait or load.
        if (!hasMore) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            emptyView.setVisibility(GONE);

            TextView view = emptyView.findViewById(R.id.loadmore_text);
            view.setText(getContext().getString(R.string.No_more_data));
        } else {
            setVisibility(GONE);

            loadingView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // Keeps the listener for onClick and shows the footer while it waits.
        this.mLoadMoreListener = loadMoreListener;
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // Shows the empty view with the network-lost message in place of the loading indicator.
        this.setVisibility(VISIBLE);

        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        TextView view = emptyView.findViewById(R.id.loadmore_text);
        view.setText(getContext().getString(R.string.Hint_error_detail_network_lost));
    }


    @Override
    public void onClick(View v) {
        // Does nothing until onWaitToLoadMore has supplied a listener.
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
