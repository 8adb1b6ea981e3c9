package com.tordavia.android.activities.base.adapter.helper;

/**
 * Implemented by the list adapter; SimpleItemTouchHelperCallback forwards drag moves and swipe
 * dismissals here.
 */
public interface ItemTouchHelperAdapter {

	/**
	 * Called when an item has been dismissed by a swipe.
	 * 
	 * @param position
	 *            The position of the item dismissed.
	 */
	void onItemDismiss(int position);

	/**
	 * Called when an item has been moved.
	 * 
	 * @param fromPosition
	 *            The old position of the item.
	 * @param toPosition
	 *            The new position of the item.
	 * @return True if the item was moved to the new adapter position.
	 */
	boolean onItemMove(int fromPosition, int toPosition);
}
