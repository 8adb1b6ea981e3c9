package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.oversea.R;

/**
 * A reminder notice (api.schedule.upcoming / expired); a tap opens it through the base row.
 */
public class ChatTypeNotifyScheduleRender extends ChatTypeNotifyBaseRender {

    public ChatTypeNotifyScheduleRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        // The base leaves the icon of these types as the row last showed it.
        notifyImg.setImageResource(R.drawable.icon_push_remind);
    }
}
