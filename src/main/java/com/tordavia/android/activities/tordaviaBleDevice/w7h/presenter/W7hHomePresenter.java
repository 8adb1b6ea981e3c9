/*
 * Loads and refreshes everything the W7h home screen shows and runs the camera's live video.
 * initParams must run first: it sets activity and deviceId, reads the cached record, and then
 * either closes the view or draws it and calls refreshData. refreshData fires seven independent
 * requests; each one hands its answer to the view. w7hRecord is shared state: the detail and state
 * answers replace it and write it back to the W7hDataUtils cache. startLiveVideo gets or reuses a
 * live service whose callback attaches the player's texture view, and stopLiveVideo releases that
 * service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Activity;
import android.app.Application;

import com.ixvalor.videocroplibrary.utils.UIThreadUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.rtmUtil.RtcService;
import com.tordavia.android.media.video.rtmUtil.RtcServiceManager;
import com.tordavia.android.utils.UserInforUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the W7h home screen: the fountain's detail and state, today's drinking (count and
 * average time), events and the events with a video, highlights, the drinking graph and the water
 * temperature of the day, and the camera's live picture.
 */
@ActivityScope
public class W7hHomePresenter extends BasePresenter<W7hHomeContract.Model, W7hHomeContract.View> {

    /**
     * Passed with deviceId to RtcServiceManager both when the service is got and when it is
     * stopped, so both calls must use the same pair.
     */
    private static final int DEVICE_TYPE = 29;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams and used as the context for the live service; cleared in onDestroy.
     */
    public Activity activity;
    public long deviceId;
    /**
     * The record last drawn. It is null before initParams and when no record was found. A detail
     * or state answer replaces it, and getHighLightRecord reads it for the sharing owner.
     */
    public W7hRecord w7hRecord;
    /**
     * Null until startLiveVideo and again after stopLiveVideo; while it is set, a later start
     * reuses it.
     */
    public BaseLiveService liveService;
    public TordaviaVideoPlayerView videoPlayerView;
    /**
     * Formats the current date in the default time zone as the day parameter: year, month and day
     * as eight digits with no separators.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Inject
    public W7hHomePresenter(W7hHomeContract.Model model, W7hHomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * A device without a stored record closes the screen; otherwise it is drawn from the record and
     * today's data is asked for.
     */
    public void initParams(Activity activity, long deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
        // Reads the in-memory cache first and falls back to stored rows, so a device seen before
        // is drawn before any request returns.
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        if (w7hRecord == null) {
            // Without a record there is nothing to draw, so the screen closes and no request is
            // made.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(w7hRecord);
        refreshData();
    }

    /**
     * Everything the page shows, asked again on pull-down.
     */
    public void refreshData() {
        // The requests answer in any order. Only getDeviceDetail ends the pull-down refresh, on
        // success and on failure.
        getDeviceDetail();
        getTodayDrink();
        getEventList();
        getVideoEventList();
        getHighLightRecord();
        getPetDrinkGraph();
        getTempStatistic();
    }

    /**
     * Built fresh on each call, so a refresh after midnight asks for the new day.
     */
    private Map<String, String> todayParams() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("day", dateFormat.format(new Date()));
        return params;
    }

    /**
     * The same two string values, typed as Map<String, Object> for the model's event requests.
     */
    private Map<String, Object> todayEventParams() {
        return new HashMap<>(todayParams());
    }

    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Unlike the today requests this one names the device "id", not "deviceId". It subscribes
        // on the io scheduler and observes on the main thread, so the callbacks may touch views;
        // the other requests repeat this chain.
        mModel.getDeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hRecord record) {
                        // A null body keeps the previous record, which is drawn again, so the
                        // refresh still ends.
                        if (record != null) {
                            W7hDataUtils.getInstance().updateRecord(deviceId, record);
                            w7hRecord = record;
                        }
                        // mRootView may be null by the time an answer comes, so every callback
                        // checks it.
                        if (mRootView != null) {
                            mRootView.refreshFinish();
                            mRootView.setupView(w7hRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // A failed detail request still ends the refresh and shows the
                            // server's message; the old record stays on screen.
                            mRootView.refreshFinish();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Whether the fountain is online now; the record keeps it for the other screens.
     */
    public void getDeviceState() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getDeviceState(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hDeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hDeviceStateRsp state) {
                        // Starts from the cached record, not w7hRecord, and changes only its pim
                        // flag. With no answer or no record, nothing is updated.
                        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
                        if (state == null || record == null) {
                            return;
                        }
                        record.getState().pim = state.getPim();
                        // Saves the record back so the cache and the stored row carry the new pim.
                        W7hDataUtils.getInstance().updateRecord(deviceId, record);
                        w7hRecord = record;
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Today's drinking count and average drinking time.
     */
    public void getTodayDrink() {
        mModel.refreshHome(todayParams())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RefreshHomeData>(mErrorHandler) {
                    @Override
                    public void onSuccess(RefreshHomeData data) {
                        if (mRootView != null) {
                            // data may be null and is passed on unchanged, unlike the event and
                            // chart answers, which are replaced by empty objects.
                            mRootView.showTodayDrink(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Today's events of the fountain, newest first.
     */
    public void getEventList() {
        mModel.getEventList(todayEventParams())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hEventResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hEventResInfo info) {
                        if (mRootView != null) {
                            // A null answer becomes an empty W7hEventResInfo, so the view always
                            // gets an object.
                            mRootView.showEventList(info == null ? new W7hEventResInfo() : info);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Besides the detail request, this is the only one that shows its
                            // error message.
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Today's events that have a video, newest first.
     */
    public void getVideoEventList() {
        mModel.getVideoEventList(todayEventParams())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hEventResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hEventResInfo info) {
                        if (mRootView != null) {
                            mRootView.showVideoEventList(info == null ? new W7hEventResInfo() : info);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * The highlights of the device's owner: the sharing owner for a shared device, else this user.
     */
    public void getHighLightRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Reads w7hRecord, so it needs initParams to have set a record first.
        params.put("userId", w7hRecord.getDeviceShared() != null ? w7hRecord.getDeviceShared().getOwnerId()
                : UserInforUtils.getCurrentUserId(mApplication));
        mModel.getHighLight(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(HighLightRecordRsp rsp) {
                        if (mRootView != null) {
                            mRootView.refreshHighLight(rsp);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // On failure the view gets null, the same value a null answer would
                            // pass.
                            mRootView.refreshHighLight(null);
                        }
                    }
                });
    }

    /**
     * Today's drinkings of the pets, for the drinking chart.
     */
    public void getPetDrinkGraph() {
        mModel.getPetDrinkGraph(todayParams())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<W7hStatisticResInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<W7hStatisticResInfo> list) {
                        if (mRootView != null) {
                            // A null answer becomes an empty list, so the chart gets zero points.
                            mRootView.showDrinkGraph(list == null ? new ArrayList<>() : list);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Today's water temperature, for the temperature chart.
     */
    public void getTempStatistic() {
        mModel.getTempStatistic(todayParams())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hStatisticInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hStatisticInfo info) {
                        if (mRootView != null) {
                            // A null answer becomes an empty W7hStatisticInfo rather than null.
                            mRootView.showTempStatistic(info == null ? new W7hStatisticInfo() : info);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Joins the camera's live channel, or, when the service is already in it, shows its picture in
     * the player again.
     */
    public void startLiveVideo(TordaviaVideoPlayerView videoPlayerView) {
        // Kept so the callback can attach this player's texture view once the channel is ready.
        this.videoPlayerView = videoPlayerView;
        // The service is got once per start and stop cycle. A later call reuses it, along with the
        // callback and texture view it was first given.
        if (liveService == null) {
            liveService = RtcServiceManager.getInstance().getRtcService(activity, deviceId, DEVICE_TYPE, callback,
                    videoPlayerView.getPlayerView().getTextureView());
        }
        // Already in the channel, so joining again is skipped: only this player's texture view is
        // attached and its loading view hidden.
        if (liveService.isInChannel()) {
            ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "startLiveVideo");
            videoPlayerView.hideLoadingView();
        } else {
            // Not yet in the channel, so joining starts; the callback's initP2PSuccess then
            // attaches the texture view.
            liveService.startP2PService();
        }
    }

    public void stopLiveVideo() {
        // Clearing liveService makes the next startLiveVideo get a fresh service.
        RtcServiceManager.getInstance().stopRtcService(deviceId, DEVICE_TYPE);
        liveService = null;
    }

    /**
     * Callback handed to the live service; it may report from the engine's thread.
     */
    public VideoUiCallback callback = new VideoUiCallback() {
        @Override
        public void initP2PSuccess() {
            // stopLiveVideo clears liveService, and videoPlayerView is set only by startLiveVideo.
            // Either may be missing when the engine reports, and the attach is then skipped.
            if (liveService != null && videoPlayerView != null) {
                ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "initP2PSuccess");
            }
        }

        @Override
        public void onFirstRemoteVideoFrame() {
            // Posted to the UI thread, since the engine may call from its own thread. mRootView is
            // checked inside the posted block because it may be gone by the time it runs.
            UIThreadUtil.runOnUiThread(() -> {
                if (mRootView != null) {
                    mRootView.onFirstRemoteVideoFrame();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base class's teardown so the presenter no longer holds the activity or
        // the injected objects.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        this.activity = null;
    }
}
