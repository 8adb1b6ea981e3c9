package com.tordavia.android.activities.community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tordavia.android.activities.community.adapter.SearchTopicAdapter;
import com.tordavia.android.model.Topic;

/**
 * Topic search that picks a topic for a post: the chosen topic is returned as EXTRA_TOPIC with
 * RESULT_OK instead of opening its page.
 */
public class TopicSearchActivity extends TopicSearchModeActivity {

	@Override
	public void initAdapter() {
		mListAdapter = new SearchTopicAdapter(this, null) {
			@Override
			public View getContentView(int position, View view, ViewGroup parent) {
				View row = super.getContentView(position, view, parent);
				// the row's own tap opens the topic's page: here it picks the topic
				row.setOnClickListener(v -> onItemClick(null, v, position, position));
				return row;
			}
		};
		mListView.setAdapter((SearchTopicAdapter) mListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListAdapter != null && position < mListAdapter.getCount() && mListAdapter.getItem(position) instanceof Topic) {
			Intent data = new Intent();
			data.putExtra("com.tordavia.android.EXTRA_TOPIC", (Topic) mListAdapter.getItem(position));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
