/*
 * Presents the warning list of a device and lets the user confirm that food was added. initParams
 * picks a D4sRecord or a D4shRecord by device type and closes the screen when the lookup finds
 * nothing. addedFood works only on the D4shRecord: it derives a noRemind code from the food
 * values, picks one of two model calls by type code, and on success posts a D4shUpdateSettingEvent
 * and tells the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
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

/**
 * Loads the D4sRecord for deviceType 20, else a D4shRecord: deviceType 25 asks the lookup for 0 and
 * any other type asks for 1.
 */
@ActivityScope
public class D4sWarnsListPresenter extends BasePresenter<D4sWarnsListContract.Model, D4sWarnsListContract.View> {
    /**
     * Set only on the branch of initParams for types other than 20; it stays null for deviceType
     * 20.
     */
    public D4shRecord d4shRecord;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D4sWarnsListPresenter(D4sWarnsListContract.Model model, D4sWarnsListContract.View
            rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long deviceId, int deviceType) {
        // This branch returns early and never sets d4shRecord.
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord == null) {
                mRootView.killMyself();
            } else {
                mRootView.setupViews(d4sRecord);
            }
            return;
        }
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, deviceType == 25 ? 0 : 1);
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4shRecord);
    }

    /**
     * Needs the D4shRecord loaded by initParams.
     */
    public void addedFood() {
        int noRemind = 0;
        // Under type code 0, food1 and food2 each count when their value is 0 or 1. Both counting
        // gives 3, only food1 gives 1, only food2 gives 2, and neither gives 0. For example, food1
        // = 1 and food2 = 4 gives 1.
        if (d4shRecord.getTypeCode() == 0) {
            boolean noRemind1 = (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood1() == 1);
            boolean noRemind2 = (d4shRecord.getState().getFood2() == 0 || d4shRecord.getState().getFood2() == 1);
            if (!noRemind1 || !noRemind2) {
                if (noRemind1) {
                    noRemind = 1;
                } else if (noRemind2) {
                    noRemind = 2;
                }
            } else {
                noRemind = 3;
            }
        } else if (d4shRecord.getTypeCode() == 1) {
            noRemind = 3;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        map.put("noRemind", String.valueOf(noRemind));
        Observable<HttpResult<String>> observable;
        // Type code 0 calls addedFood and every other code calls addedD4hFood, both with the same
        // parameters.
        if (d4shRecord.getTypeCode() == 0) {
            observable = mModel.addedFood(map);
        } else {
            observable = mModel.addedD4hFood(map);
        }
        // No loading indicator is shown for this request; the callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The event is posted before the view check, so it is posted even when the
                        // view is gone.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.addedFoodSuccess();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redraws from the unchanged record after showing the error.
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }
}
