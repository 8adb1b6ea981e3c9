/*
 * Presenter with two device requests, each a model call run on the IO thread whose results are
 * observed on the main thread. startBagging sends a start command with the fixed action 9 and
 * brackets it with showLoading and hideLoading. takeOffBag sends the device id under "deviceId"
 * and brackets the request with the view's startTakeBag and endTakeBag. Neither success handler
 * does anything, and errors show the error's message as a toast. onDestroy clears the three
 * injected references after the base cleanup, and both requests pass mErrorHandler to their
 * subscribers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6PackPresenter extends BasePresenter<T6PackContract.Model, T6PackContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6PackPresenter(T6PackContract.Model model, T6PackContract.View rootView) {
        super(model, rootView);
    }

    /**
     * For id 7 the map holds id=7, type=start and kv={"start_action":9}. The action is fixed at 9
     * here, while T6PackGuidePresenter takes it from the caller.
     */
    public void startBagging(long id){
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("id",String.valueOf(id));
        String type = "start";
        int action = 9;
        String actionStr = "{\""+type+"_action\":"+action+"}";
        stringMap.put("type",type);
        stringMap.put("kv",actionStr);
        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the calling thread,
        // and mRootView is used without a null check.
        mModel.controlDevice(stringMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    // Nothing happens on success apart from the hideLoading in doAfterTerminate,
                    // and the result string is ignored.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(infor.getMsg());
                    }

                });
    }

    /**
     * The id goes under "deviceId", a different key from the "id" that startBagging uses, and this
     * is the only entry the request carries.
     */
    public void takeOffBag(long id){
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("deviceId",String.valueOf(id));
        mModel.takeOffBag(stringMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRootView != null) {
                            mRootView.startTakeBag();
                        }
                    }
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRootView != null) {
                            mRootView.endTakeBag();
                        }
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    // Success leaves the view to doAfterTerminate's endTakeBag; the result string
                    // is ignored.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.endTakeBag();
                        }
                        TordaviaToast.showToast(infor.getMsg());
                    }

                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
