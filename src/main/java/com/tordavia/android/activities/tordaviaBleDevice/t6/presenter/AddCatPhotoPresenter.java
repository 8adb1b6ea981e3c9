/*
 * Uploads a set of face photos for one pet and reports the result to the screen. savePhotos turns
 * the image list into JSON and pairs it with the pet id. It sends both through the model's
 * saveBodyImage call. The request is subscribed on the IO scheduler and observed on the Android
 * main thread. There, success calls loadSuccess and failure shows the error text and then calls
 * loadFail. Dagger builds the presenter from a model and a view, then fills the three injected
 * fields, which onDestroy clears.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AddCatPhotoPresenter extends BasePresenter<AddCatPhotoContract.Model, AddCatPhotoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public AddCatPhotoPresenter(AddCatPhotoContract.Model model, AddCatPhotoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * currentPet must be non-null because getId is called on it directly. An empty imgs list is
     * still sent, as the JSON text "[]".
     */
    public void savePhotos(List<AddCatPhotoActivity.LoadImg> imgs, Pet currentPet) {
        Map<String, Object> params = new HashMap<>();
        params.put("petId", currentPet.getId());
        // The image list is stored as one JSON string under faceInfo, so the whole params map
        // later holds a string value there rather than a nested object.
        params.put("faceInfo", new Gson().toJson(imgs));
        TordaviaLog.d("CatFace", "上传的内容：" + new Gson().toJson(params));
        // The subscriber receives mErrorHandler's current reference here, so clearing the field in
        // onDestroy does not take it away from a request already running.
        mModel.saveBodyImage(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())  //内部会自动切回主线程
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        // The view is checked because mRootView can be null when the result
                        // arrives.
                        if (mRootView != null) {
                            mRootView.loadSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // The message is shown before loadFail, so the view gets the error text
                        // first and the failure state after it.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.loadFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base class tears down first, then the injected references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
