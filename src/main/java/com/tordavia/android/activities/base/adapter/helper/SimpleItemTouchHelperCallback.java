/*
 * Configures an ItemTouchHelper so that a long press starts a drag, limited to touchable holders
 * that are not labels, tools or empty-device placeholders. Grid layouts allow drags in all four
 * directions, while other layouts allow vertical drags and also return horizontal swipe flags.
 * Accepted moves and swipe dismissals are forwarded to the ItemTouchHelperAdapter given to the
 * constructor. Holders that implement ItemTouchHelperViewHolder are told when they become active
 * and when they return to idle.
 */
package com.tordavia.android.activities.base.adapter.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.home.adapter.holder.DeviceEmptyViewHolder;
import com.tordavia.android.activities.home.adapter.holder.LabelViewHolder;
import com.tordavia.android.activities.home.adapter.holder.ToolViewHolder;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

	/**
	 * Opacity a view is reset to after a swipe fade, and the value the fade subtracts from.
	 */
	public static final float ALPHA_FULL = 1.0f;

	public final ItemTouchHelperAdapter mAdapter;

	public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// Any draggable item can be picked up by a long press, with no separate drag handle.
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		// Touch swipes stay off even where getMovementFlags returns swipe flags.
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Labels, tools, empty-device placeholders and any holder that is not a
		// BaseTouchViewHolder fall through to zero flags, so they cannot be moved.
		if (viewHolder instanceof BaseTouchViewHolder && !(viewHolder instanceof LabelViewHolder)
		        && !(viewHolder instanceof ToolViewHolder) && !(viewHolder instanceof DeviceEmptyViewHolder)) {
			// A grid reorders across both rows and columns, so all four drag directions are
			// allowed.
			if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
				final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
				        | ItemTouchHelper.RIGHT;
				final int swipeFlags = 0;
				return makeMovementFlags(dragFlags, swipeFlags);
			} else {
				final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
				final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
				return makeMovementFlags(dragFlags, swipeFlags);
			}
		} else {
			final int dragFlags = 0;
			final int swipeFlags = 0;
			return makeMovementFlags(dragFlags, swipeFlags);
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Bit 8 is set in both flags, so their AND is at least 256 and the return false below is
		// not reached. For example, view types 1 and 2 give 257 and 258, whose AND is 256.
		int sourceFlag = source.getItemViewType() | (1 << 8);
		int targetFlag = target.getItemViewType() | (1 << 8);
		if ((sourceFlag & targetFlag) == 0) {
			return false;
		}
		// Only a movable target reports the move to the adapter, but true is returned either way.
		if (target instanceof BaseTouchViewHolder && !(target instanceof LabelViewHolder)
		        && !(target instanceof ToolViewHolder) && !(target instanceof DeviceEmptyViewHolder)) {
			// Notify the adapter of the move
			mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		}
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// Notify the adapter of the dismissal
		mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
	        float dY, int actionState, boolean isCurrentlyActive) {
		// During a swipe, the view fades by the share of its width it has travelled and is shifted
		// by dX itself. For example, dX of -270 on a 1080-wide item gives alpha 0.75.
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			// Fade out the view as it is swiped out of the parent's bounds
			final float alpha = ALPHA_FULL - Math.abs(dX) / (float)viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		} else {
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// We only want the active item to change
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof ItemTouchHelperViewHolder) {
				ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder)viewHolder;
				itemViewHolder.onItemSelected();
			}
		}

		// The superclass is still called for every state change, including idle.
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		// Alpha is restored here because a swipe in onChildDraw leaves it lowered.
		viewHolder.itemView.setAlpha(ALPHA_FULL);

		if (viewHolder instanceof ItemTouchHelperViewHolder) {
			// Tell the view holder it's time to restore the idle state
			ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder)viewHolder;
			itemViewHolder.onItemClear();
		}
	}
}
