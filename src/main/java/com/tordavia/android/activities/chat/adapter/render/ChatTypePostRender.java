package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.oversea.R;

/**
 * A notice about one of the user's posts (a mention, a comment or reply, a favor), shown with the
 * post's preview like ChatTypeNotifyPostRender; the icon tells the kind.
 */
public class ChatTypePostRender extends ChatTypeNotifyPostRender {

    public ChatTypePostRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        if ("api.post.favor".equals(msg.getPayloadType())) {
            notifyImg.setImageResource(R.drawable.icon_favor_true);
        } else {
            notifyImg.setImageResource(R.drawable.icon_push_post);
        }
    }
}
