/*
 * Sends a device's feeding plan to the server through the model and closes the screen once the
 * server accepts it. There are two save variants, and they differ only in which model call they
 * use. initParams must run first, because deviceId is read from the field and is 0 until it is
 * set. Each save turns the plan items into JSON and runs the request on the IO thread. While it
 * runs, the view shows a loading state; the result comes back on the main thread, and the request
 * is tied to the view's lifecycle. A "success" reply closes the view and posts a
 * RefreshFeedDataEvent on the default EventBus. Any other reply text, or an error message, is
 * shown to the user.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class EditDeviceFeedPlanPresenter extends BasePresenter<EditDeviceFeedPlanContract.Model, EditDeviceFeedPlanContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber the save methods create; set to null in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * The device whose plan is saved, sent as a decimal string in every request, so 42 becomes
     * "42".
     */
    public long deviceId;

    @Inject
    public EditDeviceFeedPlanPresenter(EditDeviceFeedPlanContract.Model model, EditDeviceFeedPlanContract.View rootView
            , RxErrorHandler handler, Application application ) {
        super(model, rootView );
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Request params: "deviceId" holds the stored id and "items" holds the whole item list as one
     * Gson JSON array string.
     */
    public void saveD3Feed(List<FeederPlanItem> planItemList, String dailyRation) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("items", new Gson().toJson(planItemList));

        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that calls
        // subscribe. doAfterTerminate sits after observeOn, so hideLoading runs on the main thread
        // after both success and error.
        mModel.saveD3Feed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Only the exact reply "success" counts as saved; any other string is
                        // treated as a message from the server and displayed.
                        if ("success".equals(s)) {
                            // The view is closed before the refresh event is posted, so the feed
                            // data is reloaded by whatever listens for RefreshFeedDataEvent, not
                            // by this screen.
                            mRootView.killMyself();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view reference can already be gone when a late error arrives, so the
                        // failure callbacks are skipped in that case.
                        if (mRootView != null) {
                            mRootView.saveFail();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request shape and reply handling as saveD3Feed, but sent through the model's saveD4Feed
     * call.
     */
    public void saveD4Feed(List<FeederPlanItem> planItemList, String dailyRation) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("items", new Gson().toJson(planItemList));
        mModel.saveD4Feed(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if ("success".equals(s)) {
                            mRootView.killMyself();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.saveFail();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Base cleanup runs first, then the handler and Application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
