package com.tordavia.android.activities.base.adapter;

import android.view.View;

/**
 * Click listener for views inside a reused row: on click it reads the positions that the adapter
 * stored as tags of the row (convertView) under positionIds, and hands them to onClickCallBack.
 */
public abstract class OnConvertViewClickListener implements View.OnClickListener {
	private final View convertView;
	private final int[] positionIds;

	public OnConvertViewClickListener(View convertView, int... positionIds) {
		this.convertView = convertView;
		this.positionIds = positionIds;
	}

	@Override
	public void onClick(View v) {
		int[] positions = new int[positionIds.length];
		for (int i = 0; i < positionIds.length; i++) {
			Object tag = convertView.getTag(positionIds[i]);
			positions[i] = tag instanceof Integer ? (Integer) tag : -1;
		}
		onClickCallBack(v, positions);
	}

	public abstract void onClickCallBack(View view, int... positions);
}
