package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList for a screen (mActivity). A null list is taken as an empty one.
 */
public abstract class NormalBaseAdapter<T> extends BaseAdapter {
	protected Activity mActivity;
	protected List<T> mList;

	public NormalBaseAdapter(Activity activity, List<T> list) {
		mActivity = activity;
		mList = list != null ? list : new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/** The item at position, or null outside the list. */
	@Override
	public T getItem(int position) {
		return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return mList;
	}

	/** Shows list instead of the current items. */
	public void setList(List<T> list) {
		setList(list, true);
	}

	/** Shows list instead of the current items, redrawing when notify is set. */
	public void setList(List<T> list, boolean notify) {
		mList = list != null ? list : new ArrayList<T>();
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/** Appends list (a next page) to the items. */
	public void addList(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Appends list; hasMore tells a paging adapter whether further pages may follow. */
	public void addList(List<T> list, boolean hasMore) {
		addList(list);
	}

	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}

	/** Index of the last item; -1 when there is none. */
	public int getLastIndex() {
		return mList.size() - 1;
	}
}
