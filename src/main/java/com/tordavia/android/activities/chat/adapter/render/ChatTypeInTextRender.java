/*
 * Renders an incoming text message. A long press on its container asks ChatActivity to show a copy
 * menu for the message text. fitDatas tags the container with the row position, sets the text and
 * then runs checkSpannableText on it. The long-click handler reads that tag to find the message.
 * The isDefault flag, fixed at construction, chooses whether a null message shows the
 * Hint_unknown_message string or is passed to setText as it is.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.chat.ChatActivity;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.TextViewFixTouchConsume;
import com.tordavia.oversea.R;

public class ChatTypeInTextRender extends ChatTypeInBaseRender {

    public TextViewFixTouchConsume chatText;
    public ChatTypeInTextRender (Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
        // The two-argument constructor is equivalent to passing isDefault as false.
        this.isDefault = false;
    }

    public boolean isDefault;
    public ChatTypeInTextRender(Activity activity, ChatAdapter chatAdapter, boolean isDefault) {
        super(activity, chatAdapter);
        this.isDefault = isDefault;
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_text);
        chatContent.inflate();
        chatText = (TextViewFixTouchConsume) contentView.findViewById(R.id.chat_msg);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        // Long clicks are turned off on the text view itself, so the long press is handled by the
        // container listener below.
        chatText.setLongClickable(false);
        contentView.findViewById(R.id.chat_content_id).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (activity instanceof ChatActivity) {
                    // The position is the tag set on the container in fitDatas, so a recycled row
                    // copies the text it currently shows.
                    int position = (int) v.getTag();
                    ((ChatActivity) activity).showCopyMenu(chatAdapter.getItem(position).getMsg());
                }
                // Returning true consumes the long press even when the activity is not a
                // ChatActivity and no menu is shown.
                return true;
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        contentView.findViewById(R.id.chat_content_id).setTag(position);
        // With isDefault set, a null message shows the unknown-message hint. Without it, the
        // message is passed to setText unchanged.
        if(isDefault) {
            if(msg.getMsg() != null) {
                chatText.setText(msg.getMsg());
            }else {
                chatText.setText(R.string.Hint_unknown_message);
            }
        }else {
            chatText.setText(msg.getMsg());
        }
        // This runs after setText so it works on the text just bound, using black as the colour
        // argument.
        chatText.checkSpannableText(chatText, CommonUtils.getColorById(R.color.black), true);
    }
}
