/*
 * Callback contract for long presses on a recycler item at a position, returning a boolean.
 */
package com.tordavia.android.activities.base.adapter.helper;

import android.view.View;

public interface IRecyclerItemLongClickListener {

    boolean onItemLongClick(View view, int position);
}
