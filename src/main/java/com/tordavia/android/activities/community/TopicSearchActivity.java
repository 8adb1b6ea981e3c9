package com.tordavia.android.activities.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordavia.android.model.Topic;

/**
 * Topic search that picks a topic for a post: the chosen topic is returned as EXTRA_TOPIC with
 * RESULT_OK instead of opening its page.
 */
public class TopicSearchActivity extends TopicSearchModeActivity {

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
