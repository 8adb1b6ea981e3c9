/*
 * Prepares the feed plan screen for one device. initParams first stores the context, device type
 * and id. For type 9 or 11 it then fetches that device's detail record by id, saves it, and asks
 * the view to set up. Every other type sets up the view at once. A failed fetch also sets up the
 * view, so the screen is built even without fresh data.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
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
public class DeviceFeedPlansMainPresenter extends BasePresenter<DeviceFeedPlansMainContract.Model, DeviceFeedPlansMainContract.View> {
    /**
     * Passed to both detail subscribers; onDestroy sets it back to null.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * deviceType, context and mDeviceId are filled only by initParams. Until then mDeviceId is 0,
     * and both detail requests would send "0" as the id.
     */
    public int deviceType;
    public Context context;
    public long mDeviceId;


    @Inject
    public DeviceFeedPlansMainPresenter(DeviceFeedPlansMainContract.Model model, DeviceFeedPlansMainContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * The base teardown runs first, then the presenter drops the handler and application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * The fields are set before the switch, because the detail methods read mDeviceId rather than
     * taking it as an argument.
     */
    public void initParams(Context context, int deviceType, long deviceId){
        this.context = context;
        this.deviceType = deviceType;
        this.mDeviceId = deviceId;
        switch (deviceType){
            case 9:
                getD3DeviceDetail();
                break;
            case 11:
                getD4DeviceDetail();
                break;
            default:
                mRootView.setupViews();
                break;
        }
    }

    /**
     * Unlike the save calls, no loading indicator is shown here. The only parameter is "id", the
     * device id as a decimal string, such as "57" for 57.
     */
    public void getD4DeviceDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD4DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record d4Record) {
                        // A successful reply with a null record skips both the save and
                        // setupViews.
                        if (d4Record != null){
                            D4Utils.getD4RecordByDeviceId(mDeviceId);
                            // Saving before setupViews means anything setupViews reads from the
                            // stored record already sees the fetched data.
                            d4Record.save();
                            if(mRootView != null)mRootView.setupViews();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the view is still set up, with whatever data it already had.
                        if(mRootView != null)mRootView.setupViews();
                    }
                });
    }

    /**
     * Mirrors getD4DeviceDetail, using the model's D3 call and D3Record, with the same "id"
     * parameter, the same null check and the same fallback on error.
     */
    public void getD3DeviceDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getD3DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record d3Record) {
                        if (d3Record != null){
                            D3Utils.getD3RecordByDeviceId(mDeviceId);
                            d3Record.save();
                            if (mRootView != null)mRootView.setupViews();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null)mRootView.setupViews();
                    }
                });
    }
}
