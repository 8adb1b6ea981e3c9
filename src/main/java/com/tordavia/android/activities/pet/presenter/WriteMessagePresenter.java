/*
 * Presenter for the write-message screen: sendAMessage turns petId and wish into a JSON body and
 * posts it through the model. On success it replaces the cached message in PetMessageInfoUtils
 * with the sent wish before telling the view; on failure only the view is told and the cache stays
 * as it was. The request is bound to the view's lifecycle and delivers on the main thread.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.pet.contract.WriteMessageContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the message left for a sealed-up pet. The view hears 1 when sending starts, 2 on
 * success and 3 on failure.
 */
@ActivityScope
public class WriteMessagePresenter extends BasePresenter<WriteMessageContract.Model, WriteMessageContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public WriteMessagePresenter(WriteMessageContract.Model model, WriteMessageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Neither argument is checked; an empty wish is sent as given.
     */
    public void sendAMessage(String petId, String wish) {
        Map<String, String> param = new HashMap<>();
        param.put("petId", petId);
        param.put("wish", wish);
        // petId "12" and wish "hi" give an object with both keys, "petId":"12" and "wish":"hi", in
        // HashMap's key order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        // The outer subscribeOn(mainThread) makes the subscription, and so sendMsg(1), run on the
        // main thread, while the inner subscribeOn(io) still runs the request on io.
        mModel.subPetMessage(requestBody).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.sendMsg(1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        // The cached message now holds the sent wish, so the screens that read
                        // it show the new text.
                        PetMessage message = new PetMessage();
                        message.setPetId(petId);
                        message.setWish(wish);
                        // petId and wish are those captured from the call, not read from the
                        // server's reply.
                        PetMessageInfoUtils.getInstance().setPetMessage(message);
                        if (mRootView != null) {
                            mRootView.sendMsg(2);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The cache is left untouched, so screens still show the previous
                            // message.
                            mRootView.sendMsg(3);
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
