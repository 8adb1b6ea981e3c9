package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.oversea.R;

import java.util.List;

/**
 * List adapter that pages: after the rows comes one footer row showing the load-more state.
 * States: 1 loading, 2 failed (a tap on the footer retries through ILoadMoreRefresh), 3 more
 * pages may follow, 4 all loaded. setList and addList set 3 after a full page
 * (mListPageSize rows or more), else 4. With no rows and all loaded, the footer is
 * getEmptyFootView().
 */
public abstract class LoadMoreBaseAdapter<T> extends NormalBaseAdapter<T> {

	public interface ILoadMoreRefresh {
		void onRefresh();
	}

	protected int mListPageSize = 20;
	protected int mLoadMoreState = 3;
	protected ILoadMoreRefresh mLoadMoreRefresh;

	public LoadMoreBaseAdapter(Activity activity, List<T> list) {
		super(activity, list);
	}

	/** The row at position (a position of mList). */
	public abstract View getContentView(int position, View convertView, ViewGroup parent);

	public void setListPageSize(int size) {
		mListPageSize = size;
	}

	public void setLoadMoreState(int state) {
		mLoadMoreState = state;
	}

	public int getLoadMoreState() {
		return mLoadMoreState;
	}

	public void setLoadMoreRefresh(ILoadMoreRefresh refresh) {
		mLoadMoreRefresh = refresh;
	}

	/** Whether reaching the end should load the next page: more may follow and none is loading. */
	public boolean checkStartLoadMore() {
		return mLoadMoreState == 3 && mList.size() > 0;
	}

	@Override
	public void setList(List<T> list, boolean notify) {
		mLoadMoreState = list != null && list.size() >= mListPageSize ? 3 : 4;
		super.setList(list, notify);
	}

	@Override
	public void addList(List<T> list) {
		mLoadMoreState = list != null && list.size() >= mListPageSize ? 3 : 4;
		super.addList(list);
	}

	/** Appends a page whose caller knows whether more follow (3) or all are loaded (4). */
	@Override
	public void addList(List<T> list, boolean hasMore) {
		super.addList(list, hasMore);
		mLoadMoreState = hasMore ? 3 : 4;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < mList.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < mList.size()) {
			return getContentView(position, convertView, parent);
		}
		return getFootView();
	}

	/** The footer row: getEmptyFootView() when there are no rows at all, else the load-more state. */
	public View getFootView() {
		if (mList.isEmpty() && mLoadMoreState == 4) {
			return getEmptyFootView();
		}
		return getLoadMoreView(mActivity, mLoadMoreState, mLoadMoreRefresh);
	}

	/** Footer shown when there are no rows at all: empty by default. */
	public View getEmptyFootView() {
		return new View(mActivity);
	}

	/** The footer row for a load-more state; shared with LoadMoreTypeAdapter. */
	static View getLoadMoreView(Activity activity, int state, final ILoadMoreRefresh refresh) {
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_load_more_footview, null);
		TextView text = view.findViewById(R.id.loadmore_text);
		view.findViewById(R.id.fullscreen_loading_indicator).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		switch (state) {
			case 1:
			case 3:
				text.setText(R.string.Loading);
				break;
			case 2:
				text.setText(R.string.No_content_tap_to_reload);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (refresh != null) {
							refresh.onRefresh();
						}
					}
				});
				break;
			default:
				text.setText(R.string.No_more_data);
				break;
		}
		return view;
	}
}
