/*
 * Runs the consumables screen for several pet-feeder device types: it loads or fetches the device
 * record, resets desiccant counters on the server and refreshes replacement and order history.
 * initParams must run first, because it stores the device id, type and context that every request
 * reads, and it picks which record field to fill from the numeric device type. Detail fetches save
 * the returned record locally and then ask the view to rebuild. Reset methods write the new
 * remaining-days value into the stored record, refresh the view and the desiccant history, show a
 * toast, for some types send a local broadcast, and finally post a ResetCompleteEvent on the
 * EventBus.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.home.event.ResetCompleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Presenter scoped to one activity. It holds one record field per device family, and only the
 * field matching deviceType is filled by initParams or by the matching fetch. The view is cast to
 * both Activity and Context in the reset callbacks, so the view implementation must be an
 * Activity.
 */
@ActivityScope
public class FeederConsumablesPresenter extends BasePresenter<FeederConsumablesContract.Model, FeederConsumablesContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber; set to null in onDestroy together with
     * mApplication.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the context for LocalBroadcastManager in the reset callbacks that broadcast a state
     * change.
     */
    public Application mApplication;


    /**
     * Set only by initParams; getFeederDeviceDetail casts it to Activity for the HTTP handler.
     */
    public Context mContext;

    /**
     * Numeric device family chosen in initParams; the reset callbacks send it back to the server
     * through getConsumablesRecord.
     */
    public int deviceType;
    /**
     * Server-side device id, sent as "id" in detail fetches and as "deviceId" in resets and
     * history queries.
     */
    public long mDeviceId;

    public FeederRecord feederRecord;
    public D3Record d3Record;
    public D2Record d2Record;
    public D4Record d4Record;
    public D4sRecord d4sRecord;
    /**
     * Shared by device types 25 and 26; the two are kept apart by the type code 0 or 1 used for
     * lookup and set before saving.
     */
    public D4shRecord d4shRecord;

    public RelatedProductsInfor relatedProductsInfor;

    /**
     * Built by dependency injection; the model supplies the Rx requests and the view receives the
     * results.
     */
    @Inject
    public FeederConsumablesPresenter(FeederConsumablesContract.Model model, FeederConsumablesContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Caches the arguments, then tries the local record for the device first and only calls the
     * network fetch when the lookup returns null. An unrecognised device type leaves every record
     * field null and starts no request. Example: initParams(ctx, 123, 26, info) looks up
     * getD4shRecordByDeviceId(123, 1), and if nothing is stored it calls getD4hDeviceDetail, which
     * saves a record tagged with code 1.
     */
    public void initParams(Context context, long petFeederId, int deviceType, RelatedProductsInfor relatedProductsInfor) {
        this.mDeviceId = petFeederId;
        this.deviceType = deviceType;
        this.relatedProductsInfor = relatedProductsInfor;
        this.mContext = context;
        // device types: 4 feeder, 6 D2, 9 D3, 11 D4, 20 D4s, 25 D4sh, 26 D4h
        if (deviceType == 4) {
            // Plain feeder records come from FeederUtils and take no type code.
            feederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
            if (this.feederRecord == null) {
                getFeederDeviceDetail();
            }
        } else if(deviceType == 6){
            d2Record = D2Utils.getD2RecordByDeviceId(mDeviceId);
            if(d2Record == null){
                getD2DeviceDetail();
            }
        } else if(deviceType == 9){
            d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
            if(d3Record == null){
                getD3DeviceDetail();
            }
        } else if(deviceType == 11){
            d4Record = D4Utils.getD4RecordByDeviceId(mDeviceId);
            if (d4Record == null){
                getD4DeviceDetail();
            }
        }else if(deviceType == 20){
            d4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
            if (d4sRecord == null){
                getD4sDeviceDetail();
            }
        }else if(deviceType == 25){
            // Type 25 looks up the shared D4sh record table with code 0.
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId,0);
            if (d4shRecord == null){
                getD4shDeviceDetail();
            }
        }else if(deviceType == 26){
            // Type 26 reuses the D4sh record class but looks it up with code 1, so the two
            // families share d4shRecord without mixing their stored rows.
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId,1);
            if (d4shRecord == null){
                getD4hDeviceDetail();
            }
        }
    }


    /**
     * Drops the error handler and application references after the base class tears down the model
     * and view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Fetches the plain feeder's details through the callback-based AsyncHttpUtil rather than the
     * Rx model, so the request is not bound to the view lifecycle. On success it stores the JSON,
     * reloads the record into the field and rebuilds the view; on a server error it does nothing.
     */
    public final void getFeederDeviceDetail(){

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        // The cast requires mContext to be an Activity, so initParams must have received an
        // Activity context.
        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_DETAIL, params, new AsyncHttpRespHandler((Activity) mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The base handler runs first, before responseResult is parsed below.
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp resp = gson.fromJson(responseResult,BaseRsp.class);
                // Only a response whose error part is null is processed; any other response is
                // dropped silently.
                if(resp.getError() == null){
                    try {
                        JSONObject jsonObject = JSONUtils.getJSONObject(responseResult).getJSONObject("result");
                        if(jsonObject != null){
                            // Stores the record from the "result" JSON, then reads it back by
                            // device id so the field holds the stored copy rather than a
                            // separately parsed object.
                            FeederUtils.storeFeederRecordFromJson(jsonObject);

                            feederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
                            // Marks feeder records as changed for other code that reads
                            // DeviceCenterUtils.
                            DeviceCenterUtils.setFeederRecordUpdated(true);
                            mRootView.setupViews();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed; the field stays null and the view is
                        // not rebuilt.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches and saves the D3 record. The request runs on the io scheduler, is tied to the view
     * lifecycle and delivers to the main thread, where a non-null result replaces d3Record, is
     * saved and rebuilds the view.
     */
    private void getD3DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD3Detail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(D3Record record) {
                        if (record != null) {
                            d3Record = record;
                            d3Record.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    // Errors are left to the shared error handler; d3Record stays as it was, which
                    // after initParams means null.
                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Same flow as getD3DeviceDetail for D2 records: a non-null result is stored in d2Record,
     * saved and shown.
     */
    private void getD2DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD2Detail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D2Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(D2Record record) {
                        if (record != null) {
                            d2Record = record;
                            d2Record.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Same flow for D4 records, filling d4Record.
     */
    private void getD4DeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD4Detail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4Record record) {
                        if (record != null) {
                            d4Record = record;
                            d4Record.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }
    /**
     * Same flow for D4s records, filling d4sRecord.
     */
    public final void getD4sDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD4sDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4sRecord record) {
                        if (record != null) {
                            d4sRecord = record;
                            d4sRecord.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }
    /**
     * Fetches the D4sh variant (device type 25) and tags it with code 0 before saving. That code
     * is the one initParams and resetD4shDesiccant pass to the lookup, so the saved row is found
     * again.
     */
    private void getD4shDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD4shDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4shRecord record) {
                        if (record != null) {
                            // Without this tag the record would not carry code 0, which the
                            // type-25 lookup uses.
                            record.setTypeCode(0);
                            d4shRecord = record;
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Fetches the D4h variant (device type 26) into the shared d4shRecord, tagging it with code 1
     * so that the code-1 lookups in initParams and resetD4hDesiccant match it.
     */
    public final void getD4hDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.getD4hDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4shRecord record) {
                        if (record != null) {
                            record.setTypeCode(1);
                            d4shRecord = record;
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupViews();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Asks the server to reset the D3 desiccant counter. The returned Integer is the new number of
     * remaining days, and it is written into the locally stored D3 record.
     */
    public void resetD3Desiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d3");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        // doOnSubscribe shows the loading state when the request starts. doAfterTerminate runs
        // after the success or error callback on the main thread, so the loader is hidden in both
        // cases.
        mModel.resetD3Desiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // Reads the stored record again instead of using d3Record, then saves the
                        // new remaining days before the view rebuilds from it.
                        D3Record record = D3Utils.getD3RecordByDeviceId(mDeviceId);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        mRootView.setupViews();
                        // Reloads the first page (start index 0) of desiccant replacement history
                        // so the new reset appears.
                        getConsumablesRecord(0, deviceType, "desiccant");
                        // The view is cast to Activity for the toast and to Context for the
                        // string; the toast uses a duration argument of 500.
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        // Posted last, after local storage and the view are already updated.
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Same reset flow as resetD3Desiccant, applied to the stored D4 record; no broadcast is sent.
     */
    public void resetD4Desiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d4");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD4Desiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        D4Record record = D4Utils.getD4RecordByDeviceId(mDeviceId);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Same reset flow for the stored D4s record; no broadcast is sent.
     */
    public void resetD4sDesiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d4s");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD4sDesiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        D4sRecord record = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Resets the D4h desiccant. It updates the shared D4sh table row with code 1, the same code
     * getD4hDeviceDetail saves, then broadcasts a D4h state message.
     */
    public void resetD4hDesiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d4sh");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD4hDesiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 1);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        // A local broadcast carrying the device id, so that other screens
                        // listening for this action can reload the device.
                        Intent intent = new Intent("BROADCAST_D4H_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Resets the D4sh (code 0) desiccant, clears the per-device desiccant tip flag and broadcasts
     * a D4sh state message.
     */
    public void resetD4shDesiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d4sh");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD4shDesiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 0);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        // Writes false under a key built from the record's device id. Example:
                        // device 123 uses "D4SH_IS_IGNORE_DESICCANT_TIP123".
                        CommonUtils.addSysBoolMap(mContext, "D4SH_IS_IGNORE_DESICCANT_TIP" + record.getDeviceId(), false);
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        Intent intent = new Intent("BROADCAST_D4SH_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Resets the plain feeder's desiccant through resetD1Desiccant. The remaining days are set
     * directly on FeederRecord, not on a nested state object.
     */
    public void resetD1Desiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d1");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD1Desiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // This local variable hides the feederRecord field, so only the stored
                        // copy is updated here, not the field.
                        FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
                        feederRecord.setDesiccantLeftDays(integer);
                        feederRecord.save();
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        // The feeder broadcast uses its own action and extra key,
                        // "EXTRA_FEEDER_ID", unlike the other device types.
                        Intent intent = new Intent("BROADCAST_FEEDER_UPDATE");
                        intent.putExtra("EXTRA_FEEDER_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Resets the D2 desiccant in the stored D2 record's state and broadcasts a D2 state change.
     */
    public void resetD2Desiccant() {
        Map<String, String> tokenParam = new HashMap<>();
        tokenParam.put("type", "d2");

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));

        mModel.resetD2Desiccant(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer integer) {
                        D2Record record = D2Utils.getD2RecordByDeviceId(mDeviceId);
                        record.getState().setDesiccantLeftDays(integer);
                        record.save();
                        mRootView.setupViews();
                        getConsumablesRecord(0, deviceType, "desiccant");
                        TordaviaToast.showTopToast((Activity) mRootView, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        Intent intent = new Intent("BROADCAST_D2_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        resetDesiccantComplete();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // On failure the error text is passed to the view's showMessage and is
                        // also shown as a warning toast.
                        mRootView.showMessage(infor.getMsg());
                        TordaviaToast.showTopToast((Activity) mRootView, infor.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Loads one page of order history for the given type, starting at startIndex, and hands it to
     * the view.
     */
    public void getYzHistoryOrders(int startIndex, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("startIndex", Integer.toString(startIndex));
        // This chain is not bound to the view lifecycle, which is why both callbacks check
        // mRootView for null before using it.
        mModel.getYzHistoryOrders(params).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                  @Override
                  public void onSuccess(ShoppingRecord record) {
                      if (mRootView != null) {
                          mRootView.setupShoppingRecord(record);
                      }
                  }

                  @Override
                  public void _onError(ErrorInfor infor) {
                      if (mRootView != null) {
                          mRootView.showMessage(infor.getMsg());
                      }
                  }
              });
    }

    /**
     * Loads one page of replacement history for the consumable named by name, for this device. The
     * deviceType argument is sent as given, not read from the field, and the reset callbacks pass
     * the field.
     */
    public void getConsumablesRecord(int startIndex, int deviceType, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(mDeviceId));
        params.put("deviceType",String.valueOf(deviceType));
        params.put("startIndex", Integer.toString(startIndex));
        params.put("name", name);
        // Like getYzHistoryOrders, this chain has no lifecycle binding, so each callback checks
        // for a null view first.
        mModel.getConsumablesRecord(params).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                  @Override
                  public void onSuccess(ReplaceRecord record) {
                      if (mRootView != null) {
                          mRootView.setupReplaceRecord(record);
                      }
                  }

                  @Override
                  public void _onError(ErrorInfor infor) {
                      if (mRootView != null) {
                          mRootView.showMessage(infor.getMsg());
                      }
                  }
              });
    }

    /**
     * Posts a ResetCompleteEvent on the default EventBus to notify subscribers elsewhere that a
     * desiccant reset finished.
     */
    public final void resetDesiccantComplete() {
        EventBus.getDefault().post(new ResetCompleteEvent());
    }

    public void getProductDiscountInformation() {

    }

}
