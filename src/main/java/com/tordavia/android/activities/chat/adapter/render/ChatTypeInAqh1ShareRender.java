/*
 * Renders an incoming chat row that shares a device. initContent inflates a share layout into the
 * base row's stub. fitDatas shows the message text and a fixed default name, and tags the card
 * with its adapter position. A tap reads that position back and parses the message payload as
 * JSON. When the payload holds a non-empty deviceId, the tap opens Aqh1HomeActivity through
 * BleDeviceUtils, so fitDatas must have run before any tap.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 设备分享
 */
public class ChatTypeInAqh1ShareRender extends ChatTypeInBaseRender {


    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;

    public ChatTypeInAqh1ShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        // This runs from the base constructor, before this class's constructor body. The three
        // views below are therefore ready by the time fitEvents or fitDatas is called.
        chatContent.setLayoutResource(R.layout.adapter_chat_in_t4_share);
        chatContent.inflate();
        feederShareView = contentView.findViewById(R.id.chat_content_id);
        chatFeederShareMsg = (TextView) contentView.findViewById(R.id.share_msg);
        chatFeederName = (TextView) contentView.findViewById(R.id.feeder_name);
    }

    @Override
    public void fitEvents() {
        // super.fitEvents is called first so the avatar click is wired as well as the card click.
        super.fitEvents();
        feederShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag is the Integer stored by fitDatas. Unboxing it identifies which
                    // ChatMsg the tapped card belongs to.
                    int positon = (int) view.getTag();
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatAdapter.getItem(positon).getPayloadContent());
                    String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
                    if (deviceId!=null&&!deviceId.isEmpty())
                    {
                        // Long.valueOf throws NumberFormatException for a non-numeric id, and only
                        // JSONException is caught here.
                        BleDeviceUtils.startActivityForAqh1SharedDeviceId(activity, Aqh1HomeActivity.class, Long.valueOf(deviceId));
                        Map<String,String> map =new HashMap<>();
                        map.put("type","api.aqh1.notification.share");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        // The base class binds the time header and avatar first, then this method fills the share
        // content.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);
        chatFeederShareMsg.setText(chatMsg.getMsg());
        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
            String ownerName = JSONUtils.getValue(jsonObject, "ownerNick");
            // The name line is a fixed string resource, not a value taken from the payload.
            chatFeederName.setText(activity.getString(R.string.T3_name_default));
            // The position is stored on each bind so the card's click listener knows which item it
            // serves.
            feederShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
