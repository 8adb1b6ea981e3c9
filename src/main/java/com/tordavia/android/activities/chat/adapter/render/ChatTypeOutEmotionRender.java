/*
 * Outgoing chat row that shows an emotion. Its layout goes into the base frame's content stub, and
 * each bind parses the message payload as an Emotion and hands it to EmotionView.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;

import com.google.gson.Gson;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.widget.EmotionView;
import com.tordavia.oversea.R;

public class ChatTypeOutEmotionRender extends ChatTypeOutBaseRender{

    public EmotionView emotionView;
    public String imageUrl;

    public ChatTypeOutEmotionRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent(){
        // Runs from the base constructor once per instance, because a ViewStub can be inflated
        // only once.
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
        // The base binding comes first, so the avatar, time and status are set before the emotion.
        // A new Gson is created on every bind.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);

        Gson gson = new Gson();
        Emotion emotion = gson.fromJson(chatMsg.getPayloadContent(), Emotion.class);
        emotionView.setEmotion(emotion);
    }
}
