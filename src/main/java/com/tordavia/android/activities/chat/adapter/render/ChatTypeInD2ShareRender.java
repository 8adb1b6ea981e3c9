/*
 * Renders an incoming chat row for a shared feeder device. The share layout goes into the base
 * stub through initContent. On each bind, fitDatas writes the message text and a name formatted
 * from the payload's ownerNick, and records the position on the card. Clicking the card reads that
 * position, parses the payload and, if deviceId is non-empty, opens D2HomeActivity through
 * D2Utils. A click therefore depends on fitDatas having run for that row.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  feeder分享
 */
public class ChatTypeInD2ShareRender extends ChatTypeInBaseRender {


    public View feederShareView;
    public TextView chatFeederShareMsg;
    public TextView chatFeederName;
    public ChatTypeInD2ShareRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void initContent() {
        // This is called from the base constructor before this class's own constructor body, so
        // these views exist before any bind.
        chatContent.setLayoutResource(R.layout.adapter_chat_in_d2_share);
        chatContent.inflate();
        feederShareView =contentView.findViewById(R.id.chat_content_id);
        chatFeederShareMsg = (TextView)contentView.findViewById(R.id.share_msg);
        chatFeederName = (TextView)contentView.findViewById(R.id.feeder_name);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        feederShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cast unboxes the Integer position that fitDatas placed on the card.
                    int positon = (int) view.getTag();
                    JSONObject jsonObject = JSONUtils.getJSONObject(chatAdapter.getItem(positon).getPayloadContent());
                    String deviceId = JSONUtils.getValue(jsonObject, "deviceId");
                    if (deviceId!=null&&!deviceId.isEmpty())
                    {
                        // Long.valueOf throws NumberFormatException on a non-numeric id, and that
                        // exception is not caught here.
                        D2Utils.startActivityForD2SharedDeviceid(activity, D2HomeActivity.class, Long.valueOf(deviceId));
                        Map<String,String> map =new HashMap<>();
                        map.put("type","api.feedermini.share");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fitDatas(int position) {
        // The base class handles the time header and avatar before this method fills the card.
        super.fitDatas(position);
        ChatMsg chatMsg = chatAdapter.getItem(position);
        chatFeederShareMsg.setText(chatMsg.getMsg());
        try {
            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsg.getPayloadContent());
            String ownerName = JSONUtils.getValue(jsonObject, "ownerNick");
            // The owner's nickname fills the D2_name_format resource string as its format
            // argument.
            chatFeederName.setText(activity.getString(R.string.D2_name_format,ownerName));
            // The position is refreshed on each bind so the listener resolves the item currently
            // shown.
            feederShareView.setTag(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
