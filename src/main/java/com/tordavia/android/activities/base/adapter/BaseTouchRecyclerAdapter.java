package com.tordavia.android.activities.base.adapter;

import android.app.Activity;

import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperAdapter;

import java.util.Collections;

/**
 * BaseRecyclerAdapter whose rows can be dragged to a new place (SimpleItemTouchHelperCallback)
 * or swiped away.
 */
public abstract class BaseTouchRecyclerAdapter<T> extends BaseRecyclerAdapter<T> implements ItemTouchHelperAdapter {

	public BaseTouchRecyclerAdapter(Activity activity) {
		super(activity);
	}

	/** Moves the item step by step to its new place, shifting those in between. */
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		if (fromPosition < 0 || toPosition < 0 || fromPosition >= mItemDataList.size() || toPosition >= mItemDataList.size()) {
			return false;
		}
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(mItemDataList, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(mItemDataList, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemDismiss(int position) {
		if (position >= 0 && position < mItemDataList.size()) {
			mItemDataList.remove(position);
			notifyItemRemoved(position);
		}
	}
}
