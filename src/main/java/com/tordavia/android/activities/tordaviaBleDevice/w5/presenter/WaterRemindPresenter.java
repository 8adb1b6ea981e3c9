/*
 * Presenter that loads water-reminder data through the model and hands the results to the view.
 * Both requests use the same Rx chain: the work runs on the IO scheduler, loading is shown at
 * subscription, the chain is tied to the view's lifecycle, and results come back on the main
 * thread. Loading is hidden once the stream ends, whether it succeeded or failed. A success goes
 * to a view callback, and an error goes to showMessage with the error's text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WaterRemindPresenter extends BasePresenter<WaterRemindContract.Model,WaterRemindContract.View> {
    /**
     * Dagger sets these three fields after the constructor returns, so they are still null inside
     * the constructor.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public WaterRemindPresenter(WaterRemindContract.Model model, WaterRemindContract.View rootView) {
        super(model, rootView);
    }
    /**
     * The typeId is passed back to the view along with the detail, so the view knows which
     * reminder type the answer belongs to.
     */
    public void getAppointSchedule(final String typeId,long deviceId,String deviceTypeId) {
        HashMap<String,String> map = new HashMap<>();
        map.put("typeId",typeId);
        map.put("deviceTypeId",deviceTypeId);
        // Map values must be strings, so a deviceId of 42 is sent as "42".
        map.put("deviceId",String.valueOf(deviceId));
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls this
        // method. doAfterTerminate sits below observeOn(mainThread), so hideLoading runs on the
        // main thread.
        mModel.getAppointSchedule(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(diposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()-> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<RemindDetail>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindDetail t) {
                        // The view may already be detached when the response arrives, so it is
                        // checked before use.
                        if(mRootView!=null) {
                            mRootView.refreshRemindDetail(t,typeId);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor info) {
                        // Failures do not reach the view as data; the user only sees the error
                        // message.
                        if(mRootView!=null) {
                            mRootView.showMessage(info.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same chain as getAppointSchedule but sends no parameters, and passes the list to
     * getRemindTypes.
     */
    public void getRemindTypeList() {
        mModel.getRemindTypeList().subscribeOn(Schedulers.io())
                .doOnSubscribe(diposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()-> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> list) {
                        if(mRootView!=null) {
                            mRootView.getRemindTypes(list);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor info) {
                        if(mRootView!=null) {
                            mRootView.showMessage(info.getMsg());
                        }
                    }
                });
    }
}
