/*
 * Fades each row in over 300 ms, but only the first time its position is bound in increasing
 * order, after the base adapter has filled the row.
 */
package com.tordavia.android.activities.base.adapter;

import android.app.Activity;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerAdapter whose rows fade in the first time each position is shown.
 */
public abstract class BaseAnimaRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
	private static final long FADE_DURATION = 300;
	private int mLastAnimatedPosition = -1;

	public BaseAnimaRecyclerAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// The high-water mark only rises, so rows reached again by scrolling back stay still. For
		// example, after rows 0 to 9 are shown, binding row 5 again does not fade it.
		if (position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(FADE_DURATION);
			holder.itemView.startAnimation(fade);
		}
	}
}
