/*
 * Presenter of the virtual feeder's video record screen. initParams stores the device id,
 * typeCode, day offset and played record, shows the locally stored record and then fetches the
 * server's detail. Every request picks its model call by typeCode (0 the D4sh call, any other
 * value the D4h one), subscribes on the io scheduler, is bound to the view's lifecycle and is
 * delivered on the main thread. The three removals share one success path: the view is told the
 * removal completed, then two local broadcasts announce the deleted record and a changed feeding
 * plan. removeVideoEvent and getVideoSegmentList read d4shRecord, so they rely on initParams
 * having run first.
 */
package com.tordavia.android.activities.virtual.d4sh.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * One instance per activity scope, built by Dagger with the model and view of the contract.
 */
@ActivityScope
public class VirtualD4shVideoRecordPresenter extends BasePresenter<VirtualD4shVideoRecordContract.Model, VirtualD4shVideoRecordContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    /**
     * First set by initParams from D4shUtils, then replaced by each successful getDeviceDetail;
     * its shared-device fields decide the userId sent by removeVideoEvent and getVideoSegmentList.
     */
    public D4shRecord d4shRecord;

    public long mDeviceId;

    /**
     * Day offset of the records shown; the removals send the date of D3Utils.getToDayTimeStamp()
     * plus (offset + 1) days, so offset -1 adds 0 days and offset -3 subtracts 2 days (172,800,000
     * ms).
     */
    public int offset;

    /**
     * 0 selects the D4sh requests and broadcasts, any other value the D4h ones;
     * getVideoSegmentList also maps the record's typeCode to family device type 25 or 26.
     */
    public int typeCode;

    /**
     * The record the screen plays.
     */
    public D4shVideoRecord videoRecord;

    @Inject
    public VirtualD4shVideoRecordPresenter(VirtualD4shVideoRecordContract.Model model, VirtualD4shVideoRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Fields are set before anything else because getDeviceDetail, called last, reads mDeviceId
     * and typeCode.
     */
    public void initParams(long deviceId, int typeCode, int offset, D4shVideoRecord videoRecord) {
        this.mDeviceId = deviceId;
        this.typeCode = typeCode;
        this.offset = offset;
        this.videoRecord = videoRecord;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // The stored record is shown at once so the screen is filled before the network answer
        // arrives.
        if (mRootView != null){
            mRootView.setupViews(d4shRecord);
        }
        getDeviceDetail();
    }

    /**
     * Refreshes d4shRecord from the server; when mModel is null no request is made and the stored
     * record stays.
     */
    public void getDeviceDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        if (mModel != null) {
            Observable<HttpResult<D4shRecord>> observable = typeCode == 0 ? mModel.getDeviceDetail(params) : mModel.getD4hDeviceDetail(params);

            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {

                        @Override
                        public void onSuccess(D4shRecord d4shRecord) {
                            // The server's record is stamped with the screen's typeCode before it
                            // replaces the field and is saved, so later reads of getTypeCode agree
                            // with the call that fetched it.
                            d4shRecord.setTypeCode(typeCode);
                            VirtualD4shVideoRecordPresenter.this.d4shRecord = d4shRecord;
                            d4shRecord.save();
                            if (mRootView != null){
                                mRootView.setupViews(d4shRecord);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // A failed fetch is not shown by the view; it posts an empty string
                            // tagged "feederShareError" on the EventBus instead.
                            EventBus.getDefault().post("", "feederShareError");
                        }
                    });
        }
    }

    /**
     * Removes the record that starts at occurredAt on the day given by offset; segmentId is sent
     * as its endTime.
     */
    public void removeEatRecord(long occurredAt, long segmentId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        int day = offset + 1;
        // Example: offset 0 gives day 1, one day (86,400,000 ms) past the timestamp, formatted
        // yyyyMMdd in the default time zone.
        params.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + day * 24 * 3600 * 1000L)));
        params.put("startTime", String.valueOf(occurredAt));
        // A negative segmentId leaves endTime out of the request.
        if (segmentId >= 0){
            params.put("endTime", String.valueOf(segmentId));
        }

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.removeRecord(params) : mModel.removeD4hRecord(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.completeRemoveRecord();
                        // Tells listeners of this device type that a record was deleted so their
                        // lists reload.
                        Intent feedRefreshIntent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(feedRefreshIntent);

                        //update feeding plan
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as removeEatRecord, but the record is named only by its time on the offset's day.
     */
    public void removeFeedRecord(long time) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        int day = offset + 1;
        params.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + day * 24 * 3600 * 1000L)));
        params.put("time", String.valueOf(time));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.removeFeedRecord(params) : mModel.removeD4hFeedRecord(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.completeRemoveRecord();
                        Intent feedRefreshIntent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(feedRefreshIntent);

                        //update feeding plan
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Removes one video event; the userId sent is the owner of the real shared device when the
     * record has one, else the signed-in user.
     */
    public void removeVideoEvent(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        if (d4shRecord.getRealDeviceShared() != null){
            params.put("userId", String.valueOf(d4shRecord.getRealDeviceShared().getOwnerId()));
        }else {
            params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }
        params.put("eventId", eventId);
        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.removeVideoEvent(params) : mModel.removeD4hVideoEvent(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.completeRemoveRecord();
                        Intent feedRefreshIntent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(feedRefreshIntent);

                        //update feeding plan
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the video segments from startTime, with mark passed through as it is and endTime sent
     * only when positive; the list goes to the view unchanged.
     */
    public void getVideoSegmentList(long deviceId, long mark, long startTime, long endTime) {
        String ownerId;
        // The owner whose videos are asked is, in order: the owner of a device shared with this
        // user, the family owner when the device is in the family list under type 25 or 26, else
        // the signed-in user.
        if (d4shRecord.getDeviceShared() != null) {
            ownerId = d4shRecord.getDeviceShared().getOwnerId();
        }else if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, d4shRecord.getTypeCode() == 0 ? 25 : 26)) {
            ownerId = String.valueOf(FamilyUtils.getInstance().getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, d4shRecord.getTypeCode() == 0 ? 25 : 26));
        }else {
            ownerId = UserInforUtils.getCurrentUserId(mApplication);
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", ownerId);
        params.put("mark", mark+"");
        params.put("startTime", startTime+"");
        if (endTime > 0){
            params.put("endTime", String.valueOf(endTime));
        }

        Observable<HttpResult<List<TordaviaVideoSegment>>> observable = typeCode == 0 ? mModel.getVideoSegmentList(params) : mModel.getD4hVideoSegmentList(params);

        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> tordaviaVideoSegments) {
                        if (mRootView != null){
                            mRootView.setVideoSegmentList(tordaviaVideoSegments);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The shop page of the demonstrated feeder, from the cached demo data; null without it.
     */
    public String getDeviceUrl() {
        // The demo data is a JSON string kept in shared preferences under VIRTUAL_DEVICE_DATA;
        // empty or missing gives null.
        String json = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DeviceRegularDataResult data = JSON.parseObject(json, DeviceRegularDataResult.class);
        if (data == null || data.getResult() == null) {
            return null;
        }
        // typeCode 0 reads the d4sh entry's shareUrl, any other value the d4h entry's; a missing
        // shareUrl gives null.
        if (typeCode == 0) {
            return data.getResult().getD4sh().getShareUrl() != null ? data.getResult().getD4sh().getShareUrl().getUrl() : null;
        }
        return data.getResult().getD4h().getShareUrl() != null ? data.getResult().getD4h().getShareUrl().getUrl() : null;
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the injected references are dropped so the
        // presenter no longer holds the application or error handler.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
