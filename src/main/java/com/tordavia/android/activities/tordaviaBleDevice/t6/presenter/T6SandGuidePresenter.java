/*
 * Sends a single start command to a device from the litter guide screen and reports the outcome to
 * the view as 1 for success or 0 for failure. The request is bound to the view's lifecycle. A
 * loading indicator shows from subscription until the request ends.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandGuideContract;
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
public class T6SandGuidePresenter extends BasePresenter<T6SandGuideContract.Model, T6SandGuideContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6SandGuidePresenter(T6SandGuideContract.Model model, T6SandGuideContract.View rootView) {
        super(model, rootView);
    }


    /**
     * type becomes the value of start_action. For id 42 and type 3, the request carries id 42,
     * type start and kv {"start_action":3}.
     */
    public void controlDevice(long id,int type){
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("id",String.valueOf(id));
        String type_action = "start";
        int action = type;
        // The kv key is assembled from type_action, so it always matches the type parameter sent
        // beside it.
        String actionStr = "{\""+type_action+"_action\":"+action+"}";
        stringMap.put("type",type_action);
        stringMap.put("kv",actionStr);
        // Loading is shown on subscribe, and doAfterTerminate hides it after success and failure
        // alike.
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

                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            // 1 tells the view that the start command was accepted.
                            mRootView.controlResult(1);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // 0 tells the view that the command failed. The toast below sits
                            // outside the null check, so it runs even when mRootView is null.
                            mRootView.controlResult(0);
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
