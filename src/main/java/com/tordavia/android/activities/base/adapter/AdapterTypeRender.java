package com.tordavia.android.activities.base.adapter;

import android.view.View;

/**
 * One kind of row of a LoadMoreTypeAdapter: it makes the row view once, wires its events once,
 * and fills it for each position it is shown at.
 */
public interface AdapterTypeRender {

	View getConvertView();

	void fitEvents();

	void fitDatas(int position);
}
