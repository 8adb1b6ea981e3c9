/*
 * Presenter that loads distribution diagram data for one device and passes it to its view. The
 * view calls initParams with a device id, which looks up the stored CTW3Record. If there is no
 * record, the view is closed; otherwise the device id and the record's owner id are sent to the
 * model. The request runs on the io scheduler, and its result or error is delivered on the main
 * thread to showDistributionDiagram or showMessage. The injected error handler must be set before
 * initParams, because the subscriber is built with it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Ctw3DrinkWaterHistoryPresenter extends BasePresenter<Ctw3DrinkWaterHistoryContract.Model, Ctw3DrinkWaterHistoryContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public BaseActivity activity;
    public String tag;
    public long deviceId;
    public CTW3Record ctw3Record;

    @Inject
    public Ctw3DrinkWaterHistoryPresenter(Ctw3DrinkWaterHistoryContract.Model model, Ctw3DrinkWaterHistoryContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Precondition: the root view must be a BaseActivity, or the cast throws ClassCastException
     * before any lookup happens.
     */
    public void initParams(long deviceId,String tag){
        this.deviceId = deviceId;
        activity = (BaseActivity) mRootView;
        this.tag = tag;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        // Without a stored record for this device there is nothing to show
        if (ctw3Record == null){
            mRootView.killMyself();
            return;
        }
        getDistributionDiagram();

    }

    /**
     * Clears the injected references after the base cleanup. A request started after this point
     * would build its subscriber with a null error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * For deviceId 42 and a record whose owner id is 7, the request map is {deviceId=42,
     * userId=7}, with both values sent as strings. ctw3Record is read without a null check, so
     * this method depends on initParams having found a record first.
     */
    public void getDistributionDiagram(){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("userId",String.valueOf(ctw3Record.getOwnerId()));
        mModel.getDistributionDiagramList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<DistributionDiagram>>(mErrorHandler){

            @Override
            public void onSuccess(List<DistributionDiagram> data) {
                // The reply arrives later on the main thread, so the view reference is checked for
                // null before use instead of being assumed.
                if(mRootView != null){
                    mRootView.showDistributionDiagram(data);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if(mRootView != null){
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }
}
