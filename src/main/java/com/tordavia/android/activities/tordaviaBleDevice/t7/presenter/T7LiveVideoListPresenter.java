/*
 * Sends the event page's requests through the injected model and hands each result to the view on
 * the main thread. Each request builds a parameter map, subscribes on the io scheduler, observes
 * on the main thread and ends in a TordaviaErrorHandleSubscriber given mErrorHandler. Each
 * callback runs only while mRootView is still set. The delete and material chains also pass
 * through RxUtils.bindToLifecycle(mRootView); the full video and privacy chains do not. A privacy
 * answer changes the AiDataUtil and AuditDataUtil flags only after the server accepts it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of one page of the T7 event player (T7LiveVideoListFragment): the event's full video,
 * deleting the event, and the AI tags with their privacy consent.
 */
@FragmentScope
public class T7LiveVideoListPresenter extends BasePresenter<T7LiveVideoListContract.Model, T7LiveVideoListContract.View> {
    /**
     * Handed to every TordaviaErrorHandleSubscriber built here; set to null in onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * BasePresenter keeps the injected model and view as mModel and mRootView, the two fields
     * every request below goes through.
     */
    @Inject
    public T7LiveVideoListPresenter(T7LiveVideoListContract.Model model, T7LiveVideoListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The segments of the event's full video; endTime is sent only when positive. A failure hands
     * the view null.
     */
    public void getFullVideoList(long deviceId, String ownerId, long mark, String startTime, long endTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // The owner id is sent under the key userId.
        params.put("userId", ownerId);
        params.put("mark", mark);
        params.put("startTime", startTime);
        // A zero or negative endTime leaves the key out: with endTime 0 the server gets only
        // deviceId, userId, mark and startTime.
        if (endTime > 0) {
            params.put("endTime", endTime);
        }
        // No loading indicator and no lifecycle binding here, so a late response is held back only
        // by the null checks below.
        mModel.getFullVideoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> list) {
                        if (mRootView != null) {
                            mRootView.getFullVideoList(list);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // Null, sent after the message, tells the view the list could not be
                            // loaded, as opposed to the list of a successful call.
                            mRootView.getFullVideoList(null);
                        }
                    }
                });
    }

    /**
     * day is the event's day as yyyyMMdd in the device's zone; the view hears the event id back.
     */
    public void deleteEventRecord(String eventId, long deviceId, String day) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("deviceId", deviceId);
        params.put("day", day);
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread calling this
        // method before the request moves to io. doAfterTerminate sits below observeOn, so
        // hideLoading runs on the main thread after onSuccess or _onError returns.
        mModel.deleteEventRecord(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            // The view gets the eventId passed in; the response string is not
                            // read.
                            mRootView.deleteSuccess(eventId);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            // deleteSuccess is not called on failure, so the view keeps the event.
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void acceptPrivacy() {
        answerPrivacy(true);
    }

    public void refusedPrivacy() {
        answerPrivacy(false);
    }

    /**
     * accept picks the endpoint, privacyAccept or refusedAccept; the response body is ignored
     * either way.
     */
    private void answerPrivacy(boolean accept) {
        (accept ? mModel.privacyAccept() : mModel.refusedAccept())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        // The flags change only here, after the call succeeds, so a failed answer
                        // leaves AiDataUtil and AuditDataUtil as they were.
                        if (accept) {
                            AiDataUtil.getInstance().setPrivacyTrue();
                            AuditDataUtil.getInstance().setPrivacyTrue();
                        } else {
                            AiDataUtil.getInstance().setPrivacyFalse();
                            AuditDataUtil.getInstance().setPrivacyFalse();
                        }
                        if (mRootView != null) {
                            mRootView.agreePrivacy(accept);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the chosen tag of the event as material; the view hears the event id on success.
     */
    public void aiMaterialUpload(long deviceId, int deviceType, String eventId, long mark, long startTime, int id, MaterialInfo info) {
        // Unlike the other requests this map holds only strings: deviceId 12 is sent as "12", and
        // info goes as Gson JSON under the key material.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("eventId", eventId);
        params.put("mark", String.valueOf(mark));
        params.put("startTime", String.valueOf(startTime));
        params.put("id", String.valueOf(id));
        params.put("material", new Gson().toJson(info));
        mModel.aiMaterialUpload(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialSubRes>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialSubRes materialSubRes) {
                        if (mRootView != null) {
                            // The MaterialSubRes body is not read; the view is told the eventId
                            // passed in.
                            mRootView.saveAuditSuccess(eventId);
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

    @Override
    public void onDestroy() {
        // BasePresenter's teardown runs first, then the three injected references are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
