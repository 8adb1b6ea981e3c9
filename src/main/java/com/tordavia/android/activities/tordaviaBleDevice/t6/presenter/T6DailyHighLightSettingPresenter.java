/*
 * Drives a screen that switches on/off device settings on the server and mirrors each change in a
 * locally stored T6Record. initParams must run first: it sets deviceId and deviceType and loads
 * the record, and it closes the view if no record exists. updateDeviceSettings sends one key/value
 * pair to an endpoint chosen by deviceType. On success it writes the new value into the record,
 * saves it, refreshes the view and posts a T6UpdateSettingEvent. On failure it shows the error and
 * redraws the view from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6DailyHighLightSettingPresenter extends BasePresenter<T6DailyHighLightSettingContract.Model, T6DailyHighLightSettingContract.View>
{
    public long deviceId;
    public int deviceType;
    /**
     * Null until initParams finds a record; the success callback edits its settings in place and
     * saves it, and both callbacks redraw the view from it.
     */
    public T6Record t6Record;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public T6DailyHighLightSettingPresenter(T6DailyHighLightSettingContract.Model model, T6DailyHighLightSettingContract.View rootView)
    {
        super(model, rootView);
    }

    public void initParams(long deviceId,int deviceType){
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // deviceType 27 passes 0 as the second argument; every other type passes 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 :1);
        // Without a stored record there is nothing to edit, so the screen closes and setT6Record
        // is skipped.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setT6Record(t6Record);
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String,String> map = new HashMap<>();
        StringBuilder kvBuilder = new StringBuilder();
        // Builds a one-entry JSON object by hand; for example, key "highlight" with isChecked true
        // gives {"highlight": 1}, and the key text is inserted exactly as given.
        kvBuilder.append("{\"").append(key).append("\": ");
        kvBuilder.append(isChecked ? "1" : "0");
        kvBuilder.append("}");
        map.put("kv",kvBuilder.toString());
        map.put("id",String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // The same map goes to updateSettings when deviceType is 27 and to updateT5Settings for
        // any other type.
        if(deviceType == 27){
            observable = mModel.updateSettings(map);
        }else{
            observable = mModel.updateT5Settings(map);
        }
        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // so they can update the view directly.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // Only highlight and autoProduct change the local record; any other key is
                        // still sent, and on success it only refreshes the view and posts the
                        // event.
                        switch (key) {
                            case "highlight":
                                t6Record.getSettings().setHighlight(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 :0);
                                break;
                            case "autoProduct":
                                t6Record.getSettings().setAutoProduct(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 :0);
                                break;
                            default:
                                break;
                        }
                        mRootView.setT6Record(t6Record);
                        // Posted after the save, so any subscriber to T6UpdateSettingEvent on the
                        // default EventBus that reads stored settings sees the new value.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Only onSuccess edits t6Record, so redrawing from it here resets the
                            // view to the stored value.
                            mRootView.setT6Record(t6Record);
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are cleared after super.onDestroy; a request already in flight
        // keeps the error handler it was given when it subscribed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
