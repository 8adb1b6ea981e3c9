/*
 * Callback contract for tapping a recycler item and for changes in drag state.
 */
package com.tordavia.android.activities.base.adapter.helper;

import android.view.View;

public interface IRecyclerItemClickListener {

	void onDragStateChanged(boolean isDragging);

	void onItemClick(View view, int position);

}
