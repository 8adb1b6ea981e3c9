package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemLongClickListener;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;

/**
 * Holder of a row that can be dragged: a click on the row goes to the click listener with the
 * row's position, a long press to the long-click listener, and a drag is shown by lifting the row
 * (scaled up, a little transparent) and reported through onDragStateChanged.
 */
public abstract class BaseTouchViewHolder<T> extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
	protected Activity mActivity;
	protected IRecyclerItemClickListener mItemClickListener;
	protected IRecyclerItemLongClickListener mItemLongClickListener;

	public BaseTouchViewHolder(Activity activity, View itemView) {
		this(activity, itemView, null, null);
	}

	public BaseTouchViewHolder(Activity activity, View itemView, IRecyclerItemClickListener itemClickListener) {
		this(activity, itemView, itemClickListener, null);
	}

	public BaseTouchViewHolder(Activity activity, View itemView, IRecyclerItemClickListener itemClickListener,
			IRecyclerItemLongClickListener itemLongClickListener) {
		super(itemView);
		mActivity = activity;
		mItemClickListener = itemClickListener;
		mItemLongClickListener = itemLongClickListener;
		if (itemClickListener != null) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getAdapterPosition() != RecyclerView.NO_POSITION) {
						mItemClickListener.onItemClick(v, getAdapterPosition());
					}
				}
			});
		}
		if (itemLongClickListener != null) {
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return getAdapterPosition() != RecyclerView.NO_POSITION
							&& mItemLongClickListener.onItemLongClick(v, getAdapterPosition());
				}
			});
		}
	}

	/** Fills the row with item. */
	public abstract void updateData(T item);

	@Override
	public void onItemSelected() {
		itemView.setScaleX(1.05f);
		itemView.setScaleY(1.05f);
		itemView.setAlpha(0.9f);
		if (mItemClickListener != null) {
			mItemClickListener.onDragStateChanged(true);
		}
	}

	@Override
	public void onItemClear() {
		itemView.setScaleX(1f);
		itemView.setScaleY(1f);
		itemView.setAlpha(1f);
		if (mItemClickListener != null) {
			mItemClickListener.onDragStateChanged(false);
		}
	}
}
