/*
 * Base for incoming chat rows. The constructor inflates a shared row layout holding a time label,
 * an avatar and a ViewStub, then calls initContent so a subclass can fill the stub with its own
 * content layout. fitDatas shows or hides the time header for a position and loads the chat
 * partner's avatar. fitEvents makes the avatar open the partner's personal page. The share
 * renderers here extend both methods and call super first.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * @Description 收到消息基类
 */
public abstract class ChatTypeInBaseRender extends ChatTypeBaseRender {
    public TextView chatTime;// 聊天时间
    public ImageView chatAvatar;// 聊天头像
    public ViewStub chatContent;// 聊天内容视图
    public RelativeLayout contentView;
    /**
     * Holds the same Activity as the base class field of the same name. Code in this class and its
     * subclasses reads this one.
     */
    public Activity activity;

    public ChatTypeInBaseRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
        this.activity = activity;
        // getConvertView returns this same view, so each renderer owns exactly one row view.
        contentView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adapter_chat_in_base, null);
        chatTime = (TextView) contentView.findViewById(R.id.chat_time);
        chatAvatar = (ImageView) contentView.findViewById(R.id.chat_avatar);
        chatContent = (ViewStub) contentView.findViewById(R.id.chat_content);
        // This is called while the subclass is still being constructed. Subclass fields assigned
        // in initContent must not also have initializers, or those initializers would run
        // afterwards and overwrite the values.
        initContent();
    }

    public abstract void initContent();

    @Override
    public View getConvertView() {
        return contentView;
    }

    @Override
    public void fitEvents() {

        chatAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page is always for the adapter's chat partner, not for a specific message's
                // sender.
                entryPersonalPage(chatAdapter.getChatTo());
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        ChatMsg chatMsg = chatAdapter.getItem(position);

        if (checkTimeVisibilityForPosition(position)) {
            chatTime.setText(CommonUtils.getChatTimeFromString(activity, chatMsg
                    .getTimestamp()));
            chatTime.setVisibility(View.VISIBLE);
        } else {
            chatTime.setVisibility(View.GONE);
        }
        // A partner whose id is "doctor" gets a fixed drawable. Any other partner's avatar URL is
        // loaded with corners rounded by 5 dp. If loading fails, it falls back to the male default
        // image when gender is 1 and the female default otherwise.
        if ("doctor".equals(chatAdapter.getChatTo().getId())) {
            chatAvatar.setImageResource(R.drawable.icon_manage_doctor);
        }else {
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder().url(chatAdapter.getChatTo().getAvatar())
                    .imageView(chatAvatar)
                    .errorPic(chatAdapter.getChatTo().getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                    .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 5.0f)))
                    .build());
        }
    }
}
