/*
 * Loads and shows the data for one K2 device's consumables screen. initParams is the entry point.
 * It reads the device's K2Record from BleDeviceUtils, or fetches it from the model when the lookup
 * finds nothing, and then requests the first page of replacement records and of shopping orders.
 * Each request runs on the io scheduler and reaches the view on the main thread. Failures appear
 * as view messages. initParams must run before getConsumablesRecord, because that request sends
 * the deviceId field set there.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2ConsumablesPresenter extends BasePresenter<K2ConsumablesContract.Model, K2ConsumablesContract.View> {
    
    /**
     * Passed to every TordaviaErrorHandleSubscriber this presenter creates, and set to null in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Stays 0 until initParams sets it. getConsumablesRecord sends it as the deviceId parameter.
     */
    public long deviceId;
    /**
     * Holds only the result of the local lookup. When that lookup misses, the field stays null and
     * the fetched record goes straight to the view.
     */
    public K2Record k2Record;

    @Inject
    public K2ConsumablesPresenter(K2ConsumablesContract.Model model, K2ConsumablesContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Fires three independent requests whose results can arrive in any order: the device record
     * (only on a local miss), replacement records and shopping orders.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if(k2Record == null) {
            // Local miss: setupViews is called later from the network callback instead of here.
            getK2DeviceDetail(deviceId);
        } else {
            mRootView.setupViews(k2Record);
        }
        // Fixed arguments request the first page (startIndex 0) with deviceType 8 and name
        // "purifyLiquid".
        getConsumablesRecord(0,8,"purifyLiquid");
        getYzHistoryOrders(0,"k2PurifyLiquid");
    }

    /**
     * Asks the model for the device record by id, saves a non-null result and shows it. A null
     * response is silently ignored.
     */
    public void getK2DeviceDetail(long deviceId) {
        Map<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(deviceId));

        // Binding to the view's lifecycle lets the request end with the screen, so the callbacks
        // below do not run for a screen that is gone.
        mModel.getK2DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(K2Record response) {
                        if (response != null) {
                            // The record is saved before the view check, so it is stored even if
                            // the view is already null.
                            response.save();
                            if(mRootView != null) {
                                mRootView.setupViews(response);
                            }
                        }
                    }

                    @Override
                    public void _onError (ErrorInfor infor) {
                        if(mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                            // After the message is shown, error code 1005 also closes the screen.
                            // Any other code leaves it open.
                            if(infor.getCode() == 1005) {
                                mRootView.killMyself();
                            }
                        }

                    }
                });
    }

    /**
     * Sends type and startIndex as strings. For example, startIndex 0 with "k2PurifyLiquid" sends
     * {"type":"k2PurifyLiquid","startIndex":"0"}.
     */
    public void getYzHistoryOrders(int startIndex,String type) {
        Map<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("startIndex",Integer.toString(startIndex));

        mModel.getYzHistoryOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord response) {
                        if(mRootView != null) {
                            mRootView.setupShoppingRecord(response);
                        }
                    }

                    @Override
                    public void _onError (ErrorInfor infor) {
                        if(mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds four string parameters. deviceId comes from the field, not from an argument, so it
     * reads 0 if initParams has not run.
     */
    public void getConsumablesRecord(int startIndex,int deviceType,String name) {
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("deviceType",String.valueOf(deviceType));
        params.put("startIndex",Integer.toString(startIndex));
        params.put("name",name);

        mModel.getConsumablesRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord response) {
                        if(mRootView != null) {
                            mRootView.setupReplaceRecord(response);
                        }
                    }

                    @Override
                    public void _onError (ErrorInfor infor) {
                        if(mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Releases the handler and Application references after the base class has done its own
     * cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
