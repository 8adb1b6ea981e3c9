/*
 * Serves a device's record and video screen: it keeps a device id, a type code and a day offset,
 * sends each request through the contract model on an io thread, and hands results to the view on
 * the main thread. A typeCode of 0 selects the D4sh model calls and broadcast actions, and any
 * other value selects the D4h ones. initParams must run first, because it sets d4shRecord, which
 * removeVideoEvent and both segment-list methods read to find the owner. Successful deletions
 * answer the view and then tell other screens through two local broadcasts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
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

@ActivityScope
public class D4shVideoRecordPresenter extends BasePresenter<D4shVideoRecordContract.Model, D4shVideoRecordContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    /**
     * Current record for the device: first the copy loaded by D4shUtils in initParams, then
     * replaced by each successful detail fetch. removeVideoEvent and the segment-list methods read
     * it without a null check, so it must be set before they run.
     */
    public D4shRecord d4shRecord;

    public long mDeviceId;

    /**
     * Day offset used by both record removals: offset + 1 days are added to today's timestamp, so
     * an offset of -1 means today.
     */
    public int offset;

    /**
     * 0 selects the D4sh requests and broadcasts, and any other value selects the D4h ones; it is
     * also stamped onto each fetched record.
     */
    public int typeCode;

    @Inject
    public D4shVideoRecordPresenter(D4shVideoRecordContract.Model model, D4shVideoRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Order matters: the locally stored record is shown before the network fetch, so the view has
     * data while getDeviceDetail runs and is redrawn when that fetch succeeds.
     */
    public void initParams(long deviceId, int typeCode, int offset) {
        this.mDeviceId = deviceId;
        this.typeCode = typeCode;
        this.offset = offset;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (mRootView != null){
            mRootView.setupViews(d4shRecord);
        }
        getDeviceDetail();
    }

    public void getDeviceDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        // With no model, no request is sent and the view keeps the locally stored record.
        if (mModel != null) {
            Observable<HttpResult<D4shRecord>> observable = typeCode == 0 ? mModel.getDeviceDetail(params) : mModel.getD4hDeviceDetail(params);

            // Runs the request on the io scheduler, ties it to the view's lifecycle through
            // RxUtils.bindToLifecycle, and handles the result on the main thread; every request in
            // this class except acceptPrivacy uses this chain.
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {

                        @Override
                        public void onSuccess(D4shRecord d4shRecord) {
                            // The type code is set on the returned record before it is stored and
                            // shown, so later reads of d4shRecord.getTypeCode() in the
                            // segment-list methods see this screen's type.
                            d4shRecord.setTypeCode(typeCode);
                            D4shVideoRecordPresenter.this.d4shRecord = d4shRecord;
                            d4shRecord.save();
                            if (mRootView != null){
                                mRootView.setupViews(d4shRecord);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // On failure the view is not called; an empty string is posted on the
                            // EventBus under the tag feederShareError instead.
                            EventBus.getDefault().post("", "feederShareError");
                        }
                    });
        }
    }

    /**
     * Deletes the record that starts at occurredAt on the day chosen by offset. segmentId is sent
     * as endTime only when it is zero or more, so a negative value deletes by start time alone.
     */
    public void removeEatRecord(long occurredAt, long segmentId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        // The day sent is today's timestamp plus (offset + 1) days, formatted as yyyyMMdd: an
        // offset of -1 gives day 0 and today's date, and an offset of -3 gives the date two days
        // earlier.
        int day = offset + 1;
        params.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + day * 24 * 3600 * 1000L)));
        params.put("startTime", String.valueOf(occurredAt));
        if (segmentId >= 0){
            params.put("endTime", String.valueOf(segmentId));
        }

        // The endpoint follows typeCode, like every request here except the matter and privacy
        // calls.
        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.removeRecord(params) : mModel.removeD4hRecord(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.completeRemoveRecord();
                        // Both broadcast actions switch with typeCode; the delete notice goes
                        // first, then the plan-change notice carrying the device id under
                        // com.tordavia.android.EXTRA_DEVICE_ID.
                        Intent feedRefreshIntent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(feedRefreshIntent);

                        //update feeding plan
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failure only shows the server message; completeRemoveRecord is not
                        // called, so the view learns nothing was removed only from that message.
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same day calculation, success broadcasts and error handling as removeEatRecord, but
     * names the entry by a single time value and calls the feed-record endpoints.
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
     * Deletes a video event by id for the device owner: the owner from getRealDeviceShared when
     * that is present, otherwise the signed-in user.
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
     * Fetches video segments for deviceId starting at startTime and passes them to
     * setVideoSegmentListFirst; getVideoSegmentList below differs only in the view callback it
     * calls.
     */
    public void getVideoSegmentListFirst(long deviceId, long mark, long startTime, long endTime) {
        String ownerId;
        // The userId sent is chosen in this order: the owner of a shared device, then the owner
        // found in the family list (looked up with type 25 when typeCode is 0, else 26), and
        // otherwise the signed-in user.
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
        // mark and startTime are always sent, but endTime is left out when it is zero or negative.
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
                            mRootView.setVideoSegmentListFirst(tordaviaVideoSegments);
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
     * Sends the same request as getVideoSegmentListFirst, with the same owner lookup, but delivers
     * the result to setVideoSegmentList.
     */
    public void getVideoSegmentList(long deviceId, long mark, long startTime, long endTime) {
        String ownerId;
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
     * An empty or null eventId returns at once with no request and no view callback; isRetry is
     * passed unchanged to the view in both outcomes.
     */
    public void getMatterExist(long deviceId, int deviceType, String eventId, boolean isRetry) {
        if (TextUtils.isEmpty(eventId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("eventId", eventId);

        mModel.getMatterExist(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialUploadRes>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialUploadRes materialUploadRes) {
                        if (mRootView != null){
                            mRootView.matterExist(materialUploadRes, isRetry);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            // After the message, the view still gets matterExist with null, so
                            // anything waiting on matterExist is answered on failure too.
                            mRootView.matterExist(null, isRetry);
                        }
                    }
                });
    }

    /**
     * Records privacy acceptance on the server, and only after success sets the flags in both
     * AiDataUtil and AuditDataUtil and notifies the view. This chain is not bound to the view
     * lifecycle, so its result can arrive after the view is gone, which the null checks cover.
     */
    public void acceptPrivacy(){
        mModel.privacyAccept().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        AiDataUtil.getInstance().setPrivacyTrue();
                        AuditDataUtil.getInstance().setPrivacyTrue();
                        if (mRootView != null){
                            mRootView.agreePrivacy();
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
     * After the base teardown, drops the three injected references so the presenter no longer
     * holds the Application, the app manager or the error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
