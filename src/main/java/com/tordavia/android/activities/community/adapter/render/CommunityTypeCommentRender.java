/*
 * One render per comment row, built by CommunityListAdapter for items that are Comment. The
 * constructor inflates the row and finds its views once. fitDatas fills them for a position;
 * fitEvents adds no handlers.
 */
package com.tordavia.android.activities.community.adapter.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.model.Comment;
import com.tordavia.oversea.R;

/**
 * A comment row of a post's page: the commentor's avatar and "nick: text", or "nick Reply nick:
 * text" for a reply (a big emotion shows its name), as the feed's comment previews read.
 */
public class CommunityTypeCommentRender implements AdapterTypeRender {

    public Activity activity;
    public CommunityListAdapter communityListAdapter;
    public View contentView;
    public ImageView avatar;
    public TextView detail;

    @SuppressLint("InflateParams")
    public CommunityTypeCommentRender(Activity activity, CommunityListAdapter adapter) {
        this.activity = activity;
        this.communityListAdapter = adapter;
        // Inflated without a parent; the list attaches the view.
        contentView = LayoutInflater.from(activity).inflate(R.layout.adapter_post_comment_item, null);
        avatar = (ImageView) contentView.findViewById(R.id.comment_avatar_1);
        detail = (TextView) contentView.findViewById(R.id.comment_detail_1);
    }

    @Override
    public View getConvertView() {
        return contentView;
    }

    @Override
    public void fitEvents() {
    }

    @Override
    public void fitDatas(int position) {
        // The adapter routes only Comment items here, so the cast holds; the commentor must be
        // non-null.
        Comment comment = (Comment) communityListAdapter.getItem(position);
        ((BaseApplication) activity.getApplication()).getAppComponent().imageLoader().loadImage(activity,
                GlideImageConfig.builder()
                        .url(comment.getCommentor().getAvatar())
                        .imageView(avatar)
                        .errorPic(comment.getCommentor().getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                        .transformation(new GlideRoundTransform(activity, (int) DeviceUtils.dpToPixel(activity, 8)))
                        .build());
        // A big emotion's name replaces the comment text.
        String text = comment.getBigEmotion() != null ? comment.getBigEmotion().getName() : comment.getDetail();
        // E.g. commentor A replying to B with "hi" reads "A Reply B: hi"; without replyTo it reads
        // "A: hi".
        detail.setText(comment.getCommentor().getNick()
                + (comment.getReplyTo() != null ? " " + activity.getString(R.string.Reply) + " " + comment.getReplyTo().getNick() : "")
                + ": " + text);
    }
}
