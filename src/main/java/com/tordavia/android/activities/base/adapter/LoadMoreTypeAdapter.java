package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tordavia.oversea.R;

import java.util.List;

/**
 * Paging adapter with several kinds of rows: each kind is an AdapterTypeRender made by
 * getSubAdapterTypeRender and kept on its row view, which also holds the row's position under
 * R.id.ab__id_adapter_item_position. The footer row shows the load-more state as in
 * LoadMoreBaseAdapter (1 loading, 2 failed, 3 more may follow, 4 all loaded).
 */
public abstract class LoadMoreTypeAdapter<T> extends NormalBaseAdapter<T> {

	public interface ILoadMoreRefresh {
		void onRefresh();
	}

	protected int mListPageSize = 20;
	protected int mLoadMoreState = 3;
	protected ILoadMoreRefresh mLoadMoreRefresh;
	private boolean mLoadMoreEnabled = true;

	public LoadMoreTypeAdapter(Activity activity, List<T> list) {
		super(activity, list);
	}

	/** Number of row kinds, the footer not counted. */
	public abstract int getSubViewTypeCount();

	/** Kind of the row at position, from 0 to getSubViewTypeCount() - 1. */
	public abstract int getSubItemViewType(int position);

	/** A new render for the kind of row at position. */
	public abstract AdapterTypeRender getSubAdapterTypeRender(int position);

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

	/** With load-more off there is no footer row and no next page is asked for. */
	public void enableLoadMore(boolean enabled) {
		mLoadMoreEnabled = enabled;
		notifyDataSetChanged();
	}

	public boolean checkStartLoadMore() {
		return mLoadMoreEnabled && mLoadMoreState == 3 && mList.size() > 0;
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

	@Override
	public int getCount() {
		return mList.size() + (mLoadMoreEnabled ? 1 : 0);
	}

	@Override
	public int getViewTypeCount() {
		return getSubViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position < mList.size() ? getSubItemViewType(position) : getSubViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= mList.size()) {
			return LoadMoreBaseAdapter.getLoadMoreView(mActivity, mLoadMoreState, new LoadMoreBaseAdapter.ILoadMoreRefresh() {
				@Override
				public void onRefresh() {
					if (mLoadMoreRefresh != null) {
						mLoadMoreRefresh.onRefresh();
					}
				}
			});
		}
		AdapterTypeRender render = convertView == null ? null
				: (AdapterTypeRender) convertView.getTag(R.id.ab__id_adapter_item_type_render);
		if (render == null) {
			render = getSubAdapterTypeRender(position);
			convertView = render.getConvertView();
			convertView.setTag(R.id.ab__id_adapter_item_type_render, render);
			render.fitEvents();
		}
		convertView.setTag(R.id.ab__id_adapter_item_position, position);
		render.fitDatas(position);
		return convertView;
	}
}
