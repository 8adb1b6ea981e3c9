/*
 * Sends one request that rewrites a family group's source list and, on success, tells the rest of
 * the app that the family changed. modifyFamily packs the groupId and a Gson-serialized list of
 * FamilyFromParam into a string map. It runs the model call on an IO thread and handles the result
 * on the main thread, with a loading state shown around the request. On success it shows a top
 * toast, sends a local refresh broadcast, posts an EventBus MoveOutMsg and closes the view; on
 * error it shows the message. onDestroy drops the injected references.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.contract.FamilyChooseContract;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.activities.family.mode.MoveOutMsg;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * The three public fields are set by field injection after the constructor returns, so they are
 * still null inside the constructor.
 */
@ActivityScope
public class FamilyChoosePresenter extends BasePresenter<FamilyChooseContract.Model, FamilyChooseContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;


    @Inject
    public FamilyChoosePresenter(FamilyChooseContract.Model model, FamilyChooseContract.View rootView) {
        super(model, rootView);


    }



    /**
     * groupId is sent as its decimal text, so 42 becomes "42". The "from" value is the JSON array
     * text that Gson builds from fromParams, and an empty list gives "[]".
     */
    public void modifyFamily(long groupId, List<FamilyFromParam> fromParams){
        Map<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(groupId));
        param.put("from", new Gson().toJson(fromParams));
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the subscribing thread, not
        // the IO thread. doAfterTerminate sits below observeOn, so hideLoading runs on the main
        // thread after either outcome.
        mModel.modifyFamily(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The view is cast to Activity for the toast, so the View implementation
                        // must be an Activity or the cast throws ClassCastException.
                        TordaviaToast.showTopToast((Activity) mRootView, mApplication.getResources().getString(R.string.Remove_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);

                        // FamilyDetailPresenter's receiver listens for this same action and
                        // refetches its family detail when the broadcast arrives.
                        Intent dataIntent = new Intent("com.tordavia.android.refreshFamilyList");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(dataIntent);
                        // EventBus subscribers to MoveOutMsg are notified in addition to the
                        // local-broadcast receivers.
                        EventBus.getDefault().post(new MoveOutMsg());
                        mRootView.killMyself();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }






    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy, so the presenter stops holding the application,
        // error handler and app manager once its view is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
