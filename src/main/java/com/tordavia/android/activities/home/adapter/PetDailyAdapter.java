package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.adapter.model.ContentAsString;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.UserInforUtils;

import java.util.List;

/**
 * Rows of the pet log: the device log rows (date, icon, text, time), named after the pet the entry
 * is about instead of the device when the entry names a pet.
 */
public class PetDailyAdapter extends LogListAdapter {

    public PetDailyAdapter(Activity activity, List<ChatMsg> list) {
        super(activity, list);
    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parentview) {
        View view = super.getContentView(position, convertView, parentview);
        ChatMsg chatMsg = getItem(position);
        if (chatMsg == null || !(view.getTag() instanceof ViewHolder) || TextUtils.isEmpty(chatMsg.getPayloadContent())) {
            return view;
        }
        try {
            ContentAsString content = new Gson().fromJson(chatMsg.getPayloadContent(), ContentAsString.class);
            if (content != null && !TextUtils.isEmpty(content.getPetId())) {
                String petName = UserInforUtils.getPetNameById(content.getPetId());
                if (!TextUtils.isEmpty(petName)) {
                    ((ViewHolder) view.getTag()).name.setText(petName);
                }
            }
        } catch (RuntimeException e) {
            // Content that is not a JSON object keeps the device name.
        }
        return view;
    }
}
