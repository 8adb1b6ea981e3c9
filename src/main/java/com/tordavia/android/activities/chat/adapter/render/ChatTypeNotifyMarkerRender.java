package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.oversea.R;

/**
 * A walk marker notice (api.go.mark); a tap opens it through the base row.
 */
public class ChatTypeNotifyMarkerRender extends ChatTypeNotifyBaseRender {

    public ChatTypeNotifyMarkerRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        // The base leaves the icon of these types as the row last showed it.
        notifyImg.setImageResource(R.drawable.icon_push_go_marker);
    }
}
