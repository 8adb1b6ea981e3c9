/*
 * Shows a paged, pull-to-refresh list of messages, fetching up to PAGE_SIZE items per request from
 * one of two endpoints chosen by the subclass's message type and group id. lastKey is the paging
 * cursor: null means start from the first page, and each successful response sets it to the
 * server's next key before the converted ChatMsg items are appended. Refresh, activity creation
 * and three local broadcasts all clear the list, set the cursor to null and reload, while
 * load-more keeps the cursor. The broadcast receiver lives from onCreate to onDestroy, and hiding
 * the fragment marks the listed messages as read.
 */
package com.tordavia.android.activities.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.chat.MessageJumpUtils;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.chat.mode.MessageContent;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.DeviceLogRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseNotificationFragment extends BaseListFragment implements ChatAdapter.ChatResultsChangeListener {

    private final int PAGE_SIZE = 30;
    /**
     * Sent as lastkey when not null; the success handler also reads null as the sign that the
     * adapter must be emptied before new items are added.
     */
    public String lastKey = "";

    /**
     * Time in milliseconds of the last reload triggered by an updateMsg broadcast, used to drop
     * bursts of these broadcasts.
     */
    private long lastTime = 0L;

    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the receiver stays active for the
        // fragment's whole lifetime, including while the fragment is hidden.
        registerBroadcastReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting the cursor makes the first request start from the first page.
        lastKey = null;
        getMessageList();
    }

    @Override
    public void onResultsChanged(int newCount) {
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        // Chooses the empty-state hint or the list state from what the adapter already holds; 1 is
        // the same state the success handler sets for a non-empty list.
        if (mListAdapter.getList() == null || mListAdapter.getList().size() == 0) {
            setStateFailOrEmpty(R.drawable.icon_remind_empty_hint, R.string.Message_empty_remind, 0);
        } else {
            setViewState(1);
        }
    }


    @Override
    public void initAdatper() {
        mListAdapter = new ChatAdapter(getActivity(), false, new ArrayList<>(),
            UserInforUtils.createAuthorObjectForuserself(), null, this, getTimeIndex());
        mListView.setAdapter(mListAdapter);
        // Returning true consumes the long press, so it does nothing and does not also fire
        // onItemClick.
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            return true;
        });
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.white));

        // Enables pull-to-refresh, which leads to onRefreshBegin.
        mPtrFrame.setEnabled(true);
    }

    @Override
    public void onLoadMoreBegin() {
        // The cursor from the last response is kept, so the next page is appended after the
        // current items.
        getMessageList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions count header rows, so they are subtracted to get the adapter index; with
        // one header, tapped position 3 becomes item 2.
        position = position - mListView.getHeaderViewsCount();
        ChatMsg chatMsg = (ChatMsg) mListAdapter.getItem(position);
        // The payload JSON is parsed into MessageContent for routing, and the raw string is passed
        // on as well.
        Payload payload = new Payload(new Gson().fromJson(chatMsg.getPayloadContent(), MessageContent.class), chatMsg.getPayloadType());
        MessageJumpUtils.getInstance().jumpCircleMessage(getActivity(), payload, chatMsg.getPayloadContent());

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // The list is cleared before the fetch, and the null cursor makes the success handler
        // clear it again before adding.
        mListAdapter.getList().clear();
        lastKey = null;
        getMessageList();
    }

    /**
     * register message update BroadcastReceiver
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.tordavia.android.updateMsg")) {
                    long curTime = System.currentTimeMillis();
                    // ignore updates arriving within one second of the last reload
                    if(curTime - lastTime > 1000) {
                        // The stamp changes only when a reload runs: updates at t, t+600 ms and
                        // t+1500 ms reload at t and t+1500 and drop the one at t+600.
                        lastTime = curTime;
                        mListAdapter.getList().clear();
                        lastKey = null;
                        getMessageList();
                    }
                } else if (intent.getAction().equals("com.tordavia.android.changeUser")) {
                    // A user change and a single-item update are not throttled; each always
                    // reloads fully from the first page.
                    mListAdapter.getList().clear();
                    lastKey = null;
                    getMessageList();
                } else if (intent.getAction().equals("com.tordavia.android.updateMsgItem")) {
                    mListAdapter.getList().clear();
                    lastKey = null;
                    getMessageList();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
        intentFilter.addAction("com.tordavia.android.updateMsg");
        intentFilter.addAction("com.tordavia.android.changeUser");
        intentFilter.addAction("com.tordavia.android.updateMsgItem");
        // The local broadcast manager delivers only broadcasts sent through it inside this app's
        // process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);

    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds the request from the cursor, the group and the type, then posts it; the handlers
     * below update the list and the cursor.
     */
    public void getMessageList() {
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        if (lastKey != null) {
            params.put("lastkey", lastKey);
        }
        // groupId is sent only for positive ids, so a subclass returns 0 or less to leave it out.
        if (getGroupId() > 0) {
            params.put("groupId", String.valueOf(getGroupId()));
        }
        params.put("limit", String.valueOf(PAGE_SIZE));
        // Types 4 and 7 go to the share-message endpoint with their own messageType of 0 or 1, and
        // every other type is sent unchanged to the general list. For example, type 7 posts
        // messageType=1 to user/shareMessageList.
        if (getMessageType() == 4 || getMessageType() == 7) {
            if (getMessageType() == 4) {
                params.put("messageType", "0");
            } else if (getMessageType() == 7) {
                params.put("messageType", "1");
            }
            url = "user/shareMessageList";
        } else {
            params.put("messageType", String.valueOf(getMessageType()));
            url = "user/messageList";
        }
        TordaviaLog.d("getMessageList " + url + " type:" + getMessageType());
        post(url, params, new AsyncHttpRespHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                super.onSuccess(statusCode, headers, result);
                // Responses that arrive after the activity is gone or finishing are dropped
                // without touching the views, and refreshComplete is not called for them.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    DeviceLogRsp response = gson.fromJson(responseResult, DeviceLogRsp.class);
                    if (response.getError() == null) {
                        // A null cursor means this page starts a fresh list, so items left from
                        // earlier pages are removed first.
                        if (lastKey == null) {
                            mListAdapter.clearList();
                        }
                        // The server's next key becomes the cursor for the following load-more.
                        lastKey = response.getResult().getLastKey();
                        mListAdapter.addList(processMsg(response.getResult().getList()));
                        refreshComplete();
                        if (mListAdapter.getList() == null || mListAdapter.getList().size() == 0) {
                            setStateFailOrEmpty(R.drawable.icon_remind_empty_hint, R.string.Message_empty_remind, 0);
                        } else {
                            setViewState(1);
                        }
                    } else {
                        // On an error body the list and the cursor stay as they were; only the
                        // message is shown and the indicator is stopped.
                        showShortToast(response.getError().getMsg());
                        refreshComplete();
                    }
                }
            }


            @Override
            public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable arg3) {
                super.onFailure(arg0, headers, arg2, arg3);
                // Stops the refresh or load-more indicator and leaves the list and the cursor
                // unchanged.
                refreshComplete();
            }

        });
    }

    /**
     * Converts each server entry to a ChatMsg, keeping the order; an empty input gives an empty
     * list.
     */
    private List<ChatMsg> processMsg(List<DeviceLogRsp.ResultBean.ListBean> list) {
        List<ChatMsg> msgList = new ArrayList<>();

        for (DeviceLogRsp.ResultBean.ListBean info : list) {
            ChatMsg chatMsg = ChatUtils.convertImChatMessageToChatMsg(info, false);

            msgList.add(chatMsg);
        }
        return msgList;
    }

    /**
     * A positive value adds a groupId filter to each request.
     */
    public abstract long getGroupId();

    /**
     * Values 4 and 7 select share messages, and any other value is sent as the messageType itself.
     */
    public abstract int getMessageType();


    /**
     * Passed to the ChatAdapter when initAdatper creates it.
     */
    public abstract int getTimeIndex();

    /**
     * Marks all unread messages as read when the fragment gets hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Changes only the in-memory items and sends no request.
        if (hidden && mListAdapter != null && mListAdapter.getList() != null) {
            boolean hasUpdate = false;
            for (ChatMsg msg : (List<ChatMsg>) mListAdapter.getList()) {
                if (msg.getIsRead() == 0) {
                    hasUpdate = true;
                    msg.setIsRead(1);
                }
            }
            // The adapter is notified only when at least one message went from 0 to 1, so no
            // redraw happens when all were already read.
            if (hasUpdate) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the manager would keep the receiver
        // and could call getMessageList on a destroyed fragment.
        unregisterBroadcastReceiver();
        super.onDestroy();
    }
}
