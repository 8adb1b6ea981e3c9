/*
 * Binds post search results into list rows that show the author's avatar, nick and relative post
 * time, one media preview and the post text. getContentView reuses a row through its ViewHolder
 * tag and reads the PostItem at the position from the inherited mList. It loads images through the
 * application component's image loader and, when the host is PostSearchModeActivity, passes that
 * activity's search key to the content view. entryImageDetail starts the image viewer with a list
 * of image URLs.
 */
package com.tordavia.android.activities.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.community.ImageDetailActivity;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.PostSearchModeActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.TextViewSearchFixTouchConsume;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPostAdapter extends LoadMoreBaseAdapter {

	public SearchPostAdapter(Activity activity, List<PostItem> list) {
		super(activity, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getContentView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// A recycled view is reused only if its tag is this adapter's ViewHolder. A null view, or
		// one with any other tag, gets a fresh layout_search_post inflation, and its child views
		// are looked up once and cached in the tag.
		if (view == null || !(view.getTag() instanceof ViewHolder)) {
			view = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_post, null);
			holder = new ViewHolder();
			holder.imgUserAvatar = (ImageView) view.findViewById(R.id.search_post_avatar);
			holder.tvUserNick = (TextView) view.findViewById(R.id.search_post_nick);
			holder.tvPostTime = (TextView) view.findViewById(R.id.search_post_time);
			holder.imgPost = (ImageView) view.findViewById(R.id.search_post_image);
            holder.imgVideoBtn = (ImageView) view.findViewById(R.id.search_post_video_play_btn);
			holder.tvPostContent = (TextViewSearchFixTouchConsume) view.findViewById(R.id.search_post_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The item is final so the listeners below capture this row's post. The listeners are set
		// again on every bind, so a recycled row never opens the post it showed before.
		final PostItem postItem = (PostItem) mList.get(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PostDetailActivity.class);
				intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", postItem);
				mActivity.startActivity(intent);
				
			}
		});

		((BaseApplication) mActivity.getApplication()).getAppComponent()
				.imageLoader()
				.loadImage(mActivity,
						GlideImageConfig
								.builder()
								.transformation(new GlideRoundTransform(mActivity, (int) DeviceUtils.dpToPixel(mActivity, 5)))
								.url(postItem.getAuthor().getAvatar())
								.imageView(holder.imgUserAvatar)
								.errorPic((postItem.getAuthor().getGender() == 1) ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
								.build());
		// The avatar above is drawn with 5 dp rounded corners, converted to pixels. It falls back
		// to the male default when gender is 1 and to the female default for any other value.
		// Tapping it opens PersonalActivity with the post's author, apart from the row tap that
		// opens the post detail.
		holder.imgUserAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PersonalActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", postItem.getAuthor());
            mActivity.startActivity(intent);
        });
		holder.tvUserNick.setText(postItem.getAuthor().getNick());
		holder.tvPostTime.setText(CommonUtils.getDisplayTimeFromDate(mActivity, postItem.getCreatedAt()));

		// Only one preview is shown: the first image when the list is non-empty, otherwise the
		// video thumbnail with the play button, otherwise nothing. Each branch sets all three
		// visibilities, so a recycled row never keeps the previous post's layout.
		if (postItem.getImages() != null && postItem.getImages().size() > 0) {
			holder.imgPost.setVisibility(View.VISIBLE);
            holder.imgVideoBtn.setVisibility(View.GONE);
            view.findViewById(R.id.search_post_detail).setVisibility(View.VISIBLE);
            ((BaseApplication) mActivity.getApplication()).getAppComponent()
                    .imageLoader()
                    .loadImage(mActivity,
                            GlideImageConfig
                                    .builder()
                                    .url(postItem.getImages().get(0).getUrl())
                                    .imageView(holder.imgPost)
                                    .errorPic(R.drawable.default_image)
                                    .build());
        } else if (postItem.getVideo() != null) {
		    holder.imgPost.setVisibility(View.VISIBLE);
            holder.imgVideoBtn.setVisibility(View.VISIBLE);
            view.findViewById(R.id.search_post_detail).setVisibility(View.VISIBLE);
            ((BaseApplication) mActivity.getApplication()).getAppComponent()
                    .imageLoader()
                    .loadImage(mActivity,
                            GlideImageConfig
                                    .builder()
                                    .url(postItem.getVideo().getThumbnailUrl())
                                    .imageView(holder.imgPost)
                                    .errorPic(R.drawable.default_image)
                                    .build());
        } else {
			holder.imgPost.setVisibility(View.GONE);
            holder.imgVideoBtn.setVisibility(View.GONE);
            view.findViewById(R.id.search_post_detail).setVisibility(View.GONE);
		}

		// A post with no detail gets empty text, so a recycled row does not keep the previous
		// post's content.
		if (postItem.getDetail() != null) {
			
			holder.tvPostContent.setText(postItem.getDetail());
			
			// The search key and highlight color are set only when the host is
			// PostSearchModeActivity.
			if (mActivity instanceof PostSearchModeActivity) {
				String searchKey = ((PostSearchModeActivity) mActivity)
						.getSearchKey();
				holder.tvPostContent.setSearchKey(searchKey);
				holder.tvPostContent.setColor(Color.parseColor("#3ea4de"));
			}
			// checkSpannableText receives the content view itself, the topic text color and false.
			// It runs after the text and key are set, so it works on this post's text.
			holder.tvPostContent.checkSpannableText(
					holder.tvPostContent,
					CommonUtils.getColorById(R.color.topic_text_color), false);
		} else {
			holder.tvPostContent.setText("");
		}
		
		return view;
	}

	/**
	 * Starts ImageDetailActivity with the URLs under IMAGE_LIST_DATA and a start position of 0. It
	 * then swaps the default transition for the img_scale_in entry animation and the slide_none
	 * exit animation.
	 */
	private void entryImageDetail(ArrayList<String> imgs) {
		Intent intent = new Intent(mActivity, ImageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("IMAGE_LIST_DATA", imgs);
		bundle.putInt("IMAGE_LIST_POSITION", 0);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.img_scale_in, R.anim.slide_none);

	}

	/**
	 * Cached child views of one row, stored in the view tag.
	 */
	public static class ViewHolder {
		public ImageView imgUserAvatar;
		public TextView tvUserNick;
		public TextView tvPostTime;
		public ImageView imgPost;
        public ImageView imgVideoBtn;
		public TextViewSearchFixTouchConsume tvPostContent;
	}
}
