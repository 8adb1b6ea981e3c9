/*
 * Binds a list of Topic items into rows showing the topic image, name, description and visit and
 * join counts, with no click handling of its own. It extends the typed LoadMoreBaseAdapter<Topic>,
 * so getItem returns a Topic without a cast. Rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.tordavia.android.activities.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.model.Topic;
import com.tordavia.oversea.R;

import java.util.List;

public class TopicsListAdapter extends LoadMoreBaseAdapter<Topic> {

    public TopicsListAdapter(Activity activity, List<Topic> list) {
		super(activity, list);
		this.mList = list;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getContentView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A view without this adapter's ViewHolder tag is inflated fresh from adapter_topic_list
		// instead of being cast.
		if (view == null || !(view.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_topic_list, null);
			holder.icon = (ImageView) view.findViewById(R.id.topic_image);
			holder.title = (TextView) view.findViewById(R.id.topic_title);
			holder.content = (TextView) view.findViewById(R.id.topic_content);
			holder.visitCount = (TextView) view.findViewById(R.id.topic_visit_count);
			holder.joinCount = (TextView) view.findViewById(R.id.topic_join_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The topic image falls back to default_topic_image_middle when it cannot be loaded. The
		// counts are shown as plain decimal strings.
		final Topic topic = getItem(position);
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
		holder.content.setText(topic.getDescribe());
		holder.visitCount.setText(String.valueOf(topic.getVisitCount()));
		holder.joinCount.setText(String.valueOf(topic.getJoinCount()));

		return view;
	}

	/**
	 * Cached child views of one row, stored in the view tag.
	 */
	public class ViewHolder {
		public TextView	content;
		public ImageView	icon;
		public TextView	title;
		public TextView	visitCount;
		public TextView	joinCount;
	}
}
