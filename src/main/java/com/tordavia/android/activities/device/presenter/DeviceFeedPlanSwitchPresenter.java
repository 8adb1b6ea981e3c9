/*
 * Sends a device's list of daily feed entries to the server and reports the outcome to the view.
 * saveFeed picks one of five private save methods by device type code. Each one turns the list
 * into a JSON form parameter and calls the matching model endpoint. The request runs on an IO
 * thread while a loading indicator shows, and the result comes back on the main thread. A literal
 * "success" reply tells the view and posts a RefreshFeedDataEvent on the default EventBus; any
 * other reply or error is shown as a message.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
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
public class DeviceFeedPlanSwitchPresenter extends BasePresenter<DeviceFeedPlanSwitchContract.Model, DeviceFeedPlanSwitchContract.View> {
    /**
     * Handed to every save subscriber; onDestroy sets it back to null together with mApplication.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * BasePresenter keeps the model and view, which the save methods then reach as mModel and
     * mRootView.
     */
    @Inject
    public DeviceFeedPlanSwitchPresenter(DeviceFeedPlanSwitchContract.Model model, DeviceFeedPlanSwitchContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The base teardown runs first, then the presenter drops its own references to the handler and
     * application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Only codes 11, 9, 20, 25 and 26 start a request; for example 20 goes to saveD4sFeed. Any
     * other code falls through the switch without a default, so nothing is sent, no loading shows
     * and no message appears.
     */
    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> data,long deviceId,int deviceType){
        // device type codes select the matching save endpoint
        switch (deviceType) {
            case 11:
                saveD4Feed(deviceId,data);
                break;
            case 9:
                saveD3Feed(deviceId,data);
                break;
            case 20:
                saveD4sFeed(deviceId,data);
                break;
            case 25:
                saveD4shFeed(deviceId,data);
                break;
            case 26:
                saveD4hFeed(deviceId,data);
                break;
        }

    }
    /**
     * Both form values are strings: deviceId 1024 becomes "1024", and the list becomes a JSON
     * array, which is "[]" for an empty list. The TypeToken passes Gson the full generic list
     * type, so each element is written as a FeedDailyListBean.
     */
    private void saveD4Feed(long did,List<DifferentFeedPlan.FeedDailyListBean> data){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(did));
        Gson gson = new Gson();
        params.put("feedDailyList", gson.toJson(data,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        // showLoading runs in doOnSubscribe on the thread that subscribes, before the work moves
        // to IO. observeOn moves the callbacks to the main thread so they can touch views.
        // doAfterTerminate hides the loading only after onSuccess or _onError has finished.
        mModel.saveD4Feed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()
                ).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // With the constant first, a null reply takes the else branch instead of
                        // throwing. Any text other than exactly "success" is treated as a failure
                        // message.
                        if("success".equals(s)){
                            mRootView.saveFeedSuccess();
                            // The event is posted only after the view has been told, so listeners
                            // elsewhere reload the plan that was just saved.
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else{
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The message is shown only while a view is still attached.
                        if(mRootView != null)mRootView.showMessage(error.getMsg());
                    }
                });
    }
    /**
     * Same parameters, threading and reply handling as saveD4Feed, but the request goes through
     * mModel.saveD4sFeed.
     */
    private void saveD4sFeed(long did,List<DifferentFeedPlan.FeedDailyListBean> data){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(did));
        Gson gson = new Gson();
        params.put("feedDailyList", gson.toJson(data,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        mModel.saveD4sFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()
                ).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if("success".equals(s)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else{
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null)mRootView.showMessage(error.getMsg());
                    }
                });
    }
    /**
     * Same parameters, threading and reply handling as saveD4Feed, but the request goes through
     * mModel.saveD3Feed.
     */
    private void saveD3Feed(long did,List<DifferentFeedPlan.FeedDailyListBean> data){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(did));
        Gson gson = new Gson();
        params.put("feedDailyList", gson.toJson(data,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        mModel.saveD3Feed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()
                ).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if("success".equals(s)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else{
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null)mRootView.showMessage(error.getMsg());
                    }
                });
    }
    /**
     * Same as saveD4Feed through mModel.saveD4shFeed, except that hiding the loading checks that
     * the view still exists.
     */
    private void saveD4shFeed(long did,List<DifferentFeedPlan.FeedDailyListBean> data){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(did));
        Gson gson = new Gson();
        params.put("feedDailyList", gson.toJson(data,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        mModel.saveD4shFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
                    // The null check keeps the hide step from throwing once the view reference has
                    // been released.
                    if(mRootView != null) mRootView.hideLoading();
                }).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if("success".equals(s)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else{
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null)mRootView.showMessage(error.getMsg());
                    }
                });
    }
    /**
     * Same parameters, threading and reply handling as saveD4Feed, but the request goes through
     * mModel.saveD4hFeed.
     */
    private void saveD4hFeed(long did,List<DifferentFeedPlan.FeedDailyListBean> data){
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(did));
        Gson gson = new Gson();
        params.put("feedDailyList", gson.toJson(data,
                new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        mModel.saveD4hFeed(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()
                ).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if("success".equals(s)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else{
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null)mRootView.showMessage(error.getMsg());
                    }
                });
    }
}
