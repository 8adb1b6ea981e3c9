/*
 * Shows a device's recorded events. getEventList builds a request map, fetches the events on the
 * IO scheduler and hands the result, or the error message, to the view on the main thread.
 * getT6EventStatus turns one event into a status code from 0 to 6 through an ordered chain of
 * checks. Several of those checks are skipped when tabType is -1, so initParam should run before
 * any status is computed. The two conversion methods copy a T6EventClearInfo into a new
 * T6EventInfo, and getT6InfoByEventType picks the first list entry of a given type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventClearInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6RecordVIdeoPlayPresenter extends BasePresenter<T6RecordVIdeoPlayContract.Model, T6RecordVIdeoPlayContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParam and 0 by default. The value -1 switches off the result, media, detection
     * and upload checks in getT6EventStatus; any other value keeps them on.
     */
    public int tabType = 0;

    @Inject
    public T6RecordVIdeoPlayPresenter(T6RecordVIdeoPlayContract.Model model, T6RecordVIdeoPlayContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs the base teardown first, then clears the three injected fields so the presenter stops
     * holding them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void initParam(int tabtype) {
        this.tabType = tabtype;
    }

    /**
     * Requests events of the given type for device did, passing count to the model separately from
     * the parameter map. The timestamp argument is returned unchanged to the view along with the
     * result.
     */
    public void getEventList(long did, String timestamp, int type, int count) {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("deviceId", did);
        // When the timestamp is null or empty, the key is left out of the map instead of being
        // sent with an empty value.
        if(timestamp != null && !timestamp.isEmpty()) {
            mParam.put("timestamp", timestamp);
        }
        mParam.put("type", type);
        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // the view may be touched.
        mModel.getEventList(mParam, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6EventResInfo data) {
                        // Both the view and the payload must be non-null. With a null payload
                        // neither getEventList nor finishLoading reaches the view.
                        if(mRootView != null && data != null) {
                            mRootView.getEventList(type, data, timestamp);
                            mRootView.finishLoading();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors show the message and end the loading state, but they do not touch
                        // the event list.
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.finishLoading();
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order and the first match wins. Example with tabType 0: an event of
     * type 5 whose startReason is 2 returns 6 before any later check runs. The same event with
     * startReason 0, a null result and media 0 returns 4.
     */
    public int getT6EventStatus(T6EventInfo eventInfo) {
        if(eventInfo.getEventType() == 5 && eventInfo.getContent() != null && eventInfo.getContent().getStartReason() != 0) {
            return 6;
        }
        if(tabType != -1 && eventInfo.getContent() != null && eventInfo.getContent().getResult() != null && eventInfo.getContent().getResult() != 0) {
            return 5;
        }
        if(tabType != -1 && eventInfo.getMedia() == 0) {
            return 4;
        }
        //未检测成功的 事件
        if(tabType != -1 && eventInfo.getToiletDetection() == 0 && eventInfo.getEventType() == 10) {
            return 3;
        }
        // This check applies whatever tabType is: an event with empty mediaApi and empty preview
        // gets 2.
        if(eventInfo.getMediaApi().isEmpty() && eventInfo.getPreview().isEmpty()) {
            return 2;
        }
        // This check and the one above both give 2, so the code alone does not show which cause
        // applied.
        if(tabType != -1 && eventInfo.getUpload() == 0) {
            return 2;
        }
        //已过期的视频
        if(System.currentTimeMillis() / 1000 > eventInfo.getExpire()) {
            return 1;
        }
        // 0 means none of the checks above matched.
        return 0;
    }

    /**
     * Copies the fields into a new T6EventInfo but takes petId from the argument instead of
     * clearInfo. Unlike getInfoFromClearInfo, it does not copy petName.
     */
    public T6EventInfo getT6InfoFromClearInfo(T6EventClearInfo clearInfo, String petId) {
        T6EventInfo eventInfo = new T6EventInfo();
        eventInfo.setDeviceId(clearInfo.getDeviceId());
        eventInfo.setEventId(clearInfo.getEventId());
        eventInfo.setIsNeedUploadVideo(clearInfo.getIsNeedUploadVideo());
        eventInfo.setContent(clearInfo.getContent());
        eventInfo.setEventType(clearInfo.getEventType());
        eventInfo.setPetId(petId);
        eventInfo.setUpload(clearInfo.getUpload());
        eventInfo.setPreview(clearInfo.getPreview());
        eventInfo.setAesKey(clearInfo.getAesKey());
        eventInfo.setShitPictures(clearInfo.getShitPictures());
        eventInfo.setStorageSpace(clearInfo.getStorageSpace());
        eventInfo.setDuration(clearInfo.getDuration());
        eventInfo.setExpire(clearInfo.getExpire());
        eventInfo.setMark(clearInfo.getMark());
        eventInfo.setMedia(clearInfo.getMedia());
        eventInfo.setMediaApi(clearInfo.getMediaApi());
        eventInfo.setTimestamp(clearInfo.getTimestamp());
        return eventInfo;
    }

    /**
     * Does the same copy as getT6InfoFromClearInfo, but takes both petId and petName from
     * clearInfo.
     */
    public T6EventInfo getInfoFromClearInfo(T6EventClearInfo clearInfo) {
        T6EventInfo eventInfo = new T6EventInfo();
        eventInfo.setDeviceId(clearInfo.getDeviceId());
        eventInfo.setEventId(clearInfo.getEventId());
        eventInfo.setIsNeedUploadVideo(clearInfo.getIsNeedUploadVideo());
        eventInfo.setContent(clearInfo.getContent());
        eventInfo.setEventType(clearInfo.getEventType());
        eventInfo.setPetId(clearInfo.getPetId());
        eventInfo.setPetName(clearInfo.getPetName());
        eventInfo.setUpload(clearInfo.getUpload());
        eventInfo.setPreview(clearInfo.getPreview());
        eventInfo.setAesKey(clearInfo.getAesKey());
        eventInfo.setShitPictures(clearInfo.getShitPictures());
        eventInfo.setStorageSpace(clearInfo.getStorageSpace());
        eventInfo.setDuration(clearInfo.getDuration());
        eventInfo.setExpire(clearInfo.getExpire());
        eventInfo.setMark(clearInfo.getMark());
        eventInfo.setMedia(clearInfo.getMedia());
        eventInfo.setMediaApi(clearInfo.getMediaApi());
        eventInfo.setTimestamp(clearInfo.getTimestamp());
        return  eventInfo;
    }

    /**
     * Scans the list in order and returns the first entry whose eventType matches. Later entries
     * of the same type are never returned. The result is null when nothing matches or the list is
     * empty.
     */
    public T6EventClearInfo getT6InfoByEventType(List<T6EventClearInfo> eventClearInfoList, int eventType) {
        for (T6EventClearInfo clearInfo: eventClearInfoList) {
            if(clearInfo.getEventType() == eventType) {
                return clearInfo;
            }
        }
        return null;
    }
}
