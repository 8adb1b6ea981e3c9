/*
 * Renders an incoming device-share chat row. Its content layout is inflated into the base stub
 * during construction. fitDatas shows the message text, sets a fixed default device name and
 * stores the adapter position as the card's tag. A card tap reads the tag back, parses that item's
 * payload as JSON and, for a non-empty deviceId, opens D3HomeActivity through D3Utils. The tag
 * from fitDatas must be present before the tap.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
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
public class ChatTypeInD3ShareRender extends ChatTypeInBaseRender {


    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;

    public ChatTypeInD3ShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        // Runs from ChatTypeInBaseRender's constructor, so these fields are assigned before this
        // class's constructor body and before fitEvents or fitDatas.
        chatContent.setLayoutResource(R.layout.adapter_chat_in_d3_share);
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
                    // The tag holds the Integer position stored by fitDatas, and the cast unboxes
                    // it.
                    int positon = (int) view.getTag();
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatAdapter.getItem(positon).getPayloadContent());
                    String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
                    if (deviceId!=null&&!deviceId.isEmpty())
                    {
                        // If deviceId is not a number, Long.valueOf throws NumberFormatException,
                        // which falls outside the JSONException catch.
                        D3Utils.startActivityForD3SharedDeviceId(activity, D3HomeActivity.class, Long.valueOf(deviceId));
                        Map<String,String> map =new HashMap<>();
                        map.put("type","api.d3.notification.share");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        // Time header and avatar are bound by the base class first.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);
        chatFeederShareMsg.setText(chatMsg.getMsg());
        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
            String ownerName = JSONUtils.getValue(jsonObject, "ownerNick");
            // The name line uses the fixed D3_name_default resource regardless of the payload.
            chatFeederName.setText(activity.getString(R.string.D3_name_default));
            // The tag ties the card's click listener to the item at this position.
            feederShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
