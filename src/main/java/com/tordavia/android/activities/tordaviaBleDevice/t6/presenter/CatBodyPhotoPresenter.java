/*
 * Saves the address of a cat body video for a pet and reports the outcome to the view. save puts
 * the pet id and the URL into a request map, runs the model call on the IO scheduler, ties the
 * stream to the view through RxUtils.bindToLifecycle and delivers results on the main thread.
 * onDestroy drops the three injected references after the base class cleanup has run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;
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
public class CatBodyPhotoPresenter extends BasePresenter<CatBodyPhotoContract.Model, CatBodyPhotoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CatBodyPhotoPresenter(CatBodyPhotoContract.Model model, CatBodyPhotoContract.View rootView) {
        super(model, rootView);
    }

    public void save(String petId, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("petId", petId);
        // The URL is sent under the bodyVideo key, and on success the same string is handed back
        // to the view.
        params.put("bodyVideo", url);
        mModel.saveBodyImage(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object data) {
                        // Both callbacks check mRootView for null, so a reply that arrives once
                        // the view reference is cleared is ignored.
                        if (mRootView != null) {
                            mRootView.loadSuccess(url);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // On failure the view receives the server message first and then
                            // loadFail.
                            mRootView.showMessage(error.getMsg());
                            mRootView.loadFail();
                        }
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
