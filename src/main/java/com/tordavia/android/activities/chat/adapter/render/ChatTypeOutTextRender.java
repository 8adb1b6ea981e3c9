/*
 * Renders an outgoing text bubble. fitDatas sets the text and tags the bubble container with its
 * adapter position. The long-press listener, installed once in fitEvents, reads that tag back to
 * find which message's text to pass to ChatActivity's copy menu.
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

/**
 * Renders an outgoing text message; a long press offers to copy it.
 */
public class ChatTypeOutTextRender extends ChatTypeOutBaseRender {

    public TextViewFixTouchConsume chatText;

    public ChatTypeOutTextRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_out_text);
        chatContent.inflate();
        chatText = (TextViewFixTouchConsume) contentView.findViewById(R.id.chat_msg);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        // The text view is made not long-clickable, so it doesn't handle long presses itself; the
        // container's listener below is the one meant to.
        chatText.setLongClickable(false);
        contentView.findViewById(R.id.chat_content_id).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (activity instanceof ChatActivity) {
                    int position = (int) v.getTag();
                    ((ChatActivity) activity).showCopyMenu(chatAdapter.getItem(position).getMsg());
                }
                // The press is consumed even when the host isn't a ChatActivity, where it then
                // does nothing.
                return true;
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        // This tag is the position the long-press listener reads back.
        contentView.findViewById(R.id.chat_content_id).setTag(position);
        chatText.setText(msg.getMsg());
        // Runs after setText, so it works on the text just set, with white passed as the colour.
        chatText.checkSpannableText(chatText, CommonUtils.getColorById(R.color.white), true);
    }
}
