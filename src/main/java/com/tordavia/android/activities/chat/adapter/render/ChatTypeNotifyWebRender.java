/*
 * Extends the notification row with an optional content image taken from the payload's imgUrl. It
 * also sets the row icon from whether the payload carries a url. The constructor hook inflates
 * this class's layout into the base row's stub. On each bind, the base class fills the shared
 * fields first and this class then replaces the icon.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeNotifyWebRender extends ChatTypeNotifyWebBaseRender {

    public ImageView contentImg;
    public ChatTypeNotifyWebRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initExternalView(){
        super.initExternalView();
        // A ViewStub can be inflated only once, and this holds because the hook runs once per
        // instance from the base constructor.
        layoutContainer.setLayoutResource(R.layout.layout_notify_web);
        layoutContainer.inflate();
        contentImg = (ImageView) contentView.findViewById(R.id.notify_web_img);
    }

    @Override
    public void fitDatas(int position) {

        // Runs first so the icon chosen below replaces whatever the base class picked for the
        // payload type.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);

        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
            String imgUrl = JSONUtils.getValue(jsonObject, "imgUrl");
            // A missing or empty imgUrl hides the image entirely, so a recycled row never shows a
            // previous message's picture.
            if (TextUtils.isEmpty(imgUrl)) {
                contentImg.setVisibility(View.GONE);
            } else {
                contentImg.setVisibility(View.VISIBLE);
                ((BaseApplication) (CommonUtils.getAppContext())).getAppComponent().imageLoader()
                        .loadImage(CommonUtils.getAppContext(),
                                GlideImageConfig.builder()
                                        .url(imgUrl)
                                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                                        .imageView(contentImg)
                                        .errorPic(R.drawable.default_image_middle)
                                        .build());
            }



            String iconName = JSONUtils.getValue(jsonObject, "url");
            // Only the presence of url matters: an empty or absent value gives the default push
            // icon, and anything else gives the web icon.
            if (TextUtils.isEmpty(iconName)) {
                notifyImg.setImageResource(R.drawable.icon_push_default);
                return;
            }
            notifyImg.setImageResource(R.drawable.icon_push_web);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
