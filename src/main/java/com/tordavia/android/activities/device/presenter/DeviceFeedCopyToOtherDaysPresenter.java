/*
 * Saves one device's daily feed list and reports the result to the view. initParam records the
 * device and its type, and saveFeed uses that type to pick a save method. Each save method turns
 * the list into JSON with Gson and sends it with the device id through the contract model on an io
 * thread. The reply is handled on the main thread: exactly "success" tells the view and posts a
 * RefreshFeedDataEvent, while any other reply or an error is shown as a message. getDayInWeekName
 * uses the view as a Context to turn a day index from 0 to 6 into a localized weekday name.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class DeviceFeedCopyToOtherDaysPresenter extends BasePresenter<DeviceFeedCopyToOtherDaysContract.Model, DeviceFeedCopyToOtherDaysContract.View> {

    /**
     * Set only by initParam; saveFeed reads it and passes it on to each save method.
     */
    public long deviceId;
    /**
     * Chooses the save method in saveFeed. It stays 0 until initParam runs, and 0 matches no case.
     */
    public int deviceType;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public DeviceFeedCopyToOtherDaysPresenter(DeviceFeedCopyToOtherDaysContract.Model model, DeviceFeedCopyToOtherDaysContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;

        this.mApplication = application;
    }

    /**
     * Must run before saveFeed, which reads both fields. The type comes first here, while the save
     * methods take the id first.
     */
    public void initParam(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the presenter no longer holds the handler or the
        // application once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Switches on the stored deviceType and passes the stored deviceId. A type outside the five
     * cases, such as the default 0, matches no case, so nothing is sent and nothing is shown.
     */
    public void saveFeed(List<DifferentFeedPlan.FeedDailyListBean> mFeedDailyList) {
        // device type codes: 9 = D3, 11 = D4, 20 = D4s, 25 = D4sh, 26 = D4h
        switch (deviceType){
            case 9:
                saveD3Feed(deviceId,mFeedDailyList);
                break;
            case 11:
                saveD4Feed(deviceId,mFeedDailyList);
                break;
            case 20:
                saveD4sFeed(deviceId,mFeedDailyList);
                break;
            case 25:
                saveD4shFeed(deviceId,mFeedDailyList);
                break;
            case 26:
                saveD4hFeed(deviceId,mFeedDailyList);
                break;
        }
    }

    /**
     * Builds the request in a TreeMap, so its two entries iterate in key order, deviceId before
     * feedDailyList. For deviceId 42 the map holds "42" and the list's JSON array text. An empty
     * list gives "[]", and a null list gives the text "null".
     */
    public final void saveD4Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList){
        Map<String,String> map = new TreeMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full List<FeedDailyListBean> type, which
        // erasure would otherwise drop, so Gson writes each element by its declared bean type.
        Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType();
        String jsonStr = gson.toJson(feedDailyList, type);
        map.put("feedDailyList",jsonStr);
        mModel.saveD4Feed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Runs when the chain is subscribed. Because it sits below subscribeOn, it
                    // runs on the thread that called saveD4Feed, not on the io scheduler.
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Sits after observeOn, so the loading indicator is hidden on the main thread
                    // after onSuccess or _onError has finished.
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Only the exact string "success" counts as saved. Any other text,
                        // including an empty reply, is treated as a message from the server and
                        // shown unchanged.
                        if("success".equals(response)){
                            mRootView.saveFeedSuccess();
                            // Posted on the default EventBus after the view is told, so any
                            // subscriber to RefreshFeedDataEvent can reload its feed data.
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else {
                            mRootView.showMessage(response);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Shows nothing if the view reference is already null when the error
                        // arrives.
                        if (null!=mRootView){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds the same request and runs the same loading, success and error steps as saveD4Feed.
     * The only difference is that it calls the model's saveD4sFeed.
     */
    public final void saveD4sFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList){
        Map<String,String> map = new TreeMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType();
        String jsonStr = gson.toJson(feedDailyList, type);
        map.put("feedDailyList",jsonStr);
        mModel.saveD4sFeed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if("success".equals(response)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else {
                            mRootView.showMessage(response);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null!=mRootView){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds a HashMap, so the order of its two entries is not fixed. It has no showLoading or
     * hideLoading steps, so the view shows no loading indicator while this request runs. The reply
     * is handled as in saveD4Feed: exactly "success" calls saveFeedSuccess and posts the refresh
     * event, and anything else becomes a message.
     */
    public final void saveD3Feed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> mFeedDailyList) {
        Map<String,String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType();
        String jsonStr = gson.toJson(mFeedDailyList, type);
        map.put("feedDailyList",jsonStr);
        mModel.saveD3Feed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if("success".equals(response)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else {
                            mRootView.showMessage(response);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null!=mRootView){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday, so index 3 gives the Wednesday string. Any other
     * value, such as 7 or -1, returns the empty string. The view must be a Context, or the cast
     * throws ClassCastException.
     */
    public String getDayInWeekName(int day) {
        String result = "";
        switch (day) {
            case 0:
                result = ((Context) mRootView).getResources().getString(R.string.Sunday);
                break;
            case 1:
                result = ((Context) mRootView).getResources().getString(R.string.Monday);
                break;
            case 2:
                result = ((Context) mRootView).getResources().getString(R.string.Tuesday);
                break;
            case 3:
                result = ((Context) mRootView).getString(R.string.Wednesday);
                break;
            case 4:
                result = ((Context) mRootView).getString(R.string.Thursday);
                break;
            case 5:
                result = ((Context) mRootView).getString(R.string.Friday);
                break;
            case 6:
                result = ((Context) mRootView).getString(R.string.Saturday);
                break;
        }
        return result;
    }

    /**
     * Follows saveD4Feed step for step, sending the same two fields through the model's
     * saveD4shFeed.
     */
    public final void saveD4shFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String,String> map = new TreeMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType();
        String jsonStr = gson.toJson(feedDailyList, type);
        map.put("feedDailyList",jsonStr);
        mModel.saveD4shFeed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if("success".equals(response)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else {
                            mRootView.showMessage(response);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null!=mRootView){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Follows saveD4Feed step for step, sending the same two fields through the model's
     * saveD4hFeed.
     */
    public final void saveD4hFeed(long deviceId, List<DifferentFeedPlan.FeedDailyListBean> feedDailyList) {
        Map<String,String> map = new TreeMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType();
        String jsonStr = gson.toJson(feedDailyList, type);
        map.put("feedDailyList",jsonStr);
        mModel.saveD4hFeed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if("success".equals(response)){
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        }else {
                            mRootView.showMessage(response);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null!=mRootView){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
