/*
 * Shows one day of feeding records for a feeder device as a list: a header card, then one card per
 * stored item, or an empty card when the store has none. setupViews reads the device, day and
 * state from the arguments, builds the cards from the local store, and asks the server for the
 * day's feeds when the local copy looks incomplete. getList posts that request, stores the reply
 * and calls refreshView, which rereads the store and replaces every card. While attached, the
 * fragment listens on EventBus and for local broadcasts, and each event either rebuilds the cards
 * from the store or refetches.
 */
package com.tordavia.android.activities.feeder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.adapter.FeederItemListAdapter;
import com.tordavia.android.activities.feeder.api.DailyFeedsRsp;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.model.FeederDayData;
import com.tordavia.android.activities.feeder.model.FeederEmptyCard;
import com.tordavia.android.activities.feeder.model.FeederHeaderCard;
import com.tordavia.android.activities.feeder.model.FeederItemCard;
import com.tordavia.android.activities.feeder.model.FeederItemData;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FeederHomeFragment extends BaseFragment {
    private Context mContext;
    /**
     * Reloaded in refreshView; other methods read its device id and time zone and assume it is
     * non-null.
     */
    private FeederRecord mFeederRecord;
    /**
     * Read in setupViews to help decide whether to fetch; refreshView rereads it but the adapter
     * cards are built from the item list, not from this object.
     */
    private FeederDayData mFeederDayData;
    private FeederItemListAdapter mRecyclerAdapter;
    private InterceptRecyclerView mRecyclerView;
    private FeederPromptWindow mPromptWindow;
    /**
     * Day shown by this page as an integer in yyyyMMdd form, so it is compared directly with
     * today's date string parsed as a number.
     */
    private int mDay;
    /**
     * Passed unchanged to the header card.
     */
    private int mState;
    /**
     * Passed to the adapter; it comes from the arguments and may be null if the caller did not
     * supply it.
     */
    private RelatedProductsInfor relatedProductsInfor;


    /**
     * Kept so onDetach can unregister the same instance that onAttach registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void setupViews(LayoutInflater inflater) {
        long deviceId = getArguments().getLong("EXTRA_FEEDER_ID");
        mDay = getArguments().getInt("EXTRA_DAY");
        mState = getArguments().getInt("com.tordavia.android.EXTRA_TYPE");
        relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        // Both lookups use the raw argument id before the null check, so a missing record still
        // yields a day-data lookup, and the page then closes.
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
        mFeederDayData = FeederUtils.getFeederDayDataForDay(deviceId,mDay);
        if(mFeederRecord == null){
            getActivity().finish();
            return;
        }
        // Inflating only after the record check means a missing device never builds views or calls
        // the server.
        setContentView(inflater, R.layout.fragment_home_new);
        contentView.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        setViewState(1);
        setNoTitle();

        initRecyclerView();

        List<FeederItemData> feederItemDataList = FeederUtils.getFeederItemDataList(mFeederRecord.getDeviceId(), mDay);
        // Today's date in the device's own time zone, as a yyyyMMdd string.
        String dateStr = CommonUtils.getDateStringByOffset(0, mFeederRecord.getActualTimeZone());
        // Reload when there is no cached data, it is stale, the last item is unfinished, or the day is recent
        if(mFeederDayData == null || feederItemDataList == null || feederItemDataList.size() == 0
                || mFeederDayData.isNeedUpdate()
                || TextUtils.isEmpty(feederItemDataList.get(feederItemDataList.size() - 1).getCompletedAt())
                || mDay >= previousDay(dateStr)){
            getList();
        }

    }

    /**
     * Returns the day before a yyyyMMdd string as an int, letting Calendar roll month and year, so
     * the first of a month gives the last day of the previous month rather than a day numbered 00.
     * If parsing fails it falls back to plain subtraction.
     */
    private static int previousDay(String dateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(dateStr));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return Integer.valueOf(format.format(calendar.getTime()));
        } catch (ParseException e) {
            return Integer.valueOf(dateStr) - 1;
        }
    }

    /**
     * Builds the adapter with the initial cards before it is attached, so the first layout already
     * shows cached data.
     */
    public void initRecyclerView() {
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mRecyclerAdapter = new FeederItemListAdapter(getActivity(),relatedProductsInfor);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turns off the cross-fade for changed items, so the full replacements from refreshView
        // and the notify after the prompt closes redraw in place.
        animator.setSupportsChangeAnimations(false);
        mRecyclerAdapter.append(initFeederCards());

        mRecyclerAdapter.setOnItemClickListener(new IRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object card = mRecyclerAdapter.getItemData(position);
                if(card instanceof FeederItemCard){
                    FeederItemCard feederItemCard = (FeederItemCard) card;
                    // Only item cards with view type 261 open the prompt; all other cards ignore
                    // taps.
                    if(feederItemCard.getViewType() == 261){
                        FeederItemData itemData = feederItemCard.getItemData();
                        showPromptWindow(view, itemData);
                    }
                }
            }

            @Override
            public void onDragStateChanged(boolean isDragStart) {

            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Rebuilds the whole list from the local store; closes the host activity if the device record
     * has since disappeared.
     */
    public void refreshView(){
        FeederRecord record = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
        if(record == null){
            getActivity().finish();
            return;
        }
        mFeederRecord = record;
        mFeederDayData = FeederUtils.getFeederDayDataForDay(mFeederRecord.getDeviceId(), mDay);
        mRecyclerAdapter.replace(initFeederCards());
    }

    /**
     * Card order is fixed: the header is always at position 0, so an item at list index i sits at
     * adapter position i + 1.
     */
    private ArrayList<BaseCard> initFeederCards() {
        ArrayList<BaseCard> list = new ArrayList<>();
        list.add(new FeederHeaderCard(mDay,mFeederRecord.getDeviceId(),mState));
        List<FeederItemData> feederItemDataList = FeederUtils.getFeederItemDataList(mFeederRecord.getDeviceId(), mDay);
        if(feederItemDataList != null && feederItemDataList.size() != 0){
            // Item position type: 3 = only item, 1 = first, 2 = last, 0 = middle
            for(int i = 0; i < feederItemDataList.size(); i++){
                // For three items the types come out as 1, 0, 2; for a single item the first and
                // last checks both hold, giving 3.
                list.add(new FeederItemCard(feederItemDataList.get(i),
                        i == 0 ?
                                i == feederItemDataList.size() - 1 ? 3 : 1
                                : i == feederItemDataList.size() - 1 ? 2 : 0));
            }
        }else {
            list.add(new FeederEmptyCard(0,mDay,mFeederRecord.getDeviceId()));
        }

        return list;
    }

    /**
     * Asks the server for this device's feeds on mDay; on success the reply replaces the stored
     * data and the list is rebuilt, and on an error the server message is shown as a toast.
     */
    private void getList() {
        if(mFeederRecord == null){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mFeederRecord.getDeviceId()));
        params.put("days", String.valueOf(mDay));
        post(ApiTools.SAMPLET_API_FEEDER_DAILYFEEDS, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DailyFeedsRsp rsp = gson.fromJson(responseResult, DailyFeedsRsp.class);
                if (rsp.getError() == null) {
                    FeederUtils.storeDailyFeedsRsp(mFeederRecord.getDeviceId(),rsp);
                    refreshView();
                }else{
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                }
            }
        });
    }

    /**
     * Clears the item's error flag and saves it before showing the window, so the card no longer
     * asks for the prompt once it is redrawn.
     */
    private void showPromptWindow(View view, FeederItemData itemData) {
        itemData.setNeedShowError(false);
        itemData.save();
        mPromptWindow = new FeederPromptWindow(getActivity(), itemData);
        mPromptWindow.setOutsideTouchable(false);
        mPromptWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPromptWindow.update();
        mPromptWindow.setTouchable(true);
        mPromptWindow.setFocusable(true);
        mPromptWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window while the prompt is open; the dismiss listener restores full
        // alpha and redraws every card so the cleared flag shows.
        setBackgroundAlpha(0.2f);
        mPromptWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
        mPromptWindow.showAtLocation(view);
    }

    /**
     * A value of 1 also clears the dim-behind flag, and any other value sets it. Without an
     * activity this does nothing.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Registers for plan-change events and local broadcasts for the whole time the fragment is
        // attached; onDetach undoes both.
        EventBus.getDefault().register(this);
        registerBoradcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Must run before mContext is cleared, because unregistering looks up
        // LocalBroadcastManager through mContext.
        unregisterBroadcastReceiver();
        mContext = null;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event) {
        getList();
    }


    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_FEEDER_ITEM_ADD":
                        // A missing day extra becomes 0 and a missing time becomes -1; a time of
                        // -1 is ignored, and the list refreshes only if the added item is already
                        // in the store for this day.
                        int day = intent.getIntExtra("EXTRA_DAY", 0);
                        int time = intent.getIntExtra("EXTRA_TIME", -1);
                        if (day == mDay && time != -1 && FeederUtils.getFeederItemData(mFeederRecord.getDeviceId(),day, time) != null) {
                            refreshView();
                        }
                        break;
                    case "BROADCAST_FEEDER_PLAN_CHANGED":
                    case "BROADCAST_FEEDER_PLAN_CHANGED_PIM":
                        String dateStr = CommonUtils.getDateStringByOffset(0, mFeederRecord.getActualTimeZone());
                        // Plan changes only refetch when the page shows today or a later day in
                        // the device's time zone; earlier days keep their stored data.
                        if(mDay >= Integer.valueOf(dateStr)){
                            getList();
                        }
                        break;
                    case "BROADCAST_FEEDER_STATE_CHANGED":
                        String dateStr2 = CommonUtils.getDateStringByOffset(0, mFeederRecord.getActualTimeZone());
                        // State changes also apply only to today or later, but rebuild from the
                        // store without calling the server.
                        if(mDay >= Integer.valueOf(dateStr2)){
                            refreshView();
                        }
                        break;
                    case "BROADCAST_FEEDER_PIM_MSG":
                        ChatMsgTemp msg = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // The recipient string needs to contain this device id as a whole
                        // number.
                        if(msg.getTo().matches("(?s)(.*\\D)?" + mFeederRecord.getDeviceId() + "(\\D.*)?")) {
                            if( msg.getPayload() != null && !CommonUtils.isEmpty(msg.getPayload().getContent())) {
                                try {
                                    JSONObject object = JSONUtils.getJSONObject(msg.getPayload().getContent());
                                    // The payload must name both a day and a device. A payload
                                    // with an item updates the list locally; one without an item
                                    // triggers a full refetch, even when its day differs from
                                    // mDay.
                                    if (!object.isNull("day") && !object.isNull("deviceId")) {


                                        int pimDay = object.getInt("day");
                                        long pimDeviceId = object.getLong("deviceId");
                                        if (!object.isNull("item")) {
                                            JSONObject item = object.getJSONObject("item");
                                            DailyFeedsItemBean bean = new Gson().fromJson(item.toString(), DailyFeedsItemBean.class);
                                            // The item is applied only when it belongs to this
                                            // page's device and day.
                                            if (pimDay == mDay && pimDeviceId == mFeederRecord.getDeviceId()) {
                                                if (FeederUtils.getFeederItemData(pimDeviceId, pimDay, bean.getTime()) != null) {
                                                    // Computed from the store before the cards are
                                                    // replaced; the + 1 skips the header card that
                                                    // initFeederCards places first.
                                                    int scrollPosition = FeederUtils.getFeederItemCountForDayAndTime(pimDeviceId, pimDay, bean.getTime()) + 1;
                                                    refreshView();
                                                    mRecyclerView.scrollToPosition(scrollPosition);
                                                }
                                                // An open prompt is refreshed as well, so it
                                                // reflects the new item state without being
                                                // reopened.
                                                if (mPromptWindow != null && mPromptWindow.isShowing()) {
                                                    mPromptWindow.updateView();
                                                }
                                            }
                                        } else {
                                            getList();
                                        }
                                    }
                                }catch (JSONException e){
                                    // A malformed payload is only logged; the list is left as it
                                    // is.
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                }
            }

        };
        // Only these five actions reach onReceive, matching the cases handled there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_FEEDER_PLAN_CHANGED");
        filter.addAction("BROADCAST_FEEDER_PLAN_CHANGED_PIM");
        filter.addAction("BROADCAST_FEEDER_STATE_CHANGED");
        filter.addAction("BROADCAST_FEEDER_ITEM_ADD");

        filter.addAction("BROADCAST_FEEDER_PIM_MSG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

}
