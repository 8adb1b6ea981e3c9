/*
 * Presenter for the event player screen. Each public request method builds a parameter map from
 * its arguments and starts the matching model call on the IO scheduler. The result is delivered on
 * the main thread through a TordaviaErrorHandleSubscriber, whose onSuccess and _onError callbacks
 * split the outcome; most callbacks check the view for null before touching it. The two pet-record
 * updates also post an UpdatePetEvent on the default EventBus. A pet property update writes the
 * returned pet into stored user info and sends a local broadcast. onDestroy clears the injected
 * fields, so a request started after it hands a null error handler to its subscriber.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6EventPlayerPresenter extends BasePresenter<T6EventPlayerContract.Model, T6EventPlayerContract.View> {
    /**
     * Assigned by field injection after the constructor runs, as the generated factory shows, and
     * set to null in onDestroy. Every subscriber in this class receives this handler.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6EventPlayerPresenter(T6EventPlayerContract.Model model, T6EventPlayerContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The type argument goes to the model next to the map, not into it. On failure the view gets
     * the error message and then a null list, so the view's getFullVideoList must accept null.
     */
    public void getFullVideoList(long deviceId, String fullEventId, long startTime, String matterId, long endTime, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("userId", fullEventId);
        params.put("mark", startTime);
        params.put("startTime", matterId);
        // An endTime of zero or below is left out of the request, e.g. endTime 0 sends only
        // deviceId, userId, mark and startTime.
        if (endTime > 0) {
            params.put("endTime", endTime);
        }
        mModel.getFullVideoList(params, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> list) {
                        // A null list from a successful response is dropped without a call, while
                        // the error path forwards null.
                        if (mRootView != null && list != null) {
                            mRootView.getFullVideoList(list);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.getFullVideoList(null);
                        }
                    }
                });
    }

    /**
     * Every value is sent as a string. The caller's callback runs only for a response of "1",
     * while the UpdatePetEvent is posted and the view notified on any successful response.
     */
    public void dataUpdateRecord(int type, String eventId, String oldPetId, String petId, String mark, String batch, long deviceId, T6EventListPresenter.OnUpdateRecordSuccess feeding) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        map.put("petId", petId);
        map.put("timeOut", mark);
        map.put("batch", batch);
        // oldPetId is sent only when it parses as a positive long. "12" is sent, while "0" and
        // "-3" are dropped. null or "abc" make parseLong throw; the value is logged and dropped as
        // well.
        try {
            if (Long.parseLong(oldPetId) > 0) {
                map.put("oldPetId", oldPetId);
            }
        } catch (Exception e) {
            TordaviaLog.d("oldPetId error :" + oldPetId);
        }
        // Loading is shown when the request is subscribed and hidden after it terminates.
        // bindToLifecycle ties the request to the view's lifecycle.
        mModel.dataUpdateRecord(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (s.equals("1")) {
                            feeding.onSuccess();
                        }
                        // The event carries the ids the caller passed, including oldPetId as given
                        // even when it was left out of the request, and nothing read from the
                        // response.
                        UpdatePetEvent updatePetEvent = new UpdatePetEvent();
                        updatePetEvent.setEventId(eventId);
                        updatePetEvent.setBatch(batch);
                        updatePetEvent.setPetId(petId);
                        updatePetEvent.setOldPetId(oldPetId);
                        EventBus.getDefault().post(updatePetEvent);
                        if (mRootView != null) {
                            mRootView.updateWeightSuccess(updatePetEvent);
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
     * oldPetId is not sent to the server. It only goes into the posted event, and the response
     * string is ignored.
     */
    public void petUpdateRecord(long deviceId, int type, String petId, String eventId, String oldPetId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        map.put("petId", petId);
        map.put("eventId", eventId);

        mModel.petUpdateRecord(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {

                        UpdatePetEvent updatePetEvent = new UpdatePetEvent();
                        updatePetEvent.setEventId(eventId);
                        // Unlike the event from dataUpdateRecord, this one has an empty batch and
                        // appear set to true.
                        updatePetEvent.setBatch("");
                        updatePetEvent.setPetId(petId);
                        updatePetEvent.setOldPetId(oldPetId);
                        updatePetEvent.setAppear(true);
                        EventBus.getDefault().post(updatePetEvent);
                        if (mRootView != null) {
                            mRootView.updatePetSuccess(updatePetEvent);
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
     * Only the weight is sent, as a JSON object string under "kv". On success nothing is sent to
     * the view; the returned pet is stored and broadcast instead.
     */
    public void updatePetProps(Pet pet, double weight) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> kv = new HashMap<>();
        params.put("petId", pet.getId());
        kv.put("weight", String.valueOf(weight));
        // Gson serialises the string map, e.g. weight 4.5 becomes the kv value {"weight":"4.5"}.
        Gson gson = new Gson();
        params.put("kv", gson.toJson(kv));


        mModel.updatePetProp(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
                    @Override
                    public void onSuccess(Pet pet) {
                        // This pet is the one in the response, which shadows the argument. A null
                        // response does nothing.
                        if (pet != null) {
                            UserInforUtils.updateDogInformation(pet, 3);
                            sendUpdateDogBroadcast(pet);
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
     * LocalBroadcastManager delivers only within this process, to receivers registered for this
     * action. The pet travels as an intent extra under the key below.
     */
    private void sendUpdateDogBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * mark is sent under the key "day", and type is passed to the model beside the map. On success
     * the view receives the eventId that was passed in, and the response string is ignored.
     */
    public void deleteEventRecord(String eventId, long deviceId, String mark, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("deviceId", deviceId);
        params.put("day", mark);
        mModel.deleteEventRecord(params, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            mRootView.deleteSuccess(eventId);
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
     * Bound to the view's lifecycle. isPet is passed through unchanged to the view on both paths,
     * and a failure delivers null for the result.
     */
    public void getMatterExist(long deviceId, int deviceType, String eventId, boolean isPet) {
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
                        if (mRootView != null) {
                            mRootView.matterExist(materialUploadRes, isPet);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.matterExist(null, isPet);
                        }
                    }
                });
    }

    /**
     * 隐私协议授权
     */
    public void acceptPrivacy() {
        mModel.privacyAccept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        // Both privacy flags are set before the view check, so they change even
                        // when the view is already gone. The response body is ignored.
                        AiDataUtil.getInstance().setPrivacyTrue();
                        AuditDataUtil.getInstance().setPrivacyTrue();
                        if (mRootView != null) {
                            mRootView.agreePrivacy();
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
     * The base class is torn down first, then the injected fields are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
