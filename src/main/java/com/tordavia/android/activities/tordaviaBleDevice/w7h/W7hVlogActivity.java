/*
 * Shows a W7h's daily highlights in a list and lets the user play one or turn it into a vlog.
 * initData reads the device and service ids from the intent that newIntent builds, wires the
 * adapter to this activity as its click listener, and loads the highlights from W7hService unless
 * the service id is -1. A deleted highlight reloads the whole list, whether the player reports it
 * as a result or a D4shVlogDeleteMsg event arrives. To make a vlog, the activity first fetches the
 * highlight's clip list, then passes it as JSON to VlogMakeService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMakeService;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.service.W7hService;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Daily highlights of a W7h (w7h/getHighlight): each can be played, or made into a vlog from its
 * clips (w7h/getHighlightM3U8, then VlogMakeService), as on the T6 highlights screen.
 */
public class W7hVlogActivity extends BaseActivity<IPresenter> implements BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener {

    /**
     * Device type code given to the adapter, the media player and VlogMakeService; all three take
     * the same value from here.
     */
    private static final int DEVICE_TYPE = 29;

    /**
     * Set from the app component in setupActivityComponent; both network calls below use this
     * service and the error handler, so they must be set before any load runs.
     */
    private W7hService service;
    private RxErrorHandler errorHandler;
    /**
     * Both ids fall back to 0 when the intent lacks the extra; a deviceId of 0 stops the highlight
     * list load.
     */
    private long deviceId;
    private int serviceId;
    private BaseTordaviaHighlightAdapter adapter;

    /**
     * Builds the intent that initData reads, so the extra keys on both sides match.
     */
    public static Intent newIntent(Context context, long deviceId, int serviceId) {
        Intent intent = new Intent(context, W7hVlogActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        service = appComponent.repositoryManager().obtainRetrofitService(W7hService.class);
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_w7h_vlog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.Highlights_of_the_day);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        RecyclerView rvHighlights = findViewById(R.id.rv_highlights);
        rvHighlights.setLayoutManager(new LinearLayoutManager(this));
        // The listener is set before the adapter is attached, so taps reach onPlayBtnClick,
        // onMarkVlogClick and onEmptyClick on this activity.
        adapter = new BaseTordaviaHighlightAdapter(this);
        adapter.setDeviceType(DEVICE_TYPE);
        adapter.setOnDailyHighlightItemClickListener(this);
        rvHighlights.setAdapter(adapter);
        // serviceId -1: the device has no highlight service, so there are no records to fetch.
        if (serviceId != -1) {
            getHighLightRecord();
        }
    }

    /** The highlights of the device's owner: the sharing owner for a shared device, else this user. */
    private void getHighLightRecord() {
        // Without a device id there is nothing to query, so any rows already shown stay as they
        // are.
        if (deviceId == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Worked case: if W7hDataUtils holds a record for this id and it has a deviceShared entry,
        // the query sends that entry's ownerId; a null record or a null deviceShared both fall
        // back to the current user's id.
        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
        params.put("userId", record != null && record.getDeviceShared() != null ? record.getDeviceShared().getOwnerId()
                : UserInforUtils.getCurrentUserId(this));
        params.put("more", "1");
        // The request runs on the io scheduler and its result is handled on the main thread,
        // because onSuccess touches the adapter.
        service.getHighLight(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(errorHandler) {
                    @Override
                    public void onSuccess(HighLightRecordRsp rsp) {
                        // A null response or a null item list becomes an empty list, so a reload
                        // that finds nothing clears the old rows instead of leaving them.
                        adapter.setData(rsp == null || rsp.getItems() == null ? new ArrayList<>() : rsp.getItems());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failure only shows the error message as a toast; the rows already
                        // shown are kept.
                        showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void onPlayBtnClick(HighlightRecord record) {
        // Request code 5: the player answers 4 when it deleted the highlight.
        startActivityForResult(MediaDisplayActivity.newIntent(this, record, 3, deviceId, DEVICE_TYPE), 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the list as it is.
        if (requestCode == 5 && resultCode == 4) {
            getHighLightRecord();
        }
    }

    @Subscriber
    public void d4shVlogDelete(D4shVlogDeleteMsg msg) {
        // The message's content is not read: any posted delete reloads the full list from the
        // server.
        getHighLightRecord();
    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public void onMarkVlogClick(HighlightRecord record) {
        // The clip list is requested by the highlight's id alone; the device id is not sent.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(record.getId()));
        service.getHighlightM3u8(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(errorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> list) {
                        // A null or empty clip list ends here silently: no vlog is started and no
                        // message is shown.
                        if (list != null && !list.isEmpty()) {
                            makeVlog(record.getId(), list, record.getCycle());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        showMessage(error.getMsg());
                    }
                });
    }

    /** Hands the clips to VlogMakeService, which puts the vlog together. */
    private void makeVlog(int vlogId, ArrayList<VlogM3U8Mode> list, int cycle) {
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", DEVICE_TYPE);
        // The clips travel as one fastjson string, so the service has to parse it back into
        // VlogM3U8Mode items. The device type goes in twice, under the type key and the type-code
        // key, and both hold DEVICE_TYPE.
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(list));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", vlogId);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_CYCLE", cycle);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", DEVICE_TYPE);
        try {
            // From Android O on, the service is started as a foreground service; the platform then
            // expects it to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            TordaviaLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Neither request shows a loading indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Both error callbacks come here, so every failure the user sees is a short toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
