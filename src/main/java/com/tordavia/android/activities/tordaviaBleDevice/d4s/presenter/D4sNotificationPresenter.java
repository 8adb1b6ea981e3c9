/*
 * Presents the notification switches of a D4s device. initParam stores the device id and loads its
 * D4sRecord, closing the view when no record exists. updateDeviceSettings sends one switch to the
 * model as a JSON kv pair with the value 1 or 0. After a reply, it copies the same value into the
 * matching setting of the record and saves it. Errors are shown as a message while a view is still
 * attached.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4sNotificationPresenter extends BasePresenter<D4sNotificationContract.Model, D4sNotificationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Both fields are set by initParam. The request uses deviceId, while the reply handler writes
     * to d4sRecord, so initParam has to run first and find a record.
     */
    public D4sRecord d4sRecord;
    public long deviceId;

    @Inject
    public D4sNotificationPresenter(D4sNotificationContract.Model model, D4sNotificationContract.View rootView
            , RxErrorHandler handler, Application context) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(d4sRecord);
        }
    }

    public void updateDeviceSettings(String key, boolean isOpen){
        HashMap<String, String> paramsMap = new HashMap<>();
        // The key goes into the JSON exactly as given and the flag becomes 1 or 0, so key
        // eatNotify with isOpen true gives {"eatNotify": 1}.
        paramsMap.put("kv", "{\"" + key + "\": " + (isOpen? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        mModel.updateSettings(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // The reply body is not inspected; reaching onSuccess is enough to update the
                    // stored record.
                    @Override
                    public void onSuccess(String result) {
                        HashMap<String, String> map = new HashMap<>();
                        // Five keys are matched here. Any other key changes no setting, but the
                        // record is still saved below.
                        switch (key){
                            case "lowBatteryNotify":
                                d4sRecord.getSettings().setLowBatteryNotify(isOpen ? 1 : 0);
                                break;
                            case "foodNotify":
                                d4sRecord.getSettings().setFoodNotify(isOpen ? 1 : 0);
                                map.put("status", "sand");
                                break;
                            case "feedNotify":
                                d4sRecord.getSettings().setFeedNotify(isOpen ? 1 : 0);
                                map.put("status", "box");
                                break;
                            case "eatNotify":
                                d4sRecord.getSettings().setEatNotify(isOpen ? 1 : 0);
                                break;
                            case "desiccantNotify":
                                d4sRecord.getSettings().setDesiccantNotify(isOpen ? 1 : 0);
                                break;
                        }
                        // The save runs after the switch, so the stored record carries the new
                        // flag. The view is not redrawn here.
                        d4sRecord.save();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

}
