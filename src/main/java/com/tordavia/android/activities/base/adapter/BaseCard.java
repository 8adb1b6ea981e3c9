package com.tordavia.android.activities.base.adapter;

import java.io.Serializable;

/**
 * An item of a card list; its view type picks the row layout and holder.
 */
public class BaseCard implements Serializable {
	protected int viewType;

	public BaseCard(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
