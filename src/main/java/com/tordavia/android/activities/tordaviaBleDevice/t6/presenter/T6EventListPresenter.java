/*
 * Drives a device event-list screen. Each request method builds a parameter map, sends it through
 * the model on an IO thread and handles the result on the main thread. Results go to view
 * callbacks such as getEventList, changePet, changePetAppear and deleteSuccess; errors become
 * showMessage. Some arguments, such as eventId, oldPetId or eventType, are not always sent and are
 * only echoed back to the view. The two record-update methods also show and hide a loading
 * indicator. updatePetProps instead refreshes the locally stored pet and sends a local broadcast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class T6EventListPresenter extends BasePresenter<T6EventListContract.Model, T6EventListContract.View> {

    /**
     * mErrorHandler is passed to every subscriber; mApplication serves as the Context for
     * LocalBroadcastManager.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T6EventListPresenter(T6EventListContract.Model model, T6EventListContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * index goes to the model separately and never into the request map.
     */
    public void getEventList(long deviceId, String timestamp, int type, int index) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        // A null or empty timestamp leaves the key out, so "" and null produce the same request.
        if (timestamp != null && !timestamp.isEmpty()) {
            map.put("timestamp", timestamp);
        }
        map.put("type", type);
        mModel.getEventList(map, index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6EventResInfo data) {
                        if(mRootView != null && data != null) {
                            // type and the original timestamp, null included, are passed back
                            // unchanged, so the view can tell which request this result answers.
                            mRootView.getEventList(type, data, timestamp);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Unlike the other error paths, this one also calls showError after the
                        // message.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.showError();
                        }
                    }
                });
    }

    /**
     * Every value is sent as a String. petId, timeOut and batch are put even when null. eventId is
     * never sent and only reaches changePet.
     */
    public void dataUpdateRecord(int type, String eventId, String oldPetId, String petId, String timeOut, String batch, long deviceId, OnUpdateRecordSuccess onUpdateRecordSuccess) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        map.put("petId", petId);
        map.put("timeOut", timeOut);
        map.put("batch", batch);
        try {
            // oldPetId is sent only when CommonUtil.getLong gives a value above zero. If getLong
            // throws, the key is left out and the raw value is logged.
            if (CommonUtil.getLong(oldPetId) > 0) {
                map.put("oldPetId", oldPetId);
            }
        } catch (Exception e) {
            TordaviaLog.d("oldPetId error :" + oldPetId);
        }

        // showLoading runs when the request is subscribed. Because doAfterTerminate sits after
        // observeOn, hideLoading runs on the main thread after either success or error.
        mModel.dataUpdateRecord(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The caller's callback fires only for the exact reply "1", but changePet
                        // below runs for any successful reply.
                        if (data.equals("1")) {
                            onUpdateRecordSuccess.onSuccess();
                        }
                        if (mRootView != null) {
                            mRootView.changePet(oldPetId, petId, batch, eventId);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * A callback for dataUpdateRecord, invoked only when the server replies "1".
     */
    public interface OnUpdateRecordSuccess {
        void onSuccess();
    }

    public void updatePetProps(Pet pet, double weight) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> kv = new HashMap<>();
        map.put("petId", pet.getId());
        // For weight 4.5 the request carries kv = {"weight":"4.5"}; the number is sent as a JSON
        // string.
        kv.put("weight", String.valueOf(weight));
        map.put("kv", new Gson().toJson(kv));
        mModel.updatePetProp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
                    @Override
                    public void onSuccess(Pet data) {
                        if (data != null) {
                            // The stored copy is updated before the broadcast is sent.
                            UserInforUtils.updateDogInformation(data, 3);
                            sendUpdateDogBroadcast(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Only failures reach the view here; a success gives the view no feedback.
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void petUpdateRecord(long deviceId, int type, String petId, String eventId, String oldPetId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        map.put("petId", petId);
        map.put("eventId", eventId);

        mModel.petUpdateRecord(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The reply string is ignored; any success triggers the view update.
                        if(mRootView != null) {
                            mRootView.changePetAppear(oldPetId, petId, eventId);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * A local broadcast reaches only receivers in this app process that are registered for
     * "com.tordavia.android.updateDog".
     */
    private void sendUpdateDogBroadcast(Pet pet) {
        Intent intent = new Intent();
        // This putExtra overload needs Pet to be Parcelable or Serializable.
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * eventType is not sent and is used only in the deleteSuccess callback; index goes to the
     * model outside the map.
     */
    public void deleteEventRecord(String eventId, long deviceId, String day, int eventType, int index) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        map.put("deviceId", deviceId);
        map.put("day", day);
        mModel.deleteEventRecord(map, index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if(mRootView != null) {
                            // The view receives the deleted eventId and its type, not the server's
                            // reply.
                            mRootView.deleteSuccess(eventId, eventType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
