/*
 * Drives a T6 record screen by sitting between its view and its model: each request method packs
 * its arguments into a string map, runs the model call on the IO scheduler and hands the result to
 * the view on the main thread. Success triggers one specific view callback, and failures arrive
 * through the injected error handler's subscriber as a message shown on the view. The two privacy
 * methods also set the privacy flag in two utility singletons. onDestroy runs the base teardown
 * and then drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fragment scope makes the fragment's component hand out one shared instance of this presenter
 * rather than a new one per request.
 */
@FragmentScope
public class T6ShitRecordPresenter extends BasePresenter<T6ShitRecordContract.Model, T6ShitRecordContract.View> {
    /**
     * These three fields are filled after construction by the generated members injector. They are
     * not constructor arguments, so they stay null until injection runs.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * The base class keeps the model and view, which the methods below use as mModel and
     * mRootView.
     */
    @Inject
    public T6ShitRecordPresenter(T6ShitRecordContract.Model model, T6ShitRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Removes one picture from an event. deviceType is not put in the map; it is passed to the
     * model as a separate argument.
     */
    public void deleteImage(long deviceId, String eventId, int deviceType, String picId){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", eventId);
        params.put("picId", picId);
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that calls
        // subscribe, not on the IO thread. doAfterTerminate sits after observeOn, so hideLoading
        // runs on the main thread on both success and error. The lifecycle binding ties the
        // request to the view's lifecycle.
        mModel.deleteImage(params, deviceType).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
            @Override
            public void onSuccess(String o) {
                mRootView.deleteSuccess();
            }

            @Override
            public void _onError(ErrorInfor infor) {
                mRootView.showMessage(infor.getMsg());
            }
        });
    }

    /**
     * Reads the device JSON cached in shared preferences and parses it with fastjson. Returns the
     * T6 share URL, or null when the parsed object is null or the T6 entry has no share URL.
     */
    public String getDeviceUrl(){
        String deviceData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        DeviceRegularDataResult mDeviceJson = JSON.parseObject(deviceData, DeviceRegularDataResult.class);
        if (mDeviceJson != null && mDeviceJson.getResult().getT6().getShareUrl()!= null){
            return mDeviceJson.getResult().getT6().getShareUrl().getUrl();
        }
        return null;
    }

    /**
     * 同意AI送检隐私
     */
    public void acceptPrivacy() {
        // Unlike the delete and pet requests, this chain has no loading indicator and no lifecycle
        // binding, so each callback checks mRootView for null first.
        mModel.privacyAccept().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler){
                    @Override
                    public void onSuccess(Object o) {
                        if (mRootView != null){
                            mRootView.agreePrivacy(true);
                        }
                        // The singletons are updated even when the view is already gone, so the
                        // accepted state is kept without a screen.
                        AiDataUtil.getInstance().setPrivacyTrue();
                        AuditDataUtil.getInstance().setPrivacyTrue();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null){
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }
    /**
     * 拒绝AI送检隐私
     */
    public void refusedPrivacy() {
        // Mirrors acceptPrivacy. On success it reports false to the view and clears the flag in
        // both singletons.
        mModel.refusedAccept().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler){
                    @Override
                    public void onSuccess(Object o) {
                        if (mRootView != null){
                            mRootView.agreePrivacy(false);
                        }
                        AiDataUtil.getInstance().setPrivacyFalse();
                        AuditDataUtil.getInstance().setPrivacyFalse();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null){
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Every numeric argument is sent as its decimal string, for example mark 3 becomes "3". The
     * MaterialInfo object is turned into one JSON string by Gson and sent under "material".
     */
    public void aiMaterialUpload(long deviceId, int deviceType, String eventId, long mark, long startTime, int id, String picId, MaterialInfo info){
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("eventId", eventId);
        params.put("mark", String.valueOf(mark));
        params.put("startTime", String.valueOf(startTime));
        params.put("id", String.valueOf(id));
        params.put("picId", picId);
        params.put("material", new Gson().toJson(info));

        mModel.aiMaterialUpload(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialSubRes>(mErrorHandler){
                    @Override
                    public void onSuccess(MaterialSubRes materialSubRes) {
                        if (mRootView != null){
                            mRootView.saveAuditSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null){
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });

    }

    /**
     * Only deviceId, type, petId and eventId are sent. oldPetId and name are kept for the success
     * callback so the view can switch this event's pet from oldPetId to petId and show the new
     * name.
     */
    public void petUpdateData(long deviceId, int type, String petId, String eventId, String oldPetId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(type));
        params.put("petId", petId);
        params.put("eventId", eventId);
        mModel.petUpdateData(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {
                if (mRootView != null) {
                    mRootView.changePetAppear(oldPetId, petId, eventId, name);
                }
            }

            @Override
            public void _onError(ErrorInfor infor) {
                if (mRootView != null) {
                    mRootView.showMessage(infor.getMsg());
                }
            }
        });
    }

    /**
     * Runs the base teardown first and then nulls the injected fields, releasing the Application
     * and manager references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
