/*
 * Renders post-notification chat rows for block, deblock and other payload types, and lets the
 * user appeal a blocked post. For "api.post.block", fitDatas enables the link by storing the post
 * id as the view tag, unless that id is already in the locally saved list. Clicking an enabled
 * link opens a dialog with a text field, and a non-empty reason is posted with that id. On a reply
 * without an error, the id is appended to the saved list and the adapter refreshed, so the row
 * redraws greyed out with an empty tag. The soft keyboard is shown after a short delay and hidden
 * when either dialog button is pressed.
 */
package com.tordavia.android.activities.chat.adapter.render;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTypeNotifyPostBlockRender extends ChatTypeNotifyPostRender {
    public ChatTypeNotifyPostBlockRender(Activity activity, ChatAdapter chatAdapter) {
        super(activity, chatAdapter);
    }

    @Override
    public void fitEvents() {
        super.fitEvents();
        // The dialog opens only when the link has text and a non-empty tag. Deblock and other rows
        // clear the text, and already appealed posts get an empty tag, so those links do nothing.
        msgLink.setOnClickListener(v -> {
            if (!CommonUtils.isEmpty(msgLink.getText().toString()) && !CommonUtils.isEmpty((String) msgLink.getTag())) {
                final EditText et = new EditText(activity);
                et.setHint(R.string.Hint_input_season_of_block);
                et.setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
                et.setLines(4);
                et.setGravity(Gravity.TOP);
                new AlertDialog.Builder(activity).setView(et).setTitle(R.string.Prompt)
                        .setPositiveButton(R.string.OK, (dialog, which) -> {
                            String text = et.getText().toString();
                            if (CommonUtils.isEmpty(text)) {
                                TordaviaToast.showShortToast(activity, R.string.Hint_input_season_of_block);
                            } else {
                                sendAppeal(text);
                            }
                            // Runs whether or not a reason was entered, and the dialog closes
                            // either way, so an empty reason only shows the toast and needs a new
                            // click to retry.
                            hideSoftInput();
                        })
                        .setNegativeButton(R.string.Cancel, (dialog, which) -> hideSoftInput())
                        .show();
                // Called after show() so the field already sits in the dialog window when it takes
                // focus.
                showSoftInput(et);
            }

        });
    }


    @Override
    public void fitDatas(int position) {
        super.fitDatas(position);
        ChatMsg msg = chatAdapter.getItem(position);
        if (msg.getPayloadType().equals("api.post.block")) {
            notifyImg.setImageResource(R.drawable.icon_post_block);
            msgLink.setText(activity.getString(R.string.Message_click_post_block) + " >");

            try {
                JSONObject json = JSONUtils.getJSONObject(msg.getPayloadContent());
                PostItem postItem = new Gson().fromJson(JSONUtils.getValue(json, "post"), PostItem.class);
                // Example: with the saved list "12&34" and post id "34", the link turns gray and
                // gets an empty tag, so clicks on it are ignored.
                boolean isBlocked = checkPostBlocked(postItem.getId());
                if (isBlocked) {
                    msgLink.setTag("");
                    msgLink.setTextColor(CommonUtils.getColorById(R.color.gray));
                } else {
                    msgLink.setTag(postItem.getId());
                    msgLink.setTextColor(CommonUtils.getColorById(R.color.blue));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (msg.getPayloadType().equals("api.post.deblock")) {
            notifyImg.setImageResource(R.drawable.icon_post_deblock);
            msgLink.setText("");
        } else {
            notifyImg.setImageResource(R.drawable.icon_post_deline);
            msgLink.setText("");
        }

    }

    /**
     * The post id is read from the link tag when the appeal is sent and kept in postId. The
     * success handler therefore saves the same id even if the tag changes during the request.
     */
    public final void sendAppeal(String text) {
        final String postId = (String) msgLink.getTag();
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        params.put("detail", text);
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_POST_APPEAL, params, new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // A reply with a non-null error shows its message and leaves the saved list
                // unchanged, so the link stays active for another appeal.
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(activity, rsp.getError().getMsg());
                } else {
                    savePostBlocked(postId);
                    // Rebinding makes fitDatas call checkPostBlocked again, which now finds this
                    // id and greys the link.
                    chatAdapter.notifyDataSetChanged();
                    TordaviaToast.showShortToast(activity, R.string.Succeed);
                }
            }
        });
    }

    public void showSoftInput(EditText editText) {
        editText.requestFocus();
        // The 200 ms delay lets the dialog appear before the input method is asked to show. The
        // task cancels its own timer after its single run, which ends the timer's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    public void hideSoftInput() {
        // Does nothing when no view has focus or the focused view has no window token.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only for an exact match with one whole entry of the "&"-joined list. A missing
     * list gives false.
     */
    public final boolean checkPostBlocked(String postId) {
        String postIds = CommonUtils.getSysMap(activity, "SHARED_POST_BLOCKED_ID_LIST");
        if (postIds != null) {
            // ids are stored joined by "&", so compare whole entries
            if (Arrays.asList(postIds.split("&")).contains(postId)) {
                return true;
            }
        }
        return false;
    }

    public final void savePostBlocked(String postId) {
        String postIds = CommonUtils.getSysMap(activity, "SHARED_POST_BLOCKED_ID_LIST");
        // Example: with no stored list, saving "12" stores "12", and saving "34" next stores
        // "12&34". No check for an existing entry is made.
        if (postIds == null) {
            postIds = postId;
        } else {
            postIds += ("&" + postId);
        }
        CommonUtils.addSysMap(activity, "SHARED_POST_BLOCKED_ID_LIST", postIds);
    }
}
