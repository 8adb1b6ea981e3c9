/*
 * Shows topic search results in a list and opens a topic's detail screen when a row is tapped.
 * Each search response is parsed into a topic list, and the base list's view state is set to
 * failed, loaded or empty. The stored lastTime value decides whether a response replaces the list
 * or is appended to it.
 */
package com.tordavia.android.activities.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseSearchListActivity;
import com.tordavia.android.activities.community.adapter.SearchTopicAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.TopicsListRsp;
import com.tordavia.android.model.Topic;
import com.tordavia.oversea.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

public class TopicSearchModeActivity extends BaseSearchListActivity {

	@Override
	public void setupViews() {
		super.setupViews();
		setSearchDrawable(R.drawable.search_topic);
		setBackgroudTransparent(255);
		setEditTextHint();
	}

	@Override
	public void initAdapter() {
		mListAdapter = new SearchTopicAdapter(this, null);
		mListView.setAdapter((SearchTopicAdapter)mListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The position is checked against the adapter count so that rows beyond the data, such as
		// a header or footer, do nothing when tapped.
		if (mListAdapter != null && position < mListAdapter.getCount()) {
			Topic topic = (Topic) mListAdapter.getItem(position);
			Intent intent = new Intent(this, TopicDetailListActivity.class);
			intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", topic.getTopicId());
			startActivity(intent);
		}
	}

	@Override
	public String getApiString() {
		return ApiTools.SAMPLE_API_SEARCH_TOPIC;
	}

	public void setEditTextHint() {
		super.setEditTextHint(R.string.Search_topic);
	}

	@Override
	public void loadData(Gson gson, String result) {

		TopicsListRsp topicsListRsp = gson.fromJson(result, TopicsListRsp.class);
		// An error response shows its message. Only a response with no error and a non-null result
		// goes on to the list handling below.
		if (topicsListRsp.getError() != null) {
			showLongToast(topicsListRsp.getError().getMsg(), R.drawable.toast_failed);
			// connection failed
			setViewState(2);

		}
		if (topicsListRsp.getError() == null
				&& topicsListRsp.getResult() != null) {
			// connection succeeded
			setViewState(1);

			// The list counts as empty only on a first page, where lastTime is null. An empty
			// later page falls to the else branch, appends nothing and still updates lastTime.
			if (topicsListRsp.getResult().getList().size() == 0
					&& lastTime == null) {
				// no data
				setViewState(3);
			}else{
				// An empty lastTime marks a fresh search, so the list is replaced. Otherwise the
				// response is a further page and is appended.
				if (isEmpty(lastTime)) {
					mListAdapter.setList(topicsListRsp.getResult().getList());
				} else {
					mListAdapter.addList(topicsListRsp.getResult().getList());
				}
				// The result's last key is kept so that the next response is treated as a
				// continuation.
				lastTime = topicsListRsp.getResult().getLastKey();
			}

		}

	}

	@Override
	public Map<String, String> addExtraParams(Map<String, String> params) {
		return params;
	}


	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

	}

}
