/*
 * Each action builds a string parameter map, picks a model call and subscribes on the io
 * scheduler, with results handled on the main thread. The three remove methods share remove, which
 * reports completion and sends local broadcasts, while dayParams turns a day offset into a
 * yyyyMMdd day. Every callback checks mRootView for null because the view may be gone when a
 * response arrives. Privacy answers also update the AiDataUtil and AuditDataUtil flags.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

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

/**
 * Presenter of one video page of the record player: deletes the record, changes the pet of an
 * event, loads the full video, answers the privacy consent and uploads tag material. typeCode 0
 * routes a call to the D4sh endpoints, any other value to the D4h ones.
 */
@FragmentScope
public class D4shVideoPresenter extends BasePresenter<D4shVideoContract.Model, D4shVideoContract.View> {
    /**
     * These three fields are injected by Dagger after the constructor runs, so they are still null
     * inside the constructor.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public D4shVideoRecord d4shVideoInfo;

    @Inject
    public D4shVideoPresenter(D4shVideoContract.Model model, D4shVideoContract.View rootView) {
        super(model, rootView);
    }

    public void setD4shVideoInfo(D4shVideoRecord d4shVideoInfo) {
        this.d4shVideoInfo = d4shVideoInfo;
    }

    /**
     * The full recording around an event; the view gets null when the request fails.
     */
    public void getFullVideoList(long deviceId, String userId, long mark, long startTime, long endTime, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", userId);
        params.put("mark", String.valueOf(mark));
        params.put("startTime", String.valueOf(startTime));
        if (endTime > 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        mModel.getFullVideoList(params, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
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
                            // Passing null after the message lets the view stop waiting even
                            // though there is no list.
                            mRootView.getFullVideoList(null);
                        }
                    }
                });
    }

    /**
     * oldPetId is not sent to the server; it only tells the view which pet to replace once the
     * change succeeds.
     */
    public void petUpdateRecord(long deviceId, int type, String newPetId, String eventId, String oldPetId, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventType", String.valueOf(type));
        params.put("petId", newPetId);
        params.put("eventId", eventId);
        // Unlike the hiding step, the loading step does not check mRootView for null.
        mModel.petUpdateRecord(params, deviceType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            mRootView.changePetAppear(oldPetId, newPetId, eventId, type);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * An eat record of the day at offset (0 today, -1 yesterday ...), by its start and end time.
     */
    public void removeEatRecord(long deviceId, int startTime, int endTime, int typeCode, int offset) {
        Map<String, String> params = dayParams(deviceId, offset);
        params.put("startTime", String.valueOf(startTime));
        if (endTime >= 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        remove(typeCode == 0 ? mModel.removeRecord(params) : mModel.removeD4hRecord(params), deviceId, typeCode);
    }

    /**
     * A feed record is identified by its day and a single time value.
     */
    public void removeFeedRecord(long deviceId, int time, int typeCode, int offset) {
        Map<String, String> params = dayParams(deviceId, offset);
        params.put("time", String.valueOf(time));
        remove(typeCode == 0 ? mModel.removeFeedRecord(params) : mModel.removeD4hFeedRecord(params), deviceId, typeCode);
    }

    /**
     * A video event is removed by its event id and user, with no day parameter.
     */
    public void removeVideoEvent(long deviceId, String eventId, String userId, int typeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", userId);
        params.put("eventId", eventId);
        remove(typeCode == 0 ? mModel.removeVideoEvent(params) : mModel.removeD4hVideoEvent(params), deviceId, typeCode);
    }

    /**
     * The day is getToDayTimeStamp plus (offset + 1) whole days, formatted in the default time
     * zone. Offset -1 adds 0 ms, and offset 0 adds 86,400,000 ms, one day.
     */
    private Map<String, String> dayParams(long deviceId, int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // The int product (offset + 1) * 24 * 3600 is widened to long only at the last multiply,
        // so it stays exact while |offset + 1| is at most 24,855.
        params.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date(D3Utils.getToDayTimeStamp() + (offset + 1) * 24 * 3600 * 1000L)));
        return params;
    }

    /**
     * On success the view is told, and the lists and the feeding plan of the device are refreshed
     * through local broadcasts.
     */
    private void remove(Observable<HttpResult<String>> observable, long deviceId, int typeCode) {
        // Shared by all three removals; typeCode only selects which broadcast actions are sent.
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            mRootView.completeRemoveRecord();
                        }
                        // Both broadcasts are sent even when the view is gone. The delete action
                        // carries no extras, while the plan-changed action carries the device id.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE"));
                        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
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
     * Thin entry point: the answer is stored only after the server confirms it.
     */
    public void acceptPrivacy() {
        answerPrivacy(true);
    }

    public void refusedPrivacy() {
        answerPrivacy(false);
    }

    /**
     * On success both flag holders are set the same way, keeping them in step. On failure neither
     * flag changes and the view hears only the message, not agreePrivacy.
     */
    private void answerPrivacy(boolean accept) {
        (accept ? mModel.privacyAccept() : mModel.refusedAccept())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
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
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("eventId", eventId);
        params.put("mark", String.valueOf(mark));
        params.put("startTime", String.valueOf(startTime));
        params.put("id", String.valueOf(id));
        // The MaterialInfo object is serialized by Gson into a JSON string carried in the single
        // "material" parameter.
        params.put("material", new Gson().toJson(info));
        mModel.aiMaterialUpload(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialSubRes>(mErrorHandler) {
                    // The returned MaterialSubRes is not used; only the event id is passed back to
                    // the view.
                    @Override
                    public void onSuccess(MaterialSubRes materialSubRes) {
                        if (mRootView != null) {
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

    /**
     * Clears the three field-injected references after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
