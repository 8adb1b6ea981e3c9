/*
 * Reads the stored record for a litter box and sends child-lock changes to the server. Once the
 * server accepts a change, the same change is applied to the stored record, the view is redrawn
 * and the device id is broadcast so other screens can refresh. Type 15 uses T4Record and
 * updateT4DeviceSettings. Every other type uses T6Record and updateDeviceSettings, where 27 picks
 * the T6 request and anything else the T5 one. initParams must run first, since both update
 * methods read the record and deviceId it sets. params builds the kv body and send runs the shared
 * request pipeline.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.KidLockContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Child lock of a litter box (T4 type 15, T5 type 21, T6 type 27): the manual lock and whether a
 * double press of OK still works while it is on. The actions are 0 lock on keeping double-OK,
 * 1 lock on without it, 2 lock off, 3 double-OK on, 4 double-OK off.
 */
@ActivityScope
public class KidLockPresenter extends BasePresenter<KidLockContract.Model, KidLockContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public int deviceType;
    /**
     * Set by initParams for every type except 15, and null until then.
     */
    public T6Record t6Record;
    /**
     * Set only when deviceType is 15.
     */
    public T4Record t4Record;

    @Inject
    public KidLockPresenter(KidLockContract.Model model, KidLockContract.View rootView,
                            RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Only 15 takes the T4 path. Every other type, not just 21 and 27, is looked up as a
        // T6Record through typeCode().
        if (deviceType == 15) {
            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if (t4Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setT4View(t4Record);
        } else {
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typeCode());
            if (t6Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setView(t6Record);
        }
    }

    public T4Record getT4Record() {
        return t4Record;
    }

    public T6Record getT6Record() {
        return t6Record;
    }

    /**
     * For the T5 and T6.
     */
    public void updateDeviceSettings(final int action) {
        Map<String, String> params = params(action);
        // Any deviceType other than 27 goes to the T5 request.
        Observable<HttpResult<String>> request = deviceType == 27 ? mModel.updateT6Settings(params) : mModel.updateT5Settings(params);
        // On failure the view is redrawn from the unchanged record, so a switch the user flipped
        // falls back to the stored value.
        send(request, () -> {
            // Actions up to 2 change the manual lock: action 2 turns it off (0), while 0 and 1
            // turn it on (1).
            if (action <= 2) {
                t6Record.getSettings().setManualLock(action == 2 ? 0 : 1);
            }
            // Follows the kv built by params: 0 and 3 enable double-OK, 1 and 4 disable it, and 2
            // leaves the stored value alone.
            if (action == 0 || action == 3) {
                t6Record.getSettings().setClickOkEnable(1);
            } else if (action == 1 || action == 4) {
                t6Record.getSettings().setClickOkEnable(0);
            }
            // The record is saved under the same type code it was read with, then the view is
            // drawn from it.
            t6Record.saveData(typeCode());
            mRootView.setView(t6Record);
        }, () -> mRootView.setView(t6Record), deviceType == 27 ? "BROADCAST_T6_STATE_MSG" : "BROADCAST_T5_STATE_MSG");
    }

    /**
     * For the T4.
     */
    public void updateT4DeviceSettings(final int action) {
        // Same action mapping as updateDeviceSettings, applied to the T4 record and always sent to
        // the T4 request.
        send(mModel.updateT4Settings(params(action)), () -> {
            if (action <= 2) {
                t4Record.getSettings().setManualLock(action == 2 ? 0 : 1);
            }
            if (action == 0 || action == 3) {
                t4Record.getSettings().setClickOkEnable(1);
            } else if (action == 1 || action == 4) {
                t4Record.getSettings().setClickOkEnable(0);
            }
            // T4Record is saved with save(), which takes no type code, unlike T6Record.saveData.
            t4Record.save();
            mRootView.setT4View(t4Record);
        }, () -> mRootView.setT4View(t4Record), "BROADCAST_T4_STATE_MSG");
    }

    /**
     * e.g. action 1 gives {"manualLock": 1, "clickOkEnable": 0}.
     */
    private Map<String, String> params(int action) {
        // kv is a JSON object kept as a string and holds only the keys the action changes, so
        // action 2 does not send clickOkEnable at all.
        String kv;
        switch (action) {
            case 0:
                kv = "{\"manualLock\": 1, \"clickOkEnable\": 1}";
                break;
            case 1:
                kv = "{\"manualLock\": 1, \"clickOkEnable\": 0}";
                break;
            case 2:
                kv = "{\"manualLock\": 0}";
                break;
            case 3:
                kv = "{\"clickOkEnable\": 1}";
                break;
            // Any value other than 0 to 3, including 4, sends clickOkEnable 0.
            default:
                kv = "{\"clickOkEnable\": 0}";
                break;
        }
        Map<String, String> params = new HashMap<>();
        // Both entries are strings; the id goes as decimal text, e.g. 1024 becomes "1024".
        params.put("id", String.valueOf(deviceId));
        params.put("kv", kv);
        return params;
    }

    /**
     * This is the shared pipeline. It subscribes on io, shows loading on subscribe, binds to the
     * view lifecycle, switches to the main thread and hides loading after success or error.
     * onSaved runs only on success and redraw only on error. action is the broadcast name.
     */
    private void send(Observable<HttpResult<String>> request, final Runnable onSaved, final Runnable redraw, final String action) {
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Without a view, the record is not updated and no broadcast is sent, even
                        // though the server already accepted the change.
                        if (mRootView == null) {
                            return;
                        }
                        onSaved.run();
                        // Sent after onSaved has saved the record, with the device id as the only
                        // extra.
                        Intent intent = new Intent(action);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            redraw.run();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The stored record type: 0 for the T6, 1 for the T5.
     */
    private int typeCode() {
        // For example, 27 gives 0, while 21 or any other type gives 1.
        return deviceType == 27 ? 0 : 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
