/*
 * Drives the screen where the cat litter type is chosen for one T4 device. initParams loads the
 * locally stored T4Record for the device id and passes it to the view so the current choice can be
 * preselected. setCatLitter then sends the new type to the server through the model. When the
 * server accepts it, the method writes the type into the stored record and broadcasts an update
 * event. Both deviceId and t4Record are set only by initParams, so it must run first; otherwise
 * the request carries id 0 and no local record is updated.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CatLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T4CatLitterSettingPresenter extends BasePresenter<T4CatLitterSettingContract.Model, T4CatLitterSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4CatLitterSettingPresenter(T4CatLitterSettingContract.Model model, T4CatLitterSettingContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId){
        this.deviceId = deviceId;
        // The lookup may return null, and null is passed to the view as it is; onSuccess checks
        // for null before touching the record.
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        mRootView.setSelectCatLitter(t4Record);
    }

    public void setCatLitter(final int catLitterType){
        // A type of -1 is treated as no selection: the user sees a tip and no request is sent.
        if (-1 == catLitterType) {
            TordaviaToast.showToast(mApplication.getString(R.string.Set_cat_litter_type_tip));
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        // The settings payload is a JSON string built by concatenation, so a catLitterType of 2
        // gives {"sandType":2}.
        paramMap.put("kv", "{\"sandType\":"+catLitterType+"}");
        paramMap.put("id", String.valueOf(deviceId));
        mModel.updateDevice(paramMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // If the view is already detached, both the local save and the success
                        // callback are skipped, but the update event below is still posted.
                        if (mRootView != null) {
                            if (t4Record != null) {
                                // The local copy changes only after the server has accepted the
                                // change, so a failed request leaves the stored sandType as it
                                // was.
                                t4Record.getSettings().setSandType(catLitterType);
                                t4Record.save();
                            }
                            mRootView.setCatLitterSuccess();
                        }
                        //通知外面的数据更新
                        EventBus.getDefault().post(new T4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showErrorMsg(infor.getMsg());
                        }
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are dropped so the presenter no longer holds the application or error
        // handler once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
