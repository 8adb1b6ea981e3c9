package com.tordavia.android.activities.community.adapter.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.model.SearchResult;
import com.tordavia.oversea.R;

/**
 * One block of the global search results: a header (kind and total), the rows added by the
 * subclass into mContainer, and a bottom "more" link.
 */
public abstract class GlobalSearchBaseRender implements AdapterTypeRender {

	public Activity mActivity;
	public SearchResult result;
	public View contentView;
	public TextView tvHeader;
	public TextView tvBottom;
	public LinearLayout mContainer;

	@SuppressLint("InflateParams")
	public GlobalSearchBaseRender(Activity mActivity, SearchResult result) {
		this.mActivity = mActivity;
		this.result = result;
		contentView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_global_search_item, null);
		tvHeader = (TextView) contentView.findViewById(R.id.search_header);
		tvBottom = (TextView) contentView.findViewById(R.id.search_bottom);
		mContainer = (LinearLayout) contentView.findViewById(R.id.search_container);
	}

	@Override
	public View getConvertView() {
		return contentView;
	}
}
