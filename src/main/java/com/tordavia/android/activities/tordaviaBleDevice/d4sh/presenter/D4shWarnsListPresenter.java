/*
 * Drives a device's warnings list. initParams loads the cached device record into the shared
 * d4shRecord field and sets up the view, or finishes the screen when no record exists. otaCheck
 * and addedFood both read that field, so initParams must run before either of them. otaCheck asks
 * the server which update screen applies and opens it, while addedFood sends a noRemind flag
 * derived from the record's two food states and then posts a settings-update event. typeCode 0
 * selects the first endpoint of each pair, and other values select the "d4h" one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaWithBleActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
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

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shWarnsListPresenter extends BasePresenter<D4shWarnsListContract.Model, D4shWarnsListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Written only by initParams; it is null before that call and whenever no cached record
     * matched.
     */
    public D4shRecord d4shRecord;

    @Inject
    public D4shWarnsListPresenter(D4shWarnsListContract.Model model, D4shWarnsListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void initParams(long deviceId, int typeCode) {
        this.d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // Without a record there is nothing to show, so the screen finishes itself and setupViews
        // is skipped.
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4shRecord);
    }

    /**
     * Written by each successful otaCheck from the response's ble field, where 1 means true. It
     * stays false until the first response arrives.
     */
    public boolean isNeedBleOta = false;

    public void otaCheck() {
        if (mRootView == null) {
            return;
        }
        // Requests only when the record has no deviceShared entry. For a shared device the method
        // ends without a request or a message.
        if (d4shRecord.getDeviceShared() == null) {

            Map map = new HashMap<>();
            map.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
            Observable<HttpResult<OtaResult>> observable;
            if (d4shRecord.getTypeCode() == 0) {
                observable = mModel.otaCheck(map);
            } else {
                observable = mModel.d4hOtaCheck(map);
            }
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                    .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                        @Override
                        public void onSuccess(OtaResult otaResult) {
                            // ble equal to 1 opens D4shOtaWithBleActivity, and any other value
                            // opens D4shOtaActivity. Both intents carry the device id and typeCode
                            // and are built from the Application context.
                            isNeedBleOta = otaResult.getBle() == 1;
                            if (isNeedBleOta) {
                                mRootView.launchActivity(D4shOtaWithBleActivity.newIntent(mApplication, d4shRecord.getDeviceId(), d4shRecord.getTypeCode()));
                            } else {
                                mRootView.launchActivity(D4shOtaActivity.newIntent(mApplication, d4shRecord.getDeviceId(), d4shRecord.getTypeCode()));
                            }


                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView == null) {
                                return;
                            }
                            mRootView.showMessage(error.getMsg());
                        }
                    });
        }
    }

    /**
     * noRemind starts at 3. For typeCode 0, a food state counts when it is 0 or 1: both count
     * keeps 3, only food1 gives 1, only food2 gives 2, and neither gives 0.
     */
    public void addedFood() {
        int eatenFlag = 3;
        if (d4shRecord.getTypeCode() == 0) {
            // For example, food1 = 1 and food2 = 2 make eatenOne true and eatenTwo false, so
            // noRemind is "1". food1 = 2 and food2 = 3 give "0".
            boolean eatenOne = (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood1() == 1);
            boolean eatenTwo = (d4shRecord.getState().getFood2() == 0 || d4shRecord.getState().getFood2() == 1);

            if (eatenOne && eatenTwo) {
                //不做操作
            } else if (eatenOne) {
                eatenFlag = 1;
            } else if (eatenTwo) {
                eatenFlag = 2;
            } else {
                eatenFlag = 0;
            }


        } else if (d4shRecord.getTypeCode() != 1) {
            eatenFlag = 0;
        }
        Map map = new HashMap<>();
        map.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        map.put("noRemind", String.valueOf(eatenFlag));
        Observable<HttpResult<String>> observable;
        // typeCode 0 posts to addedFood. Every other value, including those sending 0 above, posts
        // to addedD4hFood.
        if (d4shRecord.getTypeCode() == 0) {
            observable = mModel.addedFood(map);
        } else {
            observable = mModel.addedD4hFood(map);
        }

        // Unlike otaCheck, this chain is not bound to the view's lifecycle, so both callbacks
        // check mRootView before using it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The event is posted before the view check, so other EventBus listeners
                        // are told of the change even when this screen is gone.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.addedFoodSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the message is shown and the view is rebuilt from d4shRecord
                        // as it was loaded, resetting what the screen displays to that record.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            //复原
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }
}
