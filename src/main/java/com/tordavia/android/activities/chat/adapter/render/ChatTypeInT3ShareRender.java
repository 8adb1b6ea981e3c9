/*
 * Renders an incoming share card for a T3 device and opens T3HomeActivity for the shared device
 * when it is tapped. initContent inflates the card layout and caches the card, message and name
 * views. fitDatas displays the message text and the fixed T3_name_default string, then tags the
 * card with its row position. The click listener from fitEvents turns that tag back into a
 * message, parses its payload and passes the deviceId to BleDeviceUtils. A bind must therefore
 * come before any tap.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeInT3ShareRender extends ChatTypeInBaseRender {

    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;
    public ChatTypeInT3ShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_t3_share);
        chatContent.inflate();
        // The views are looked up after inflate(), because they exist only in the inflated layout.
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
                    // The tag holds the position stored in fitDatas. This keeps a reused card
                    // bound to the message it now shows.
                    int position = (int) v.getTag();
                    ChatMsg msg = chatAdapter.getItem(position);
                    JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
                    String deviceId = JSONUtils.getValue(json, "deviceId");
                    // The tap does nothing for a null or empty deviceId. A non-empty value must be
                    // a decimal long for Long.valueOf, and only JSONException is caught.
                    if (deviceId != null && !deviceId.isEmpty()) {
                        BleDeviceUtils.startActivityForT3SharedDeviceId(activity, T3HomeActivity.class, Long.valueOf(deviceId));
                        Map<String, String> param = new HashMap<>();
                        param.put("type", "api.t3.notification.share");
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

            // The caption is the fixed T3_name_default string and does not depend on the payload.
            chatFeederName.setText(activity.getString(R.string.T3_name_default));
            // The tag is set only if parsing the payload raised no JSONException. The click
            // listener reads it back.
            feederShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
