/*
 * Renders an incoming mate share card and starts the in-call screen for the shared device when it
 * is tapped. initContent inflates the card layout and caches its views. fitDatas sets the message
 * text, formats a caption from the payload's ownerNick, and tags the card with its row position.
 * The click listener set in fitEvents uses that position to fetch the message again, parse its
 * payload and pass the deviceId string to HsConsts.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeInMateShareRender extends ChatTypeInBaseRender {

    public View mateShareView;
    public TextView chatMateShareMsg;
    public TextView chatMateName;
    public ChatTypeInMateShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_mate_share);
        chatContent.inflate();
        // These lookups follow inflate() so that the inflated layout's views can be found.
        mateShareView = (View) contentView.findViewById(R.id.chat_content_id);
        chatMateShareMsg = (TextView) contentView.findViewById(R.id.share_msg);
        chatMateName = (TextView) contentView.findViewById(R.id.mate_name);

    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        mateShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is the tag written in fitDatas, so a recycled card acts on the
                    // message it currently displays.
                    int position = (int) v.getTag();
                    ChatMsg msg = chatAdapter.getItem(position);
                    JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
                    String deviceId = JSONUtils.getValue(json, "deviceId");
                    // An empty or null deviceId makes the tap do nothing. Unlike the numeric
                    // device flows, the id is passed on as a string without conversion.
                    if (deviceId != null && !deviceId.isEmpty()) {
                        HsConsts.startInCallActivityForDeviceid(activity, deviceId);
                        Map<String, String> param = new HashMap<>();
                        param.put("type", "api.mate.share");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        chatMateShareMsg.setText(msg.getMsg());
        try {
            JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
            String ownerNick = JSONUtils.getValue(json, "ownerNick");
            // ownerNick is substituted into the Mate_share_message_format string.
            chatMateName.setText(activity.getString(R.string.Mate_share_message_format, ownerNick));
            // The tag is written only after the payload has parsed. The click listener depends on
            // this position.
            mateShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
