/*
 * Shows one day of walk records for one device as a pull-to-refresh, load-more list, with a header
 * holding the day's progress, totals, a connection prompt and arrows to change day. The record,
 * day summary and walk rows are read from local storage through GoDataUtils; the server is only
 * asked for older pages, which are stored locally and then re-read into the adapter. Local
 * broadcasts about scanning, connection and new walk data update the header prompt or trigger
 * refreshView, and the receiver lives from onAttach to onDetach. The host activity, if it
 * implements IDataRefreshListener, is asked to refresh a day or switch to an adjacent one.
 */
package com.tordavia.android.activities.go.fragment;

import android.Manifest;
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

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.BaseListFragment;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.go.ApiResponse.GoDailyDetailRsp;
import com.tordavia.android.activities.go.ApiResponse.GoDetailDataRsp;
import com.tordavia.android.activities.go.GoWalkingActivity;
import com.tordavia.android.activities.go.adapter.GoWalkListAdapter;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.service.GoMainService;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.go.widget.GoTargetProgressView;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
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

public class GoHomeFragment extends BaseListFragment {
    /**
     * Device record, looked up by the id from the arguments and reloaded on update broadcasts; its
     * getConstate() value 2 suppresses scanning and prompts.
     */
    private GoRecord mGoRecord;
    /**
     * Stored summary for mDay; may be null when nothing is stored for that day, and its lastKey is
     * the paging cursor sent in getList.
     */
    private GoDayData mGoDayData;
    /**
     * Day value from the arguments, used both as a storage key and as text matched against
     * broadcast data.
     */
    private int mDay;
    private BroadcastReceiver mBroadcastReceiver;
    private View mHeaderView;
    private Context mContext;
    /**
     * Pending hide of stateTextView; non-null only while a timed prompt's hide is scheduled.
     */
    private Timer mPromptTextTimer;
    private TextView stateTextView;
    /**
     * Milliseconds a timed prompt stays visible.
     */
    private static final int DEFAULT_PROMPT_TEXT_DISPLAY_TIME = 3000;
    /**
     * Set only when the attached context implements the interface, so every call site checks it
     * for null.
     */
    private IDataRefreshListener mDataRefreshListener;

    @Override
    public void setupViews(LayoutInflater inflater) {
        // The same id is later reloaded through mGoRecord.getDeviceId(), so the record's device id
        // and this argument are the same key.
        long gorecordId = getArguments().getLong("com.tordavia.android.EXTRA_GO_ID");
        mDay = getArguments().getInt("com.tordavia.android.EXTRA_GO_DAY");
        mGoRecord = GoDataUtils.getGoRecordById(gorecordId);
        mGoDayData = GoDataUtils.getGoDayDataForDay(gorecordId, mDay);
        // The record and day data are loaded before the superclass setup so those fields are
        // already filled when it runs.
        super.setupViews(inflater);
        setViewState(1);
        setNoTitle();
    }

    @Override
    public void initAdatper() {
        // The header is added before setAdapter; on older ListView versions adding a header after
        // the adapter is set throws.
        mListView.addHeaderView(initHeaderView());
        mListAdapter = new GoWalkListAdapter(getActivity(), null);
        ((LoadMoreBaseAdapter) mListAdapter).setListPageSize(10);
        List<GoWalkData> goWalkDataList = GoDataUtils.getGoWalkDataList(mGoRecord.getDeviceId(), mDay);
        //从服务端拉取到的数据有可能没有数据 没有data和lastkey
        mListAdapter.setList(goWalkDataList);
        ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(mGoDayData == null || goWalkDataList == null || goWalkDataList.size() == 0 || !isEmpty(mGoDayData.getLastKey()) ? 3 : 4);
        mListView.setAdapter(mListAdapter);
        mListView.setDividerHeight(0);
    }

    @Override
    public void onLoadMoreBegin() {
        // An empty lastKey means the server has nothing older, so an empty page is appended
        // instead of making a request.
        if (isEmpty(mGoDayData.getLastKey())) {
            mListAdapter.addList(new ArrayList<>());
        } else {
            getList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header rows, so they are subtracted to index the adapter; a
        // click on the header yields null and is ignored.
        GoWalkData goWalkData = (GoWalkData) mListAdapter.getItem(position - mListView.getHeaderViewsCount());
        if (goWalkData != null) {
            // Opening a walk requires fine location; without it the permission dialog activity is
            // started instead and the walk is not opened.
            if (CommonUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Bundle bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", goWalkData.getId());
                startActivityWithData(GoWalkingActivity.class, bundle, false);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                startActivity(PermissionDialogActivity.newIntent(getActivity(), GoHomeFragment.class.getName(), Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A constate of 2 means the device is already connected, so no scan is requested;
        // otherwise auto-enable of Bluetooth is set and the scan broadcast is sent.
        if (mGoRecord.getConstate() != 2) {
            BaseApplication.setAutoEnableBLE(true);
            Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_START_SCAN");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        // The pull indicator is closed after 10 ms without waiting for the scan; new data arrives
        // later through the broadcasts handled in the receiver.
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
        int id = v.getId();
        if (id == R.id.go_left || id == R.id.go_right) {
            // 切换日子
            if (mDataRefreshListener != null) {
                // Left maps to -1 and right to +1; the host decides what day that leads to.
                mDataRefreshListener.onPageChanged(id == R.id.go_left ? -1 : 1);
            }
        }
    }

    /**
     * Rebuilds the fragment from local storage only: record, day summary, rows, load-more state
     * and header, in that order, since the header reads the reloaded fields.
     */
    public void refreshView() {
        mGoRecord = GoDataUtils.getGoRecordById(mGoRecord.getDeviceId());
        mGoDayData = GoDataUtils.getGoDayDataForDay(mGoRecord.getDeviceId(), mDay);
        mListAdapter.setList(GoDataUtils.getGoWalkDataList(mGoRecord.getDeviceId(), mDay));
        ((LoadMoreBaseAdapter) mListAdapter).setLoadMoreState(!isEmpty(mGoDayData.getLastKey()) ? 3 : 4);
        refreHeaderView();
    }

    private View initHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_go_walk_list_header, null);
        // Kept in a field because showPromptText writes scan and connection messages into it.
        stateTextView = mHeaderView.findViewById(R.id.go_state);
        GoTargetProgressView progressView = mHeaderView.findViewById(R.id.go_progress);
        progressView.setProgress(mGoRecord, mGoDayData);
        mHeaderView.findViewById(R.id.go_left).setOnClickListener(this);
        mHeaderView.findViewById(R.id.go_right).setOnClickListener(this);
        if (mGoDayData != null) {
            // Totals are only shown when the day has a positive duration; formatGoTime gets "-" as
            // its third argument here.
            if (mGoDayData.getDuration() > 0) {
                mHeaderView.findViewById(R.id.go_total_data_view).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.go_walk_list_header_gap_line).setVisibility(View.VISIBLE);
                TextView totalDistanceTextView = mHeaderView.findViewById(R.id.go_total_distance);
                TextView totalTimeTextView = mHeaderView.findViewById(R.id.go_total_time);
                totalDistanceTextView.setText(CommonUtil.setSpannableStringIntegerSize(GoDataUtils.formatDistance(mContext, mGoDayData.getDistance())
                        , 3.0F));
                totalTimeTextView.setText(CommonUtil.setSpannableStringIntegerSize(GoDataUtils.formatGoTime(mContext, mGoDayData.getDuration(), "-")
                        , 3.0F));
            }
            // A stored day flagged as needing update, or no stored day at all, makes the header
            // ask the host to refresh this day once it is built.
            if (mGoDayData.isNeedUpdate() && mDataRefreshListener != null) {
                mDataRefreshListener.onRefresh(mDay);
            }
        } else {
            if (mDataRefreshListener != null) {
                mDataRefreshListener.onRefresh(mDay);
            }
        }
        // Type 1 hides the left arrow, 2 hides the right arrow and 3 hides both.
        int type = getArguments().getInt("com.tordavia.android.EXTRA_TYPE");
        if (type == 1 || type == 3) {
            mHeaderView.findViewById(R.id.go_left).setVisibility(View.INVISIBLE);
        }
        if (type == 2 || type == 3) {
            mHeaderView.findViewById(R.id.go_right).setVisibility(View.INVISIBLE);
        }
        return mHeaderView;
    }

    /**
     * Same progress and totals update as the header setup, but totals are shown whenever day data
     * exists and a context is attached, without the duration check, and with "" passed to
     * formatGoTime.
     */
    private void refreHeaderView() {
        GoTargetProgressView progressView = mHeaderView.findViewById(R.id.go_progress);
        progressView.setProgress(mGoRecord, mGoDayData);
        if (mGoDayData != null) {
            if (mContext != null) {
                mHeaderView.findViewById(R.id.go_total_data_view).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.go_walk_list_header_gap_line).setVisibility(View.VISIBLE);
                TextView totalDistanceTextView = mHeaderView.findViewById(R.id.go_total_distance);
                TextView totalTimeTextView = mHeaderView.findViewById(R.id.go_total_time);
                totalDistanceTextView.setText(CommonUtil.setSpannableStringIntegerSize(GoDataUtils.formatDistance(mContext, mGoDayData.getDistance())
                        , 3.0F));
                totalTimeTextView.setText(CommonUtil.setSpannableStringIntegerSize(GoDataUtils.formatGoTime(mContext, mGoDayData.getDuration(), "")
                        , 3.0F));
            }
        }
    }

    private void getList() {
        // The day summary is not null-checked here; callers reach this only after onLoadMoreBegin
        // found a non-empty lastKey on it.
        if (mGoRecord == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(mGoRecord.getDeviceId()));
        param.put("day", String.valueOf(mDay));
        param.put("lastKey", mGoDayData.getLastKey());
        // The page size of 10 is also the cutoff used below to decide whether the server has more.
        param.put("limit", String.valueOf(10));
        post(ApiTools.SAMPLE_API_GO_DETAIL_DATA, param, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                GoDetailDataRsp rsp = gson.fromJson(responseResult, GoDetailDataRsp.class);
                if (rsp.getError() == null) {
                    if (rsp.getResult() != null && rsp.getResult().getList() != null && rsp.getResult().getList().size() > 0) {
                        for (int i = 0; i < rsp.getResult().getList().size(); i++) {
                            // The day summary is fetched or created and its lastKey saved for
                            // every returned row, so the cursor is persisted even when storing a
                            // later row fails.
                            mGoDayData = GoDataUtils.getOrCreateGoDayDataForDay(mGoRecord.getDeviceId(), mDay);
                            // A short page ends paging: 7 rows store a null lastKey, while 10 rows
                            // store the server's key for the next request.
                            mGoDayData.setLastKey(rsp.getResult().getList().size() < 10 ? null : rsp.getResult().getLastKey());
                            mGoDayData.save();
                            GoDailyDetailRsp.ResultBean.DetailsBean.ListBean listBean = (GoDailyDetailRsp.ResultBean.DetailsBean.ListBean) rsp.getResult().getList().get(i);
                            GoDataUtils.storeGoWalkDataForDay(mGoRecord.getDeviceId(), mDay, listBean);
                            BaseApplication.setAutoEnableBLE(true);
                            // Without an activity the service cannot be started, but the row is
                            // already stored, so the loop just moves on.
                            if (getActivity() == null) {
                                continue;
                            }
                            // From Android 12 starting a foreground service from the background is
                            // restricted, so there the service is started only while the app is in
                            // the foreground.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                if (CommonUtils.isRunningForeground()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        getActivity().startForegroundService(new Intent(getContext(), GoMainService.class));
                                    } else {
                                        getActivity().startService(new Intent(getContext(), GoMainService.class));
                                    }
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    getActivity().startForegroundService(new Intent(getContext(), GoMainService.class));
                                } else {
                                    getActivity().startService(new Intent(getContext(), GoMainService.class));
                                }
                            }

                        }

                    }
                    // Only stored rows older than the adapter's oldest entry are appended, which
                    // keeps rows already shown from repeating. The has-more flag is true only for
                    // a full page of at least 10 with a non-empty lastKey, e.g. 10 rows with key
                    // "k" gives true and 7 rows gives false.
                    mListAdapter.addList(GoDataUtils.getGoWalkDataList(mGoRecord.getDeviceId(), mDay, ((GoWalkListAdapter) mListAdapter).getOldestTimeindex()),
                            rsp.getResult() != null && rsp.getResult().getList() != null
                                    && rsp.getResult().getList().size() >= 10 && !isEmpty(rsp.getResult().getLastKey()));
                } else {
                    // Server errors leave the list and cursor unchanged and only show the message.
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                }
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        // The host activity becomes the listener only if it implements IDataRefreshListener; any
        // other host gets no refresh or day-change callbacks.
        if (mContext instanceof IDataRefreshListener) {
            mDataRefreshListener = (IDataRefreshListener) mContext;
        }
        // Registration happens here, not in view setup, so broadcasts are received for the whole
        // time the fragment is attached.
        registerBoradcastReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDataRefreshListener = null;
        // Cancelling the pending hide keeps its task from touching the view after detach.
        if (mPromptTextTimer != null) {
            mPromptTextTimer.cancel();
            mPromptTextTimer = null;
        }
        // Must run before mContext is cleared, since unregistering looks up the broadcast manager
        // through mContext.
        unregisterBroadcastReceiver();
        mContext = null;
    }

    public interface IDataRefreshListener {
        /**
         * Asks the host to fetch data for the given day value.
         */
        void onRefresh(int day);

        /**
         * Receives -1 for the left arrow and +1 for the right arrow.
         */
        void onPageChanged(int direction);
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_GO_STATE_UPDATE":
                    case "com.tordavia.android.BROADCAST_GO_UPDATE":
                        // Reloading the record keeps the constate checks in onRefreshBegin and
                        // showPromptText current.
                        mGoRecord = GoDataUtils.getGoRecordById(mGoRecord.getDeviceId());
                        break;
                    case "com.tordavia.android.BROADCAST_GO_STEP_STATE":
                        int connectAction = intent.getIntExtra("com.tordavia.android.EXTRA_GO_ACTION", 0);
                        String data = intent.getStringExtra("com.tordavia.android.EXTRA_GO_DATA");
                        long goId = intent.getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
                        switch (connectAction) {
                            case -4:
                                if (goId == mGoRecord.getDeviceId()) {
                                    // The data extra is parsed with Boolean.valueOf, so only the
                                    // text "true" (any case) shows the connected message; anything
                                    // else shows the failure message.
                                    showPromptText(Boolean.valueOf(data) ? R.string.BLEUI_connected_to_TORDAVIA : R.string.BLEUI_connect_failed,
                                            DEFAULT_PROMPT_TEXT_DISPLAY_TIME);
                                }
                                break;
                            case -3:
                                if (goId == mGoRecord.getDeviceId()) {
                                    // Untimed prompt: it stays until a later prompt replaces it or
                                    // a timed prompt's hide runs.
                                    showPromptText(R.string.Connecting);
                                }
                                break;
                            case -2:
                                // The timeout message is skipped when the data text contains this
                                // device's id as a substring, and shown when the data is empty.
                                if (isEmpty(data) || !data.contains(String.valueOf(mGoRecord.getDeviceId()))) {
                                    showPromptText(R.string.BLEUI_scan_timeout, DEFAULT_PROMPT_TEXT_DISPLAY_TIME);
                                }
                                break;
                            case -1:
                                showPromptText(R.string.BLEUI_scanning);
                                break;
                            case -6:
                                // This prompt is shown for any device, since no id is checked.
                                showPromptText(R.string.Go_ble_not_supported, DEFAULT_PROMPT_TEXT_DISPLAY_TIME);
                                break;
                            default:
                                break;
                        }
                        break;
                    // The braces give this case's goRecordId its own scope, so the next case can
                    // declare a variable with the same name.
                    case "com.tordavia.android.BROADCAST_GO_WALK_UPDATE": {
                        long goRecordId = intent.getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
                        String dataString = intent.getStringExtra("com.tordavia.android.EXTRA_GO_DATA");
                        if (goRecordId == mGoRecord.getDeviceId() && !isEmpty(dataString)) {
                            // The day check is a substring test on the decimal text of mDay within
                            // the data string.
                            if (dataString.contains(String.valueOf(mDay))) {
                                refreshView();
                            }
                        }
                    }
                    break;
                    case "com.tordavia.android.BROADCAST_GO_WALK_DATA_DISCONVERY":
                        long goRecordId = intent.getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
                        // Here the day arrives as an int extra and is compared exactly, unlike the
                        // string match above.
                        int day = intent.getIntExtra("com.tordavia.android.EXTRA_GO_DATA", 0);
                        if (goRecordId == mGoRecord.getDeviceId() && mDay == day) {
                            refreshView();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_STATE_UPDATE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_UPDATE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_STEP_STATE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_WALK_UPDATE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_WALK_DATA_DISCONVERY");
        // Registered with the local broadcast manager, so only broadcasts sent within this app
        // through it arrive here.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    private void showPromptText(int resId) {
        // A time of 0 makes the prompt untimed and cancels any pending hide.
        showPromptText(resId, 0);
    }

    private void showPromptText(int resId, int time) {
        if (mGoRecord.getConstate() == 2) {
            //连接就绪
            return;
        }
        // The text changes at once even when a hide is already pending, so a timed prompt at 0 ms
        // and another at 2000 ms both disappear at 3000 ms, leaving the second visible for 1
        // second.
        stateTextView.setText(resId);
        stateTextView.setVisibility(View.VISIBLE);
        if (time <= 0) {
            if (mPromptTextTimer != null) {
                mPromptTextTimer.cancel();
                mPromptTextTimer = null;
            }
        } else {
            // A hide is scheduled only while mPromptTextTimer is null, and an untimed prompt or
            // the completed hide resets it to null.
            if (mPromptTextTimer == null) {
                mPromptTextTimer = new Timer();
                mPromptTextTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the view change is posted
                        // to the UI thread, and skipped when the fragment has no activity.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        stateTextView.setVisibility(View.INVISIBLE);
                                    }
                                    // Clearing the field lets the next timed prompt schedule a
                                    // fresh hide.
                                    if (mPromptTextTimer != null) {
                                        mPromptTextTimer.cancel();
                                        mPromptTextTimer = null;
                                    }
                                }
                            });
                        }
                    }

                }, time);
            }
        }
    }
}
