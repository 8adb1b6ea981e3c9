/*
 * Presenter that loads one tab of an event list. getEventList builds the request map, runs the
 * model call on the IO scheduler and hands the result to the view on the main thread, tagged with
 * the tab type. A failed request shows the error and gives the view an empty result for that tab.
 * The three injected fields are set after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * event 全屏滑动之后列表
 */
@FragmentScope
public class T6FullScreenListPresenter extends BasePresenter<T6FullScreenListContract.Model, T6FullScreenListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6FullScreenListPresenter(T6FullScreenListContract.Model model, T6FullScreenListContract.View rootView) {
        super(model, rootView);
    }


    /**
     * timestamp is sent only when it is non-null and non-empty, so "" loads with no timestamp.
     * type goes into the map and is echoed back to the view, while requestType is passed to the
     * model beside the map.
     */
    public void getEventList(long deviceId, String timestamp, int type, int requestType) {
        TordaviaLog.d("t6----", "刷新tab：" + type);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        if (timestamp != null && !timestamp.isEmpty()) {
            params.put("timestamp", timestamp);
        }
        params.put("type", type);
        mModel.getEventList(params, requestType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6EventResInfo info) {
                        // A null result from a successful response is dropped with no call. The
                        // error path sends a new empty T6EventResInfo instead, whose contents are
                        // that class's defaults.
                        if (mRootView != null && info != null) {
                            mRootView.getEventList(type, info);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.getEventList(type, new T6EventResInfo());
                        }
                    }
                });
    }

    /**
     * The base class is torn down first. Any request started afterwards gets a null error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
