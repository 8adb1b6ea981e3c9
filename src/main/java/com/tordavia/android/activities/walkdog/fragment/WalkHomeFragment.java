/*
 * Shows one day's dog-walk page: a header with goal progress, day totals and left/right arrows,
 * above a paged list of walk entries for the day in mDay. Entries are read from the local store
 * through WalkDataUtils. Further pages are fetched from the server using the day's lastKey, saved
 * locally, and then re-read from the store to fill the list. The host context, if it implements
 * IDataRefreshListener, is asked to refresh the day or switch pages. A local broadcast receiver is
 * registered on attach and removed on detach, and it updates today's header when a walk changes.
 */
package com.tordavia.android.activities.walkdog.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.walkdog.ApiResponse.WalkDailyDetailRsp;
import com.tordavia.android.activities.walkdog.ApiResponse.WalkDetailDataRsp;
import com.tordavia.android.activities.walkdog.WalkingActivity;
import com.tordavia.android.activities.walkdog.adapter.WalkListAdapter;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.model.WalkRecord;
import com.tordavia.android.activities.walkdog.service.WalkMainService;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.activities.walkdog.widget.WalkTargetProgressView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 溜狗主页Fragment
 */
public class WalkHomeFragment extends BaseListFragment {
    private static final int DEFAULT_PROMPT_TEXT_DISPLAY_TIME = 3000;
    /**
     * Set only when the host context implements IDataRefreshListener, and cleared on detach, so
     * every call through it is guarded by a null check.
     */
    private IDataRefreshListener mDataRefreshListener;
    WalkRecord mWalkRecord;
    private View mHeaderView;
    private TextView stateTextView;
    /**
     * Null when the store holds nothing for this day; lastKey on it marks where the next server
     * page starts.
     */
    private WalkDayData mWalkDayData;
    /**
     * Day key from the arguments: passed to every WalkDataUtils lookup, sent as the "day" request
     * parameter, and compared with today via daysOffsetToday.
     */
    private int mDay;
    /**
     * Held from onAttach to onDetach; refreshHeaderView checks it so it never formats totals while
     * detached.
     */
    private Context mContext;
    private Timer mPromptTextTimer;
    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public void setupViews(LayoutInflater inflater) {
        // Record and day data are loaded before super.setupViews, so any adapter or header setup
        // the base class triggers sees these fields set.
        mWalkRecord = WalkDataUtils.getWalkRecord();
        Bundle bundle = getArguments();
        // getArguments must carry this key; a fragment created without arguments fails here.
        mDay = bundle.getInt("com.tordavia.android.EXTRA_WALK_DAY");
        mWalkDayData = WalkDataUtils.getWalkDayDataForDay(mDay);
        super.setupViews(inflater);
        setViewState(1);
        setNoTitle();
    }

    @Override
    public void initAdatper() {
        // The header is added before setAdapter, so it takes list position 0 and item positions
        // are shifted by one.
        mListView.addHeaderView(initHeaderView());
        mListAdapter = new WalkListAdapter(getActivity(), null);
        ((LoadMoreBaseAdapter) mListAdapter).setListPageSize(10);
        // The load-more state below is 3 when there is no day data, no stored entries, or a
        // remaining lastKey, and 4 only when stored entries exist and lastKey is empty.
        List<WalkData> list = WalkDataUtils.getWalkDataList(mDay);
        ((WalkListAdapter) mListAdapter).setList(list);
        ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(mWalkDayData == null || list == null || list.size() == 0 || !isEmpty(mWalkDayData.getLastKey()) ? 3 : 4);
        mListView.setAdapter(mListAdapter);
        mListView.setDividerHeight(0);


    }

    @Override
    public void onLoadMoreBegin() {
        // An empty lastKey means the server has no older page, so the adapter gets an empty page
        // instead of a network request.
        if (isEmpty(mWalkDayData.getLastKey())) {
            mListAdapter.addList(new ArrayList());
        } else {
            getList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Subtracts the header count because the header occupies the first positions; with one
        // header, a click at position 1 maps to adapter item 0.
        WalkData walkData = (WalkData) mListAdapter.getItem(i - mListView.getHeaderViewsCount());
        if (null != walkData) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
            startActivityWithData(WalkingActivity.class, bundle, false);
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh fetches nothing; it only ends the refresh animation 10 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshComplete();
            }
        }, 10);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_left:
            case R.id.go_right: {
                if (mDataRefreshListener != null) {
                    // The left arrow sends -1 and the right arrow sends +1, letting the host move
                    // to the previous or next day.
                    mDataRefreshListener.onPageChanged(v.getId() == R.id.go_left ? -1 : 1);
                }
            }
            break;
        }
    }

    /**
     * Re-reads the day's data and entries from the store, then redraws the list and header; here
     * the load-more state depends only on whether lastKey is empty.
     */
    public void refreshView() {
        mWalkDayData = WalkDataUtils.getWalkDayDataForDay(mDay);
        List<WalkData> list = WalkDataUtils.getWalkDataList(mDay);
        mListAdapter.setList(list);
        ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(!isEmpty(mWalkDayData.getLastKey()) ? 3 : 4);
        refreshHeaderView();
    }

    private View initHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_walk_list_header, null);
        stateTextView = mHeaderView.findViewById(R.id.go_state);
        WalkTargetProgressView walkTargetProgressView = mHeaderView.findViewById(R.id.go_progress);
        walkTargetProgressView.setProgress(mWalkRecord, mWalkDayData);
        mHeaderView.findViewById(R.id.go_left).setOnClickListener(this);
        mHeaderView.findViewById(R.id.go_right).setOnClickListener(this);

        // A missing day record, or one flagged as needing an update, makes the header ask the host
        // to reload this day; totals appear only when the recorded duration is positive.
        if (mWalkDayData != null) {
            if (mWalkDayData.getDuration() > 0) {
                mHeaderView.findViewById(R.id.go_total_data_view).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.go_walk_list_header_gap_line).setVisibility(View.VISIBLE);

                TextView totalDistanceTextView = mHeaderView.findViewById(R.id.go_total_distance);
                TextView totalTimeTextView = mHeaderView.findViewById(R.id.go_total_time);
                // The header build passes size 2 and a "-" placeholder to the formatters, while
                // refreshHeaderView passes 3 and an empty string.
                totalDistanceTextView.setText(CommonUtil.setSpannableStringIntegerSize(WalkDataUtils.formatDistance(mContext, mWalkDayData.getDistance()), 2));
                totalTimeTextView.setText(CommonUtil.setSpannableStringIntegerSize(WalkDataUtils.formatWalkTime(mContext, mWalkDayData.getDuration(), "-"), 2));
            }

            if (mWalkDayData.isNeedUpdate() && mDataRefreshListener != null) {
                mDataRefreshListener.onRefresh(mDay);
            }
        } else {
            if (mDataRefreshListener != null) {
                mDataRefreshListener.onRefresh(mDay);
            }
        }

        Bundle bundle = getArguments();
        int listType = bundle.getInt("com.tordavia.android.EXTRA_TYPE");

        // List type 1 hides the left arrow, 2 hides the right arrow, and 3 hides both, so the user
        // cannot page past that end.
        if (listType == 1 || listType == 3) {
            mHeaderView.findViewById(R.id.go_left).setVisibility(View.INVISIBLE);
        }
        if (listType == 2 || listType == 3) {
            mHeaderView.findViewById(R.id.go_right).setVisibility(View.INVISIBLE);
        }
        return mHeaderView;
    }

    /**
     * Unlike the initial build, the totals are shown whenever day data exists, even with zero
     * duration.
     */
    private void refreshHeaderView() {
        WalkTargetProgressView walkTargetProgressView = mHeaderView.findViewById(R.id.go_progress);
        walkTargetProgressView.setProgress(mWalkRecord, mWalkDayData);
        if (mWalkDayData != null && mContext != null) {
            mHeaderView.findViewById(R.id.go_total_data_view).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.go_walk_list_header_gap_line).setVisibility(View.VISIBLE);

            TextView totalDistanceTextView = mHeaderView.findViewById(R.id.go_total_distance);
            TextView totalTimeTextView = mHeaderView.findViewById(R.id.go_total_time);
            totalDistanceTextView.setText(CommonUtil.setSpannableStringIntegerSize(WalkDataUtils.formatDistance(mContext, mWalkDayData.getDistance()), 3));
            totalTimeTextView.setText(CommonUtil.setSpannableStringIntegerSize(WalkDataUtils.formatWalkTime(mContext, mWalkDayData.getDuration(), ""), 3));
        }
    }


    /**
     * Requests up to 10 entries older than the stored lastKey; it does nothing when there is no
     * walk record.
     */
    private void getList() {
        if (mWalkRecord == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("day", String.valueOf(mDay));
        params.put("lastKey", mWalkDayData.getLastKey());
        params.put("limit", String.valueOf(10));
        post(ApiTools.SAMPLE_API_WALK_PET_DETAIL_DATA, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] bytes) {
                super.onSuccess(responseCode, headers, bytes);
                WalkDetailDataRsp walkDetailRsp = gson.fromJson(responseResult, WalkDetailDataRsp.class);
                if (walkDetailRsp.getError() == null) {
                    if (walkDetailRsp.getResult() != null && walkDetailRsp.getResult().getList() != null && walkDetailRsp.getResult().getList().size() > 0) {
                        for (int i = 0; i < walkDetailRsp.getResult().getList().size(); i++) {
                            mWalkDayData = WalkDataUtils.getOrCreateWalkDayDataForDay(mDay);
                            // A page shorter than 10 entries clears lastKey, so later load-more
                            // calls stop asking the server; for example, 7 entries store null,
                            // while 10 entries keep the server's key.
                            mWalkDayData.setLastKey(walkDetailRsp.getResult().getList().size() < 10 ? null : walkDetailRsp.getResult().getLastKey());
                            mWalkDayData.save();

                            WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean detailsBean = (WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean) walkDetailRsp.getResult().getList().get(i);
                            // Each entry is written to the local store; the list is filled
                            // afterwards from the store rather than from the response objects.
                            WalkDataUtils.storeWalkDataForDay(mDay, detailsBean);

                            // The walk service is started once per received entry, as a foreground
                            // service on Android O and later.
                            if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                getActivity().startForegroundService(new Intent(getContext(), WalkMainService.class));
                            } else if (getActivity() != null) {
                                getActivity().startService(new Intent(getContext(), WalkMainService.class));
                            }

                        }
                    }
                    // Reads stored entries for the day starting from the adapter's oldest time
                    // index, so only entries older than those already shown are appended.
                    List<WalkData> lists = WalkDataUtils.getWalkDataList(mDay, ((WalkListAdapter) mListAdapter).getOldestTimeindex());
                    // More pages are signalled only when a full page of 10 came back with a
                    // non-empty lastKey.
                    mListAdapter.addList(lists, walkDetailRsp.getResult() != null && walkDetailRsp.getResult().getList() != null && walkDetailRsp.getResult().getList().size() >= 10 && !isEmpty(walkDetailRsp.getResult().getLastKey()));
                } else {
                    // On a server error the list is left unchanged and the error message is shown
                    // in a toast.
                    showShortToast(walkDetailRsp.getError().getMsg(), R.drawable.toast_failed);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof IDataRefreshListener) {
            mDataRefreshListener = (IDataRefreshListener) context;
        }
        // Registration uses the attached context, so it must come after mContext is set.
        registerBoradcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDataRefreshListener = null;
        // Unregistering uses mContext, so it must run before mContext is cleared on the next line.
        unregisterBroadcastReceiver();
        mContext = null;
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_WALK_UPDATE":
                        // Only today's page reacts to a walk update. It copies the goal from the
                        // current record and refreshes the header.
                        if (CommonUtils.daysOffsetToday(mDay) == 0) {
                            if (mWalkDayData != null) {
                                // Copies the current goal into the day data so the progress view
                                // compares against the latest target.
                                mWalkDayData.setGoal(WalkDataUtils.getWalkRecord().getGoal());
                            }
                            if (mHeaderView != null) {
                                refreshHeaderView();
                            }
                        }
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_WALK_UPDATE");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }


    private void showPromptText(int textResId) {
        showPromptText(textResId, 0);
    }

    /**
     * A display time of zero or less keeps the text visible and cancels any pending hide; a
     * positive time hides it after that many milliseconds, but only when no hide is already
     * scheduled.
     */
    private void showPromptText(int textResId, int displayTime) {
        stateTextView.setText(textResId);
        stateTextView.setVisibility(View.VISIBLE);
        if (displayTime <= 0) {
            if (mPromptTextTimer != null) {
                mPromptTextTimer.cancel();
                mPromptTextTimer = null;
            }
        } else {
            if (mPromptTextTimer == null) {
                mPromptTextTimer = new Timer();
                mPromptTextTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            // The timer runs on a background thread, so the view change is posted
                            // to the UI thread, and skipped when the activity is gone or
                            // finishing.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        stateTextView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }, displayTime);
            }
        }

    }

    /**
     * Implemented by the host: onRefresh(day) asks it to reload that day's data, and onPageChanged
     * receives -1 or +1 from the arrows.
     */
    public interface IDataRefreshListener {
        void onRefresh(int day);

        void onPageChanged(int change);
    }

}
