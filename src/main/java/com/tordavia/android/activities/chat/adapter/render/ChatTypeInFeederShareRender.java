/*
 * Renders an incoming feeder share card and opens the shared device's home screen when it is
 * tapped. initContent inflates the card layout and caches its three views. fitDatas shows the
 * message text and a caption built from the payload's ownerNick, then stores the row position as
 * the card's tag. The click listener set in fitEvents reads that tag back, parses the same payload
 * again and starts FeederHomeActivity for its deviceId. fitDatas must therefore have run on the
 * card before it is tapped.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeInFeederShareRender extends ChatTypeInBaseRender {

    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;
    public ChatTypeInFeederShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_feeder_share);
        chatContent.inflate();
        // These lookups come after inflate() so that the views from the inflated layout can be
        // found.
        feederShareView = (View) contentView.findViewById(R.id.chat_content_id);
        chatFeederShareMsg = (TextView) contentView.findViewById(R.id.share_msg);
        chatFeederName = (TextView) contentView.findViewById(R.id.feeder_name);

    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        feederShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag holds the adapter position written in fitDatas. A recycled card
                    // therefore resolves to the message it currently shows, not the one it was
                    // first bound to.
                    int position = (int) v.getTag();
                    ChatMsg msg = chatAdapter.getItem(position);
                    JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
                    String deviceId = JSONUtils.getValue(json, "deviceId");
                    // A null or empty deviceId makes the tap do nothing. Otherwise the string must
                    // be a decimal number, because Long.valueOf turns it into the id passed to the
                    // activity. Only JSONException is caught around this.
                    if (deviceId != null && !deviceId.isEmpty()) {
                        FeederUtils.startActivityForFeederSharedDeviceid(activity, FeederHomeActivity.class, Long.valueOf(deviceId));
                        Map<String, String> param = new HashMap<>();
                        param.put("type", "api.feeder.share");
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
        chatFeederShareMsg.setText(msg.getMsg());
        try {
            JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
            String ownerNick = JSONUtils.getValue(json, "ownerNick");
            // ownerNick fills the placeholder in the Feeder_share_message_format string.
            chatFeederName.setText(activity.getString(R.string.Feeder_share_message_format, ownerNick));
            // This tag is written only when the payload parses without a JSONException. The click
            // listener relies on it to find the message.
            feederShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
