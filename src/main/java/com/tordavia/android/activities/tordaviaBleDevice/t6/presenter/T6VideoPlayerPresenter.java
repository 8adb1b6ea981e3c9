/*
 * Serves one page of the T6/T5 video player. It fetches the segments of an event's full video,
 * changes an event's pet or record, saves a pet's new weight, deletes the event, answers the AI
 * privacy consent and uploads a chosen tag as material. Each method sends one request and handles
 * the result on the main thread; the result callbacks check mRootView before touching the view.
 * Pet changes are also posted on EventBus as an UpdatePetEvent. A changed pet profile is stored
 * and broadcast locally with the updated Pet.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VideoPlayerContract;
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

/**
 * Presenter of one page of the T6/T5 video player (T6VideoPlayerFragment): the event's full
 * video, changing its pet or weight, deleting it, and the AI tags with their privacy consent.
 */
@FragmentScope
public class T6VideoPlayerPresenter extends BasePresenter<T6VideoPlayerContract.Model, T6VideoPlayerContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6VideoPlayerPresenter(T6VideoPlayerContract.Model model, T6VideoPlayerContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The segments of the event's full video: ownerId is the device owner's user id, mark the
     * event's mark, startTime its start; endTime is sent only when positive.
     */
    public void getFullVideoList(long deviceId, String ownerId, long mark, String startTime, long endTime, int deviceType) {
        // Numbers go in as boxed values; the map is typed Object so mark and endTime need no
        // string conversion.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("userId", ownerId);
        params.put("mark", mark);
        params.put("startTime", startTime);
        // endTime 0 counts as not given, so the key is left out rather than sent as 0.
        if (endTime > 0) {
            params.put("endTime", endTime);
        }
        mModel.getFullVideoList(params, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> list) {
                        // A null list is never passed on from success. Within this presenter, a
                        // null reaching the view means the request failed.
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
     * Changes the pet or weight record of one event. mark is sent as timeOut, and oldPetId is sent
     * only when it parses as a positive number. The callback runs only when the server answers
     * "1", but the UpdatePetEvent is posted on any success.
     */
    public void dataUpdateRecord(int type, String eventId, String oldPetId, String petId, String mark, String batch, long deviceId, T6EventListPresenter.OnUpdateRecordSuccess feeding) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        map.put("petId", petId);
        map.put("timeOut", mark);
        map.put("batch", batch);
        try {
            // For example, "0", "-1", null or "abc" all leave oldPetId out of the request; parse
            // failures are only logged and do not stop the call.
            if (Long.parseLong(oldPetId) > 0) {
                map.put("oldPetId", oldPetId);
            }
        } catch (Exception e) {
            TordaviaLog.d("oldPetId error :" + oldPetId);
        }
        mModel.dataUpdateRecord(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // feeding runs only for the response "1". Any other successful answer
                        // skips it but still posts the event and notifies the view.
                        if (s.equals("1")) {
                            feeding.onSuccess();
                        }
                        // The event carries both the old and new pet id with the batch, so other
                        // screens holding this event can update their copy.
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
     * Moves one event to another pet by event id. Unlike dataUpdateRecord, no batch, mark or old
     * pet is sent, although oldPetId still goes into the posted event.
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
                        // This event differs from the one posted by dataUpdateRecord by having an
                        // empty batch and appear set to true.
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
     * Saves a new weight for a pet as kv JSON. Because the map holds strings, weight 4.5 gives kv
     * {"weight":"4.5"}.
     */
    public void updatePetProps(Pet pet, double weight) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> kv = new HashMap<>();
        params.put("petId", pet.getId());
        kv.put("weight", String.valueOf(weight));
        Gson gson = new Gson();
        params.put("kv", gson.toJson(kv));


        mModel.updatePetProp(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
                    @Override
                    public void onSuccess(Pet pet) {
                        // A null pet from the server leaves local data unchanged; otherwise the
                        // stored pet is updated and broadcast. On success the view is not touched;
                        // only errors show a message.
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
     * Sends the updated pet as an extra on the updateDog action through LocalBroadcastManager, so
     * only receivers in this app's process hear it.
     */
    private void sendUpdateDogBroadcast(Pet pet) {
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * mark is sent as day, and type goes to the model to pick the request. eventType is never
     * sent; it only comes back to the view with the event id on success.
     */
    public void deleteEventRecord(String eventId, long deviceId, String mark, int eventType, int type) {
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
                            mRootView.deleteSuccess(eventId, eventType);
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
     * Both consent answers share answerPrivacy; only the endpoint and the stored flag differ.
     */
    public void acceptPrivacy() {
        answerPrivacy(true);
    }

    public void refusedPrivacy() {
        answerPrivacy(false);
    }

    /**
     * On success the answer is stored in both AiDataUtil and AuditDataUtil, so the two hold the
     * same consent, and the view is told which answer was saved. On failure neither flag changes
     * and only the message is shown.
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
        // Every number is sent as a string, and material is the MaterialInfo serialized by Gson.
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
                    // The MaterialSubRes body is not read; the view gets only the event id, so it
                    // can mark that event as submitted.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
