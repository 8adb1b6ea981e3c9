/*
 * Shows one day's feeding records for one device as a list: a header card, then either an empty
 * card or one card per stored item, built from the local D2Utils cache. initData reads the device
 * id, day, state and related products, loads the device record, and asks the presenter to fetch
 * the day from the server when the cache looks incomplete or the day is recent. While the fragment
 * is attached, a local broadcast receiver and an event-bus subscriber react to plan, state, item
 * and feed messages. Each one either rebuilds the cards from the cache through refreshView or
 * fetches the day again. Tapping an item card opens one prompt popup at a time and dims the window
 * behind it.
 */
package com.tordavia.android.activities.d2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.d2.adapter.D2ItemListAdapter;
import com.tordavia.android.activities.d2.component.DaggerD2RecordComponent;
import com.tordavia.android.activities.d2.contract.D2RecordContract;
import com.tordavia.android.activities.d2.mode.D2DayData;
import com.tordavia.android.activities.d2.mode.D2ItemCard;
import com.tordavia.android.activities.d2.mode.D2ItemData;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2RecordModule;
import com.tordavia.android.activities.d2.presenter.D2RecordPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2PromptWindow;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.model.FeederEmptyCard;
import com.tordavia.android.activities.feeder.model.FeederHeaderCard;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class D2RecordFragment extends BaseFragment<D2RecordPresenter> implements D2RecordContract.View {


    /**
     * Created only once initData finds a record; until then refreshView does nothing.
     */
    D2ItemListAdapter mRecyclerAdapter;


    /**
     * Day key for this page, passed to every D2Utils lookup and compared as an integer with
     * today's date string for the record's time zone.
     */
    private int mDay;

    /**
     * Passed unchanged to the header card and kept across recreation.
     */
    private int mState;

    /**
     * Boxed, so a missing value stays null; initData stops before building the list when it is
     * null.
     */
    Long deviceId;

    /**
     * Reloaded by refreshView; the plan-change handler and FeedPlanChanged skip their work while
     * it is null.
     */
    private D2Record mD2Record;

    private RelatedProductsInfor relatedProductsInfor;

    private InterceptRecyclerView rcvRecord;

    private BroadcastReceiver mBroadcastReceiver;

    private Context mContext;

    /**
     * Set when a prompt is created and cleared by its dismiss listener; while it is set, further
     * taps open no new prompt.
     */
    private D2PromptWindow mPromptWindow;

    public D2RecordFragment() {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerD2RecordComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d2RecordModule(new D2RecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_d2_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over arguments so the values survive recreation; the else branch
        // expects arguments to have been supplied.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mDay = savedInstanceState.getInt("EXTRA_DAY");
            mState = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");

        } else {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mDay = getArguments().getInt("EXTRA_DAY");
            mState = getArguments().getInt("com.tordavia.android.EXTRA_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // A page the home rebuilds once the products arrive takes the saved state of the page it
        // replaces; the products come with its arguments.
        if (relatedProductsInfor == null && getArguments() != null) {
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        if (deviceId == null) {
            return;
        }
        // Without a stored record for the device, no list is built and nothing is fetched.
        mD2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        if (mD2Record == null) {
            return;
        }
        // Fills the list from the local cache first, so it shows something before any server reply
        // arrives.
        initRecyclerView();
        String todayStr = CommonUtils.getDateStringByOffset(0, mD2Record.getActualTimeZone());
        D2DayData dayData = D2Utils.getD2DayDataForDay(deviceId, mDay);
        List<D2ItemData> arrayList = D2Utils.getD2ItemDataList(deviceId, mDay);
        // Fetches from the server when the day has no stored summary, has no items, or its last
        // item has no completion time. It also fetches when mDay is at least today's date string
        // parsed as an integer, minus one. Older days with complete cached data are shown from the
        // cache alone.
        if (dayData == null || arrayList == null || arrayList.size() == 0 || TextUtils.isEmpty(arrayList.get(arrayList.size() - 1).getCompletedAt()) || mDay >= Integer.valueOf(todayStr)-1) {
            mPresenter.getFeedsList(deviceId, String.valueOf(mDay));
        }
    }


    private void initViews(View view) {
        // initRecyclerView uses this view, so it must be found before the list is set up.
        rcvRecord = view.findViewById(R.id.rcv_record);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any exception, for example from unboxing a null deviceId, is logged instead of
        // propagating; keys after the failing put are then not written.
        try {
            outState.setClassLoader(getClass().getClassLoader());
            outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            outState.putInt("EXTRA_DAY", mDay);
            outState.putInt("com.tordavia.android.EXTRA_TYPE", mState);
            outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        } catch (Exception e) {
            LogcatStorageHelper.addLog("D2recordFragment onSaveInstanceState Error:" + e.getMessage());
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void refreshView() {
        // Does nothing until initRecyclerView has created the adapter.
        if (mRecyclerAdapter == null) {
            return;
        }
        // Reloads the record so the cards use its current values, then swaps in a newly built card
        // list.
        mD2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        mRecyclerAdapter.replace(initFeederCards());
    }


    public void initRecyclerView() {
        mRecyclerAdapter = new D2ItemListAdapter(getActivity(), relatedProductsInfor);
        // The new adapter starts empty, so append fills it; later rebuilds go through replace in
        // refreshView.
        mRecyclerAdapter.append(initFeederCards());
        mRecyclerAdapter.setOnItemClickListener(new IRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Object data = mRecyclerAdapter.getItemData(position);
                // Header and empty cards are ignored; only item cards of view type 261 open the
                // prompt.
                if (data instanceof D2ItemCard) {
                    D2ItemCard card = (D2ItemCard) data;
                    // 261: D2 item card view type
                    if (card.getViewType() == 261) {
                        D2ItemData item = card.getItemData();
                        showPromptWindow(view, item);
                    }
                }

            }

            @Override
            public void onDragStateChanged(boolean isDrop) {

            }
        });


        rcvRecord.setHasFixedSize(true);

        rcvRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvRecord.setAdapter(mRecyclerAdapter);
    }


    /**
     * Header card first, so item cards start at adapter position 1; when there are no items, a
     * single empty card with out-of-plan type 0 follows the header.
     */
    private ArrayList<BaseCard> initFeederCards() {
        ArrayList<BaseCard> cards = new ArrayList<>();
        cards.add(new FeederHeaderCard(mDay, deviceId, mState));
        List<D2ItemData> items = D2Utils.getD2ItemDataList(deviceId, mDay);
        int outPlanType = 0;
        if (items == null || items.size() == 0) {
            cards.add(new FeederEmptyCard(outPlanType, mDay, deviceId));
        } else {
            // beginState marks each item's place in the list: 3 for a lone item, 1 for the first,
            // 2 for the last and 0 in between, so three items get 1, 0, 2.
            for (int i = 0; i < items.size(); i++) {
                int beginState = 1;
                if (i == 0) {
                    if (i == items.size() - 1) {
                        beginState = 3;
                    } else {
                        beginState = 1;
                    }
                } else if (i == items.size() - 1) {
                    beginState = 2;
                } else {
                    beginState = 0;
                }
                cards.add(new D2ItemCard(items.get(i), beginState, mD2Record));
            }
        }
        return cards;
    }


    private void showPromptWindow(View v, D2ItemData item) {
        // The error flag is cleared and saved even when a prompt is already open and no new one is
        // shown.
        item.setNeedShowError(false);
        item.save();

        // Only one prompt at a time; the dismiss listener resets the field so the next tap can
        // open one.
        if (mPromptWindow != null) {
            return;
        }
        mPromptWindow = new D2PromptWindow(getActivity(), item);
        mPromptWindow.setOutsideTouchable(false);
        mPromptWindow.setAnimationStyle(android.R.style.Animation_Dialog); //设置动画
        mPromptWindow.update();
        mPromptWindow.setTouchable(true);
        mPromptWindow.setFocusable(true);
        mPromptWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host window while the prompt is up; the dismiss listener restores full opacity.
        setBackgroundAlpha(0.2f);
        mPromptWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                mPromptWindow = null;
                // Redraws all cards once the prompt closes, after the item's error flag was
                // cleared.
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
        mPromptWindow.showAtLocation(v);
    }

    /**
     * 设置activity本身的View的透明度
     *
     * @param alphavalue 0.f-1.0f
     */
    public void setBackgroundAlpha(float alphavalue) {
        // Returns quietly when the fragment is detached or the activity has no window.
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alphavalue;
        // Exactly 1 clears the dim flag; any other value, such as the 0.2 the prompt uses, adds
        // it.
        if (alphavalue == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver lives from attach to detach and is registered through this context.
        mContext = context;
        registerBoradcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistered before mContext is cleared, because the unregister call needs the context.
        unregisterBroadcastReceiver();
        mContext = null;
    }


    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_D2_PLAN_CHANGED":
                    case "BROADCAST_D2_PLAN_CHANGED_MSG":
                        // The record's time zone is needed to find today, so without a record the
                        // message is ignored.
                        if (mD2Record == null) {
                            break;
                        }
                        String todayStr = CommonUtils.getDateStringByOffset(0, mD2Record.getActualTimeZone());
                        // Only today and later days refetch feeds and plan; earlier days ignore
                        // plan changes.
                        if (mDay >= Integer.valueOf(todayStr)) {
                            mPresenter.getFeedsList(deviceId, String.valueOf(mDay));
                            mPresenter.getD2Plan(deviceId);
                        }
                        break;
                    case "BROADCAST_D2_STATE_CHANGED":
                        refreshView();
                        break;
                    case "BROADCAST_D2_ITEM_ADD":
                        // With the defaults 0 and -1, a message that lacks day or time fails the
                        // checks below. The list refreshes only when the item is already in the
                        // cache for this page's day.
                        int day = intent.getIntExtra("EXTRA_DAY", 0);
                        int time = intent.getIntExtra("EXTRA_TIME", -1);
                        if (day == mDay && time != -1&&D2Utils.getD2ItemData(deviceId, mDay, time)!=null) {
                            refreshView();
                        }
                        break;
                    case "BROADCAST_D2_FEED_MSG":
                        ChatMsgTemp chatMsgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // Messages without payload content are dropped.
                        if (chatMsgTemp == null || chatMsgTemp.getPayload() == null || CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent())) {
                            break;
                        }
                        // The recipient list is matched against the device id as a whole
                        // number.
                        if (!chatMsgTemp.getTo().matches("(?s)(.*\\D)?" + deviceId + "(\\D.*)?")) {
                            break;
                        }
                        try {
                            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsgTemp.getPayload().getContent());
                            String type = chatMsgTemp.getPayload().getType();
                            // All three fields must be present, and the message must name this
                            // page's day and device, before anything changes.
                            if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject.isNull("item")) {
                                int dayMsg = jsonObject.getInt("day");
                                long eventDeviceId = jsonObject.getLong("deviceId");
                                DailyFeedsItemBean itemBean = new Gson().fromJson(jsonObject.getJSONObject("item").toString(), DailyFeedsItemBean.class);
                                if (dayMsg == mDay && eventDeviceId == deviceId) {
                                    int count = 0;
                                    // A start-feed message for an item already cached at that time
                                    // rebuilds the list locally; any other case asks the server
                                    // for the day again.
                                    if (D2Utils.getD2ItemData(eventDeviceId, dayMsg, itemBean.getTime()) != null && type.equals("feedermini.startfeed")) {
                                        // The helper's count plus one is used directly as the
                                        // adapter position to scroll to; position 0 holds the
                                        // header card.
                                        count = D2Utils.getD2ItemCountForDayAndTime(eventDeviceId, dayMsg, itemBean.getTime()) + 1;
                                        refreshView();
                                        if (rcvRecord != null) {

                                            rcvRecord.scrollToPosition(count);
                                        }
                                    } else {

                                        mPresenter.getFeedsList(deviceId, String.valueOf(mDay));

                                    }
                                    // After either path, an open prompt refreshes its contents.
                                    if (mPromptWindow != null&&mPromptWindow.isShowing()){
                                        mPromptWindow.updateView();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON only prints a stack trace; the list is left as it
                            // was.
                            e.printStackTrace();
                        }
                        break;
                    case "BROADCAST_D2_DAILY_CHANGED":
                        ChatMsgTemp chatMsgTemp1 = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // Applies the same payload and recipient checks as the feed message; a
                        // matching day only triggers a refetch.
                        if (chatMsgTemp1 == null || chatMsgTemp1.getPayload() == null || CommonUtils.isEmpty(chatMsgTemp1.getPayload().getContent())) {
                            break;
                        }
                        if (!chatMsgTemp1.getTo().matches("(?s)(.*\\D)?" + deviceId + "(\\D.*)?")) {
                            break;
                        }
                        try {
                            JSONObject jsonObject = JSONUtils.getJSONObject(chatMsgTemp1.getPayload().getContent());
                            if (!jsonObject.isNull("day")) {
                                if (jsonObject.getInt("day") == mDay) {
                                    mPresenter.getFeedsList(deviceId, String.valueOf(mDay));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D2_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_D2_PLAN_CHANGED");
        intentFilter.addAction("BROADCAST_D2_STATE_CHANGED");
        intentFilter.addAction("BROADCAST_D2_ITEM_ADD");
        intentFilter.addAction("BROADCAST_D2_FEED_MSG");
        intentFilter.addAction("BROADCAST_D2_DAILY_CHANGED");
        // Registered with the app-local broadcast manager, so only broadcasts sent through it
        // arrive.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * update
     */
    @Subscriber(mode = ThreadMode.MAIN)

    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        // Delivered on the main thread by the event bus; it is ignored until a record is loaded,
        // and it uses the record's own device id.
        if (mD2Record == null) {
            return;
        }
        mPresenter.getFeedsList(mD2Record.getDeviceId(), String.valueOf(mDay));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismissing runs the dismiss listener, which restores window opacity and clears
        // mPromptWindow before the view goes away.
        if (mPromptWindow != null && mPromptWindow.isShowing()) {
            mPromptWindow.dismiss();
        }
        super.onDestroyView();
    }
}
