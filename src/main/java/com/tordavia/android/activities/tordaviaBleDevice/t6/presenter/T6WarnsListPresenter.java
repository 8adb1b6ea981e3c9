/*
 * Loads the cached step guides into one of two fields, chosen by device type, and sends the
 * warning requests. The three device ignore requests go through one shared helper. On success it
 * updates the local record, sends a state broadcast, then closes the list. The pH and user-action
 * requests also send that broadcast but leave the list open, so the view can drop just one row.
 * Everywhere, device type 27 reads and saves local record store 0, and every other type uses store
 * 1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Warning list of a T6 (type 27) or T5 (21): the step guides shown for each warning and the
 * requests that ignore or handle one. A handled warning is written to the local record, announced
 * to the other screens, and the list closes or drops that row.
 */
@ActivityScope
public class T6WarnsListPresenter extends BasePresenter<T6WarnsListContract.Model, T6WarnsListContract.View> {
    /**
     * Handed to each subscriber as it is created, and set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Each init call fills only one of these two fields. The other keeps whatever it held before,
     * which is null unless an earlier call set it.
     */
    public T5CopyWritingGifVideoResult t5CopyWritingGifVideo;
    public T6CopyWritingGifVideoResult t6CopyWritingGifVideo;

    @Inject
    public T6WarnsListPresenter(T6WarnsListContract.Model model, T6WarnsListContract.View rootView,
                                RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Reads the stored step guides of the device type; the T5 of model code 2 has its own.
     */
    public void initCopyWritingGifVideo(int deviceType, long deviceId) {
        // Only type 27 reads the T6 key. Any other type, 21 included, takes the T5 branch.
        if (deviceType == 27) {
            String json = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
            // When nothing is stored (null or empty), the field is not reset, so a value from an
            // earlier call stays in place.
            if (json != null && !json.isEmpty()) {
                t6CopyWritingGifVideo = new Gson().fromJson(json, T6CopyWritingGifVideoResult.class);
            }
        } else {
            // Store 1 is the T5 store. A record with model code 2 picks the second T5 key. Model
            // code 1, or no record at all, picks the default T5 key.
            T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
            String json = CommonUtils.getSysMap(record != null && record.getModelCode() == 2
                    ? "com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO" : "com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO");
            if (json != null && !json.isEmpty()) {
                t5CopyWritingGifVideo = new Gson().fromJson(json, T5CopyWritingGifVideoResult.class);
            }
        }
    }

    public T5CopyWritingGifVideoResult getT5CopyWritingGifVideo() {
        return t5CopyWritingGifVideo;
    }

    public T6CopyWritingGifVideoResult getT6CopyWritingGifVideo() {
        return t6CopyWritingGifVideo;
    }

    /**
     * The leftover bag warning of a T6.
     */
    public void ignoreRemainingBags(final long deviceId) {
        // The record is read before the request, so the package values sent are the ones saved at
        // call time. The same object is changed and saved in the success callback. With no record,
        // only deviceId is sent.
        final T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        Map<String, String> map = new HashMap<>();
        if (record != null) {
            map.put("packageSn", record.getState().getPackageSn());
            map.put("packageSecret", record.getState().getPackageSecret());
        }
        map.put("deviceId", String.valueOf(deviceId));
        // Type 27 is fixed here, so the state broadcast always uses the T6 action.
        ignore(mModel.ignoreRemainingBags(map), () -> {
            if (record != null) {
                record.setPackageIgnoreState(1);
                record.saveData(0);
            }
        }, deviceId, 27);
    }

    /**
     * The empty purification liquid warning of a T6.
     */
    public void ignoreT6N60State(final long deviceId) {
        // Here the record is looked up inside the callback, after the server has accepted. It
        // therefore reflects the store as it is at that moment.
        ignore(mModel.ignoreT6State(stateParams(deviceId, "purification")), () -> {
            T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
            if (record != null) {
                record.setPurificationTip(1);
                record.saveData(0);
            }
        }, deviceId, 27);
    }

    /**
     * The empty purification liquid warning of a T5.
     */
    public void ignoreT5N60State(final long deviceId) {
        // Type 21 makes the broadcast use the T5 action, and store 1 is used both to read and to
        // save the record.
        ignore(mModel.ignoreT5State(stateParams(deviceId, "purification")), () -> {
            T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
            if (record != null) {
                record.setPurificationTip(1);
                record.saveData(1);
            }
        }, deviceId, 21);
    }

    /**
     * The empty deodorant warning of a T5.
     */
    public void ignoreT5N50State(final long deviceId) {
        // The same pattern as ignoreT5N60State, with the "deodorant" state, and the deodorant tip
        // is set instead of the purification tip.
        ignore(mModel.ignoreT5State(stateParams(deviceId, "deodorant")), () -> {
            T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
            if (record != null) {
                record.setDeodorantTip(1);
                record.saveData(1);
            }
        }, deviceId, 21);
    }

    /**
     * A pet health warning, never again (type given by the caller).
     */
    public void ignorePetError(PetErrorInfo info, int ignoreType) {
        // info must be non-null, because its id is read here. ignoreType is sent exactly as the
        // caller passes it.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(info.getId()));
        params.put("ignoreType", String.valueOf(ignoreType));
        mModel.ignorePetError(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The refresh broadcast is sent whether or not the view is still attached.
                        // The list closes only if it is.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_PET_ERROR_NEED_REFRESH"));
                        if (mRootView != null) {
                            mRootView.killMyself();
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
     * Pauses the pH reading; the list then drops the pH row.
     */
    public void ignorePh(final long deviceId, final int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.ignorePh(params, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Clearing the pH popup flag to 0 in the local record happens before the
                        // broadcast. Receivers that reload the record will then see the pH row
                        // gone.
                        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                        if (record != null) {
                            record.setPhErrorPopup(0);
                            record.saveData(deviceType == 27 ? 0 : 1);
                        }
                        // The broadcast goes out first and the view callback second. Other screens
                        // are updated even when this one has already detached.
                        sendStateChanged(deviceId, deviceType);
                        if (mRootView != null) {
                            mRootView.recordPhResult();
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
     * Records what the user did with a tip (e.g. 2, dismissed); the list then drops that row.
     */
    public void recordUserAction(int type, final long deviceId, final int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(type));
        // The model picks the request by deviceType. The type code is sent unchanged.
        mModel.recordUserAction(params, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Unlike ignorePh, no local record is changed here. Only the state
                        // broadcast and the view callback follow.
                        sendStateChanged(deviceId, deviceType);
                        if (mRootView != null) {
                            mRootView.recordUserActionResult();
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
     * Starts packing the waste bag: the start command with action 9, {"start_action":9}.
     */
    public void startBagging(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "start");
        // The kv value is a literal JSON string, not built with Gson.
        params.put("kv", "{\"start_action\":9}");
        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Success needs no handling here. Loading is hidden by doAfterTerminate on
                    // success and on error alike.
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The error goes to a toast rather than to the view, so it is shown even
                        // after the view has detached.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Builds the body shared by the ignore requests. The only state values passed in are
     * "purification" and "deodorant".
     */
    private Map<String, String> stateParams(long deviceId, String state) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("state", state);
        return map;
    }

    /**
     * On success the change is stored and announced, and the list closes.
     */
    private void ignore(Observable<HttpResult<String>> request, final Runnable applyLocally, final long deviceId, final int deviceType) {
        // Loading is shown when the request is subscribed and hidden after it ends, whether it
        // succeeds or fails. The lifecycle binding ties the request to the view's lifecycle.
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The order matters. The record is saved first, then the state broadcast
                        // is sent, then the list closes. Receivers of the broadcast therefore find
                        // the ignored tip already stored.
                        applyLocally.run();
                        sendStateChanged(deviceId, deviceType);
                        if (mRootView != null) {
                            mRootView.killMyself();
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

    private void sendStateChanged(long deviceId, int deviceType) {
        // Type 27 maps to the T6 action, and every other type maps to the T5 action. The boolean
        // extra is always true.
        Intent intent = new Intent(deviceType == 27 ? "BROADCAST_T6_STATE_MSG" : "BROADCAST_T5_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Only after it are the handler and application references
        // cleared, and subscribers created earlier keep the handler they were given.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
