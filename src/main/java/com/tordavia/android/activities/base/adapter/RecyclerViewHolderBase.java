package com.tordavia.android.activities.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder of a row view.
 */
public class RecyclerViewHolderBase extends RecyclerView.ViewHolder {

	public RecyclerViewHolderBase(View itemView) {
		super(itemView);
	}
}
