/*
 * Shows an outgoing picture message as a square thumbnail with rounded corners, and opens the full
 * picture when it is tapped. initContent fixes the size of the content area once. fitDatas chooses
 * the image source for each bound message and keeps it in imageUrl. The click listener set in
 * fitEvents reads that field, so a tap opens whatever fitDatas bound last to this render.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Renders an outgoing picture: the local file while it is being sent (img), else the uploaded URL
 * in the payload content. A tap opens it full screen.
 */
public class ChatTypeOutImageRender extends ChatTypeOutBaseRender {

    public ImageView chatImage;
    /**
     * Shared by fitDatas and the tap handler; it is null until the first bind.
     */
    public String imageUrl;

    public ChatTypeOutImageRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_out_image);
        chatContent.inflate();
        // Width and height both take chat_image_width, so every picture gets the same square box,
        // whatever its own shape.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatContent.getLayoutParams();
        int width = (int) activity.getResources().getDimension(R.dimen.chat_image_width);
        lp.width = width;
        lp.height = width;
        chatContent.setLayoutParams(lp);
        chatImage = (ImageView) contentView.findViewById(R.id.chat_icon);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryImageDetail(imageUrl);
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        // CommonUtils.isEmpty decides this, so an empty img string falls through to the payload
        // content just as null does.
        imageUrl = !CommonUtils.isEmpty(msg.getImg()) ? msg.getImg() : msg.getPayloadContent();
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig
                        .builder()
                        .url(imageUrl)
                        .imageView(chatImage)
                        .errorPic(R.drawable.default_image)
                        .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 5.0F)))
                        .build());
    }
}
