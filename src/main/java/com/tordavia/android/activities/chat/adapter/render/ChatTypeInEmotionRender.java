/*
 * Renders an incoming emotion message. initContent inflates the emotion layout into chatContent
 * and caches the EmotionView. fitDatas runs the base binding first, then turns the message payload
 * into an Emotion and passes it to that view.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;

import com.google.gson.Gson;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.widget.EmotionView;
import com.tordavia.oversea.R;

public class ChatTypeInEmotionRender extends ChatTypeInBaseRender {

    public EmotionView emotionView;
    public ChatTypeInEmotionRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_out_emotion);
        chatContent.inflate();
        emotionView = (EmotionView) contentView.findViewById(R.id.chat_emotion);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        // The payload must be a JSON object that Gson can map onto Emotion. A new Gson instance is
        // built on every bind.
        Emotion emotion = new Gson().fromJson(msg.getPayloadContent(), Emotion.class);
        emotionView.setEmotion(emotion);
    }
}
