/*
 * Renders an incoming device-share chat row in the same pattern as the sibling share renderers.
 * initContent inflates the share layout into the base stub. fitDatas fills the message, builds a
 * name from the payload's ownerNick and tags the card with its position. A tap on the card parses
 * the payload for deviceId and opens CozyHomeActivity through CozyUtils. That tap relies on the
 * tag that fitDatas stored.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  设备分享
 */
public class ChatTypeInCozyShareRender extends ChatTypeInBaseRender {


    public View cozyShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;
    public ChatTypeInCozyShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        // This runs inside the base constructor, so the stub is inflated and the fields below are
        // set before this class's constructor body runs.
        chatContent.setLayoutResource(R.layout.adapter_chat_in_cozy_share);
        chatContent.inflate();
        cozyShareView =contentView.findViewById(R.id.chat_content_id);
        chatFeederShareMsg = (TextView)contentView.findViewById(R.id.share_msg);
        chatFeederName = (TextView)contentView.findViewById(R.id.feeder_name);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        cozyShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The Integer position set in fitDatas is unboxed here to find the tapped
                    // message.
                    int positon = (int) view.getTag();
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatAdapter.getItem(positon).getPayloadContent());
                    String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
                    if (deviceId!=null&&!deviceId.isEmpty())
                    {
                        // A non-numeric deviceId makes Long.valueOf throw NumberFormatException,
                        // which the JSONException catch does not handle.
                        CozyUtils.startActivityForCozySharedDeviceid(activity, CozyHomeActivity.class, Long.valueOf(deviceId));
                        Map<String,String> map =new HashMap<>();
                        map.put("type","api.cozy.share");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        // Binding the time header and avatar in the base class comes before the share content.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);
        chatFeederShareMsg.setText(chatMsg.getMsg());
        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
            String ownerName = JSONUtils.getValue(jsonObject, "ownerNick");
            // ownerNick is passed as the format argument, so the name line shows the owner's
            // nickname inside Cozy_share_message_format.
            chatFeederName.setText(activity.getString(R.string.Cozy_share_message_format,ownerName));
            // This tag is the only link from the card's click listener back to the item, so it is
            // refreshed on every bind.
            cozyShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
