/*
 * Base for outgoing chat message rows: a shared frame with an avatar, an optional time label and a
 * send-status icon, plus a ViewStub that each subclass fills in initContent. The constructor calls
 * initContent once, after finding the frame's views. fitEvents sends avatar taps to the personal
 * page of the adapter's chatFrom user. It routes status-icon taps to the activity when the
 * activity listens for clicks. fitDatas loads the avatar, decides whether to show the time and
 * shows the message's send status.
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

public abstract class ChatTypeOutBaseRender extends ChatTypeBaseRender{

    public RelativeLayout contentView;
    public ImageView chatAvatar;
    public ViewStub chatContent;
    public TextView chatTime;
    public ImageView chatState;

    public ChatTypeOutBaseRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
        contentView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adapter_chat_out_base, null);
        chatTime = (TextView) contentView.findViewById(R.id.chat_time);
        chatAvatar = (ImageView) contentView.findViewById(R.id.chat_avatar);
        chatContent = (ViewStub) contentView.findViewById(R.id.chat_content);
        chatState = (ImageView) contentView.findViewById(R.id.chat_state);

        // Subclasses inflate their content here. Because this runs inside the super constructor,
        // subclass field initializers run afterwards.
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
                entryPersonalPage(chatAdapter.getChatFrom());
            }
        });

        // Status-icon taps are forwarded only when the activity implements View.OnClickListener.
        // Otherwise the icon has no listener.
        if (activity instanceof View.OnClickListener) {
            chatState.setOnClickListener((View.OnClickListener) activity);
        }

    }

    @Override
    public void fitDatas(int position) {
        // The avatar always comes from the adapter's chatFrom user, not from the message. Gender 1
        // picks the _m default header and any other value picks the _f one. Corners are rounded
        // with a 5dp radius converted to pixels.
        ChatMsg chatMsg = chatAdapter.getItem(position);
        ((BaseApplication) (CommonUtils.getAppContext())).getAppComponent().imageLoader()
                .loadImage(CommonUtils.getAppContext(),
                        GlideImageConfig.builder()
                                .url(chatAdapter.getChatFrom().getAvatar())
                                .imageView(chatAvatar)
                                .errorPic((chatAdapter.getChatFrom().getGender()==1)? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                                .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 5)))
                                .build());
        // The timestamp is formatted and shown only when checkTimeVisibilityForPosition returns
        // true. Hidden labels use GONE, so they take no space.
        if (checkTimeVisibilityForPosition(position)) {
            chatTime.setText(CommonUtils.getChatTimeFromString(activity, chatMsg.getTimestamp()));
            chatTime.setVisibility(View.VISIBLE);
        } else {
            chatTime.setVisibility(View.GONE);
        }

        // The tag always holds the current position, so the activity can find which message to
        // resend. Only failed messages leave the status icon clickable.
        chatState.setTag(position);
        switch(chatMsg.getStatus()){
            // send failed
            case 1:
                chatState.setClickable(true);
                chatState.setImageResource(R.drawable.icon_status_fail);
                break;
            // sending
            case 2:
                chatState.setClickable(false);
                chatState.setImageResource(R.drawable.icon_status_sending);
                break;
            // Any status other than 1 or 2 clears the icon with a null bitmap and makes it
            // unclickable, so a reused row drops an earlier fail or sending icon.
            default:
                chatState.setClickable(false);
                chatState.setImageBitmap(null);
                break;
        }
    }
}
