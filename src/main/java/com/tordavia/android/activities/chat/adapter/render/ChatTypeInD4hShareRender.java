/*
 * Renders an incoming chat message that shares a D4h device, and opens that device's home screen
 * with type code 1 when it is tapped. initContent inflates the share layout and keeps its views.
 * fitDatas fills those views for each bound position and stores the position as the tag of the
 * tappable card. The one listener set in fitEvents reads the tag back to find the message, so
 * fitDatas must run before a tap. The device id comes from the message's JSON payload, not from
 * the text on screen.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  设备分享 (D4h): a tap opens the shared device's home screen, type code 1.
 */
public class ChatTypeInD4hShareRender extends ChatTypeInBaseRender {

    /**
     * The tappable share card; its tag holds the adapter position that fitDatas bound last.
     */
    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;

    public ChatTypeInD4hShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        chatContent.setLayoutResource(R.layout.adapter_chat_in_d4_share);
        chatContent.inflate();
        feederShareView = contentView.findViewById(R.id.chat_content_id);
        chatFeederShareMsg = (TextView) contentView.findViewById(R.id.share_msg);
        chatFeederName = (TextView) contentView.findViewById(R.id.feeder_name);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        feederShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The position is read from the tag when tapped, not captured here, so one
                    // listener still serves the row after it is bound to other messages.
                    int position = (int) view.getTag();
                    // The payload is JSON such as {"deviceId":"1024"}; the id is read as a string
                    // and parsed below, so "1024" becomes 1024L.
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatAdapter.getItem(position).getPayloadContent());
                    String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
                    // A missing or empty id makes the tap do nothing.
                    if (deviceId == null || deviceId.isEmpty()) {
                        return;
                    }
                    // A device not yet in the local records is fetched as a shared one first.
                    if (D4shUtils.getD4shRecordByDeviceId(Long.valueOf(deviceId), 1) == null) {
                        D4shUtils.startActivityForD4shSharedDeviceId(activity, D4shHomeActivity.class, Long.parseLong(deviceId), 1);
                    } else {
                        // A device already known locally is opened directly, with its id and type
                        // code 1 as extras.
                        Intent intent = new Intent(activity, D4shHomeActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceId));
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 1);
                        activity.startActivity(intent);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);
        chatFeederShareMsg.setText(chatMsg.getMsg());
        // The name is always the default D4h name from resources, whatever the payload holds.
        chatFeederName.setText(activity.getString(R.string.D4H_name_default));
        feederShareView.setTag(position);
    }
}
