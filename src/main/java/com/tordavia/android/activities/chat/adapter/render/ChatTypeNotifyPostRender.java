/*
 * Base renderer for post-notification rows: it inflates the post preview layout into the notify
 * container and fills in image, video thumbnail and text from the message payload.
 * initExternalView has to run before fitDatas, because fitDatas uses the views it looks up. The
 * payload's "post" value is parsed into a PostItem. Its first image is shown if it has one,
 * otherwise its video thumbnail with the play overlay, otherwise neither. The block subclass calls
 * super.fitDatas first and then replaces the icon and link state.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.widget.TextViewFixTouchConsume;
import com.tordavia.oversea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeNotifyPostRender extends ChatTypeNotifyBaseRender {
    public ImageView post_image;
    public RelativeLayout playLayout;
    public TextViewFixTouchConsume post_content;
    public ChatTypeNotifyPostRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }


    @Override
    public void initExternalView() {
        super.initExternalView();
        // Default icon; the block subclass sets a different one in fitDatas for each payload type.
        notifyImg.setImageResource(R.drawable.icon_push_post);
        layoutContainer.setLayoutResource(R.layout.layout_notify_post);
        layoutContainer.inflate();
        // Looked up only after inflate(), so the inflated preview views can be found beneath it.
        View containerView = contentView.findViewById(R.id.layout_container_id);
        containerView.setBackgroundColor(CommonUtils.getColorById(R.color.notify_gray_bg));
        playLayout = (RelativeLayout) containerView.findViewById(R.id.play_layout);
        post_image = (ImageView)containerView.findViewById(R.id.post_image);
        post_content = (TextViewFixTouchConsume)containerView.findViewById(R.id.post_content);
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);

        try {
            JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
            PostItem postItem = new Gson().fromJson(JSONUtils.getValue(json, "post"), PostItem.class);
            // Images take precedence over video, so a post with both shows only its first image
            // and no play overlay.
            if (postItem.getImages() != null && postItem.getImages().size() > 0) {
                post_image.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                        GlideImageConfig
                                .builder()
                                .url(postItem.getImages().get(0).getUrl())
                                .imageView(post_image)
                                .errorPic(R.drawable.default_image_middle)
                                .build());
            } else if (postItem.getVideo() != null) {
                // The play overlay over the thumbnail marks the preview as a video.
                post_image.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.VISIBLE);
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                        GlideImageConfig
                                .builder()
                                .url(postItem.getVideo().getThumbnailUrl())
                                .imageView(post_image)
                                .errorPic(R.drawable.default_image_middle)
                                .build());
            } else {
                // Both are hidden explicitly so that no visibility from an earlier bind carries
                // over to a post without media.
                playLayout.setVisibility(View.GONE);
                post_image.setVisibility(View.GONE);
            }

            String content = postItem.getDetail();
            if (!CommonUtils.isEmpty(content)) {
                post_content.setText(content);
                post_content.checkSpannableText(post_content, CommonUtils.getColorById(R.color.topic_text_color),false);
            } else {
                // A null or empty detail clears the text rather than leaving earlier content.
                post_content.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the payload fails to parse, the whole preview is blanked.
            playLayout.setVisibility(View.GONE);
            post_image.setVisibility(View.GONE);
            post_content.setText("");
        }
    }


}
