/*
 * Shows one page at a time of device events (type 0) or pet-log entries (type 1), fetched from the
 * "user/deviceLog" endpoint and converted to ChatMsg rows. Pull-to-refresh, refresh broadcasts and
 * switchFamilyId reset the paging cursor lastKey to null and clear the list. Load-more keeps the
 * cursor so the next page is appended. The HTTP callback moves results to the main thread through
 * mainHandler, which also tells it whether the fragment is still alive. An empty result swaps in a
 * NewFailureFragment, which setStateNormal removes again.
 */
package com.tordavia.android.activities.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.chat.MessageJumpUtils;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.chat.mode.MessageContent;
import com.tordavia.android.activities.chat.mode.Payload;
import com.tordavia.android.activities.common.NewFailureFragment;
import com.tordavia.android.activities.home.adapter.LogListAdapter;
import com.tordavia.android.activities.home.adapter.PetDailyAdapter;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.DeviceLogRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogListFragment extends BaseListFragment implements View.OnClickListener, ChatAdapter.ChatResultsChangeListener {

    /**
     * Created at most once while an empty or failure state is shown; setStateNormal removes it and
     * resets it to null.
     */
    private NewFailureFragment newFailureFragment;
    //设备数据列表界面展示

    private final int PAGE_SIZE = 30;

    /**
     * Made in onCreate and set to null in onDestroy, so a null value tells late HTTP callbacks to
     * drop their result.
     */
    private Handler mainHandler;
    /**
     * Paging cursor from the last response; null means the next request fetches the first page and
     * replaces the list.
     */
    private String lastKey = null;
    private boolean isFirst = true;
    private boolean isVisible;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Chosen once in onCreate and decides which adapter, empty-state text and request parameters
     * are used.
     */
    private int type = 0;// 0 设备事件 1 宠物日志
    /**
     * Sent only for pet logs and only when positive, so the default -1 leaves the filter off.
     */
    private long groupId = -1L;

    public LogListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored bundle takes priority over the arguments; with neither, type stays 0.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        }else if (getArguments() != null) {
            type = getArguments().getInt("com.tordavia.android.EXTRA_INTEGER", 0);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        registerBoradcastReceiver();
        // Clearing isFirst here keeps setUserVisibleHint from starting a second first-page load
        // after this one.
        isFirst = false;
        lastKey = null;
        getLogList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        unregisterBroadcastReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isFirst && isVisibleToUser) {
            isFirst = false;
            lastKey = null;
            getLogList();
        }
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
        setNoTitle();
        setNoTitleLeftButton();
        // The first load may still be in flight, so the empty state is shown until a response
        // fills the adapter.
        if(mListAdapter.getList() == null || mListAdapter.getList().size() == 0){
            setStateFailOrEmpty(type==0?R.drawable.empty_working_icon:R.drawable.empty_pet_record_icon, type==0?R.string.empty_device_log:R.string.empty_pet_record, 0);
        }else{
            setViewState(1);
        }
    }

    public void clearUnreadNumber(){
        // The broadcast is sent only when the count actually changes, so listeners are not woken
        // for nothing.
        if(CommonUtils.getUnReadMsgCount("system.log") > 0) {
            CommonUtils.saveUnReadMsgCount("system.log", 0);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tordavia.android.updateMsg"));
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initAdatper() {
        // getChatAdapter casts mListAdapter with the same type test, so the two choices must stay
        // in step.
        if(type == 0) {
            mListAdapter = new LogListAdapter(getActivity(), new ArrayList<ChatMsg>());
        }else {
            mListAdapter = new PetDailyAdapter(getActivity(), new ArrayList<ChatMsg>());
        }
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
               // Returning true consumes the long press, so it never falls through to a click.
               return true;
            }
        });
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.white));
        mPtrFrame.setEnabled(true);
    }

    private NormalBaseAdapter getChatAdapter() {
        if(type == 0) {
            return (LogListAdapter)mListAdapter;
        }else{
            return (PetDailyAdapter)mListAdapter;
        }
    }

    /**
     *  获取本地记录
     */
    private List<ChatMsg> getChatMsgsForOnePage(long updateTime) {
        // Reads stored messages under the "system.log" key, one page older than updateTime.
        return ChatUtils.getChatMsgsForOnePage("system.log", updateTime);
    }

    /**
     * Time of the last refresh started by an updateMsg broadcast, used to throttle that action.
     */
    private long lastTime = 0;
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("com.tordavia.android.updateMsg")) {
                    long time = System.currentTimeMillis();
                    // Throttles updateMsg refreshes to one per second: broadcasts at t=0 and t=400
                    // ms give one reload; a third at t=1200 ms gives another.
                    if(time - lastTime > 1000) {
                        lastTime = time;
                        getChatAdapter().clearList();
                        refreshList();
                    }
                }else if(intent.getAction().equals("com.tordavia.android.changeUser")
                        || intent.getAction().equals("com.tordavia.android.updateSync")) {
                    getChatAdapter().clearList();
                    refreshList();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.updateSync");
        intentFilter.addAction("com.tordavia.android.updateMsg");
        intentFilter.addAction("com.tordavia.android.changeUser");
        intentFilter.addAction("com.tordavia.android.updateMsgItem");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
       // Must run with the same Activity-scoped LocalBroadcastManager that registered the receiver
       // in onCreate.
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private void refreshList() {
        // Resetting the cursor makes the success handler treat the reply as page one and clear the
        // adapter again.
        lastKey = null;
        getChatAdapter().getList().clear();
        getLogList();
    }

    @Override
    public void onResultsChanged(int mSize) {
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        lastKey = null;
        getChatAdapter().getList().clear();
        getLogList();
    }

    @Override
    public void onLoadMoreBegin() {
        getLogList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so the header count is removed before indexing
        // the adapter; with one header, row 3 is item 2.
        position = position - mListView.getHeaderViewsCount();
        if(mListAdapter.getItem(position) != null) {
            ChatMsg chatMsg = (ChatMsg) getChatAdapter().getItem(position);
            String payLoadContent = chatMsg.getPayloadContent();
            Gson gson = new Gson();
            // The stored payload is JSON; it becomes a MessageContent and, with the payload type,
            // a Payload for MessageJumpUtils.
            MessageContent messageContent = gson.fromJson(payLoadContent, MessageContent.class);
            Payload payload = new Payload(messageContent, chatMsg.getPayloadType());
            MessageJumpUtils.getInstance().jumpLog(getActivity(), payload, payLoadContent);
        }
    }

    /**
     * 获取消息列表
     */
    public void getLogList() {

        HashMap<String, String> params = new HashMap<>();
        // The device-type filter is always -1 here; the type field picks events versus pet logs.
        params.put("deviceType", String.valueOf(-1));
        // Without lastkey the server returns the newest page; with it, the page after the previous
        // one.
        if (lastKey != null) {
            params.put("lastkey", lastKey);
        }
        params.put("type", String.valueOf(type));
        int limit = PAGE_SIZE;
        params.put("limit", "" + limit);
        if (type==1) {//宠物日志
            if (groupId > 0) {
                params.put("groupId", String.valueOf(
                        groupId));
            }
        }
        TordaviaLog.d("getLogList groupId:" + groupId);
        post("user/deviceLog", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);

                final DeviceLogRsp daySumRsp = gson.fromJson(responseResult, DeviceLogRsp.class);
                // After onDestroy the handler is null, so the response is dropped instead of
                // touching released views.
                if (mainHandler == null) {
                    return;
                }
                if (mainHandler != null) {
                    // The views and adapter are changed only on the main thread, so the parsed
                    // reply is posted there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (daySumRsp.getError() == null) {
                                // A first-page reply replaces the rows instead of appending, and
                                // resets unread counts only while the tab is visible.
                                if (lastKey == null) {
                                    getChatAdapter().clearList();
                                    if(isVisible && CommonUtils.getUnReadMsgCount("system.log") > 0) {
                                        CommonUtils.saveUnReadMsgCount("system.log", 0);
                                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tordavia.android.updateMsg"));
                                    }
                                }
                                // Saving the server cursor lets the next onLoadMoreBegin continue
                                // after this page.
                                lastKey = daySumRsp.getResult().getLastKey();
                                getChatAdapter().addList(processMsg(daySumRsp.getResult().getList()));
                                // Stops the pull-to-refresh or load-more indicator on success and
                                // on server errors alike.
                                refreshComplete();
                                if(mListAdapter.getList() == null || mListAdapter.getList().size() == 0){
                                    setStateFailOrEmpty(R.drawable.empty_list_icon, type==0?R.string.empty_device_log:R.string.empty_pet_record, 0);
                                }else{
                                    setViewState(1);
                                }

                            } else {
                                showShortToast(daySumRsp.getError().getMsg());
                                // On an error reply the cursor and rows stay as they were, so a
                                // retry asks for the same page.
                                refreshComplete();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
               // On transport failure only the indicator is stopped; list and cursor are
               // unchanged.
               refreshComplete();
            }
        });
    }

    private List<ChatMsg> processMsg(List<DeviceLogRsp.ResultBean.ListBean> messages) {
        List<ChatMsg> chatMsgList = new ArrayList<>();
        // Converts each server entry in order, so the display order matches the response.
        for(DeviceLogRsp.ResultBean.ListBean message: messages) {
            chatMsgList.add(ChatUtils.convertImChatMessageToChatMsg(message, false));
        }
        return chatMsgList;
    }

    @Override
    public void setStateFailOrEmpty(int icon, int string, int button) {

        // Only the first empty or failure call builds the fragment; later calls keep it until
        // setStateNormal clears it.
        if(newFailureFragment == null) {
            String copyWritingContent = CommonUtils.getSysMap("WRITING_PET_LOG");
            Gson gson = new Gson();
            // The system map entry is a JSON array of FeedCopyWritingResult; a missing or empty
            // array leaves isShowAid false.
            List<FeedCopyWritingResult> copyWritingContentList = gson.fromJson(copyWritingContent, new TypeToken<List<FeedCopyWritingResult>>(){}.getType());

            boolean isShowAid = (type == 1 && copyWritingContentList!= null && copyWritingContentList.size()>0);
            newFailureFragment = new NewFailureFragment();
            Bundle args = new Bundle();
            args.putInt("FailureFragment_IconResId", icon);
            args.putString("FailureFragment_Content", getString(string));
            args.putInt("FailureFragment_Button", button);
            // Height is -1 only for pet logs with copywriting entries, otherwise 0;
            // NewFailureFragment reads this value.
            args.putInt("FailureFragment_Height", isShowAid?-1:0);
            newFailureFragment.setArguments(args);
            setFragment(newFailureFragment);
        }
    }

    @Override
    public void setStateNormal() {
        super.setStateNormal();
        if(newFailureFragment != null) {
            removeFragment(newFailureFragment);
            newFailureFragment = null;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is hidden every row still marked unread (0) is set to read (1), and the
        // list is redrawn only if one changed.
        if (hidden) {
            boolean hasNew = false;
            List<ChatMsg> list = (List<ChatMsg>) mListAdapter.getList();
            for (ChatMsg temp: list) {
                if (temp.getIsRead() == 0) { //未读
                    hasNew = true;
                    temp.setIsRead(1);
                }
            }
            if (hasNew) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Changes the family filter and reloads from the first page; the filter affects only pet-log
     * requests.
     */
    public void switchFamilyId(long chatFamilyId) {
        this.groupId = chatFamilyId;
        mListAdapter.getList().clear();
        lastKey = null;
        getLogList();
    }
}
