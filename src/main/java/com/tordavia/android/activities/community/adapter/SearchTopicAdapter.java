/*
 * Binds topic search results into rows showing the topic image, name, description and its visit
 * and join counts. Tapping a row opens TopicDetailListActivity with the topic id. When the host is
 * TopicSearchModeActivity, the first match of its search key in the description is drawn in the
 * highlight color.
 */
package com.tordavia.android.activities.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.community.TopicDetailListActivity;
import com.tordavia.android.activities.community.TopicSearchModeActivity;
import com.tordavia.android.model.Topic;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class SearchTopicAdapter extends LoadMoreBaseAdapter {

	public SearchTopicAdapter(Activity activity, List<Topic> list) {
		super(activity, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getContentView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a view tagged with this adapter's ViewHolder is reused. Anything else is inflated
		// fresh from layout_search_topic, so a foreign tag is never cast.
		if (view == null || !(view.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_topic, null);
			holder.icon = (ImageView) view.findViewById(R.id.search_topic_image);
			holder.title = (TextView) view.findViewById(R.id.search_topic_title);
			holder.content = (TextView) view.findViewById(R.id.search_topic_content);
			holder.visitCount = (TextView) view.findViewById(R.id.search_topic_visit_count);
			holder.joinCount = (TextView) view.findViewById(R.id.search_topic_join_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The topic is final so the row listener, set again on each bind, opens the topic shown
		// now and not one from an earlier bind.
		final Topic topic = (Topic) mList.get(position);
		view.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, TopicDetailListActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", topic.getTopicId());
            mActivity.startActivity(intent);
        });
		((BaseApplication) mActivity.getApplication()).getAppComponent()
				.imageLoader()
				.loadImage(mActivity,
						GlideImageConfig
								.builder()
								.url(topic.getImgs())
								.imageView(holder.icon)
								.errorPic(R.drawable.default_topic_image_middle)
								.build());
		holder.title.setText(topic.getTopicname());
		// The plain description is set first, so it stays whenever the highlight below does not
		// apply or finds no match.
		holder.content.setText(topic.getDescribe());

		if (mActivity instanceof TopicSearchModeActivity
				&& !TextUtils.isEmpty(topic.getDescribe())) {
			String searchKey = ((TopicSearchModeActivity) mActivity)
					.getSearchKey();
			SpannableStringBuilder content = new SpannableStringBuilder(
					topic.getDescribe());
			// An index of -1 leaves the plain text in place. Otherwise the span runs from index to
			// index plus the key length, exclusive at both edges. For example, an index of 4 with
			// a 3-character key colors characters 4 to 6.
			int index = CommonUtils.indexOfIgnoreCase(topic.getDescribe(), searchKey);
			if (index > -1) {
				content.setSpan(new ForegroundColorSpan(Color.parseColor("#3ea4de")), index,
						index + searchKey.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.content.setText(content);
			}
		}
		holder.visitCount.setText(String.valueOf(topic.getVisitCount()));
		holder.joinCount.setText(String.valueOf(topic.getJoinCount()));

		return view;
	}

	/**
	 * Cached child views of one row, stored in the view tag.
	 */
	public class ViewHolder {
		public TextView content;
		public ImageView icon;
		public TextView title;
		public TextView visitCount;
		public TextView joinCount;
	}
}
