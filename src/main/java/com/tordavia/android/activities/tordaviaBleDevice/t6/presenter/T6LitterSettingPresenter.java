/*
 * Presenter for a cat litter settings screen that sends the chosen litter type to the server and
 * spreads the result through the app. initParams must run first: it stores the device id and type,
 * loads the cached T6Record and shows its current litter type, and setCatLitter later reads those
 * same fields. On success, setCatLitter updates the cached record, tells the view, posts a
 * T6UpdateSettingEvent and sends a local broadcast carrying the device id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class T6LitterSettingPresenter extends BasePresenter<T6LitterSettingContract.Model, T6LitterSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Set by initParams; device type 27 selects the T6 paths throughout, and every other value
     * selects the T5 paths.
     */
    public long deviceId;
    public int deviceType;
    public T6Record t6Record;


    @Inject
    public T6LitterSettingPresenter(T6LitterSettingContract.Model model, T6LitterSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The second argument is 0 for device type 27 and 1 otherwise; the record may be null, and
        // the success handler checks for that.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        mRootView.setSelectCatLitter(t6Record);
    }

    public void setCatLitter(int catLitterType) {
        // -1 means no litter type has been picked: the user sees a hint and no request is sent.
        if (-1 == catLitterType) {
            TordaviaToast.showToast(mApplication.getString(R.string.Set_cat_litter_type_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The kv value is a small JSON object, e.g. type 2 gives kv = {"sandType":2}.
        params.put("kv", "{\"sandType\":" + catLitterType+"}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27){
            observable = mModel.updateDevice(params);
        } else {
            observable = mModel.updateT5Device(params);
        }
        // The request runs on an IO thread, is tied to the view's lifecycle through
        // RxUtils.bindToLifecycle and delivers its result on the main thread, so the view calls
        // below run on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null) {
                            // The cached record is changed and saved only after the server accepts
                            // the value, so a failed request leaves the local setting as it was.
                            if (t6Record != null) {
                                t6Record.getSettings().setSandType(catLitterType);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                            }
                            mRootView.setCatLitterSuccess();
                        }
                        // The event and the broadcast are sent even when the view reference is
                        // null, so other listeners still learn of the change.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        if (deviceType == 27) {
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);

                        } else {
                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showErrorMsg(error.getMsg());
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
