package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mItemDataList for a screen (mActivity). A row is made by createView,
 * held by createViewHolder and filled by showData.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Activity mActivity;
	protected List<T> mItemDataList = new ArrayList<>();
	protected IRecyclerItemClickListener mListener;

	public BaseRecyclerAdapter(Activity activity) {
		mActivity = activity;
	}

	public abstract View createView(ViewGroup parent, int viewType);

	public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

	public abstract void showData(RecyclerView.ViewHolder holder, int position, List<T> list);

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createViewHolder(createView(parent, viewType), viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		showData(holder, position, mItemDataList);
	}

	@Override
	public int getItemCount() {
		return mItemDataList == null ? 0 : mItemDataList.size();
	}

	public void setOnItemClickListener(IRecyclerItemClickListener listener) {
		mListener = listener;
	}

	/** The item at position, or null outside the list. */
	public T getItemData(int position) {
		return mItemDataList != null && position >= 0 && position < mItemDataList.size() ? mItemDataList.get(position) : null;
	}

	public List<T> getData() {
		return mItemDataList;
	}

	/** Shows list instead of the current items. */
	public void setData(List<T> list) {
		mItemDataList = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Adds list after the current items. A subclass whose count differs from the items (a
	 * placeholder row for an empty list) has its rows drawn anew.
	 */
	public void append(List<T> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		int start = mItemDataList.size();
		boolean placeholder = getItemCount() != start;
		mItemDataList.addAll(list);
		if (placeholder) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(start, list.size());
		}
	}

	/** Shows a copy of list instead of the current items. */
	public void replace(List<T> list) {
		setData(list == null ? null : new ArrayList<T>(list));
	}

	/** Empties the list. */
	public void removeAll() {
		setData(null);
	}
}
