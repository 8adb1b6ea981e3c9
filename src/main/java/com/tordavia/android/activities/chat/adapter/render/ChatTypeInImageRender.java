/*
 * Renders an incoming image message as a square thumbnail with rounded corners and opens it in
 * detail when tapped. initContent sizes the content area and caches the ImageView. fitDatas stores
 * the payload as imageUrl and loads it through the application's image loader. The click listener
 * from fitEvents passes that stored imageUrl to entryImageDetail.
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

public class ChatTypeInImageRender extends ChatTypeInBaseRender {

    public ImageView chatImage;

    public ChatTypeInImageRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_image);
        chatContent.inflate();
        // The layout params are cast to RelativeLayout.LayoutParams, so chatContent must sit
        // inside a RelativeLayout. getDimension returns pixels as a float and the cast truncates
        // it. For example, 150.6 px becomes 150 for both width and height.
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
                // imageUrl is read when the tap happens. It is the URL from the latest fitDatas on
                // this render, not the one present when the listener was created.
                entryImageDetail(imageUrl);
            }
        });
    }

    public String imageUrl;
    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        // The payload content is used directly as the image URL. default_image shows if loading
        // fails, and the 5 dp corner radius is converted to pixels for the current screen.
        imageUrl = msg.getPayloadContent();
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
