/*
 * Loads, suspends or restores, and saves the feeding schedule of one device, choosing each request
 * by the numeric device type (4, 6, 9 or 11); for any other type, loading, toggling and saving do
 * nothing. initParam must run first: it stores the device id, type and host activity, builds the
 * weekday label map and starts the first load. Loaded and toggled plans are kept in the shared
 * feederPlan field and written to a per-device cache, and the view is redrawn from that field.
 * Saves for types 9 and 11 go through Rx model calls and saves for types 4 and 6 go through an
 * async HTTP helper. Successful changes post bus events, and types 4 and 6 also send local
 * broadcasts.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Activity-scoped presenter; most callbacks check mRootView for null before using it.
 */
@ActivityScope
public class DeviceFeedPlansPresenter extends BasePresenter<DeviceFeedPlansContract.Model, DeviceFeedPlansContract.View> {

    /**
     * Cleared in onDestroy; each Rx subscriber below receives it when its request starts.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParam; sent as the "deviceId" request parameter and used as the cache key.
     */
    public long deviceId;
    /**
     * Chooses the request in every switch: 4, 6, 9 and 11 are handled, and any other value falls
     * through without a request.
     */
    public int deviceType;
    /**
     * Starts as an empty plan so changeSuspendState can read getSuspended before any load
     * finishes. Each successful getPlan replaces it, and a successful suspend toggle changes it in
     * place.
     */
    public FeederPlan feederPlan = new FeederPlan();
    /**
     * Keys "1" to "7" map to localized Sunday through Saturday; null until initParam runs.
     */
    public HashMap<String, String> date;
    /**
     * Host activity, handed to the type 4 HTTP handler.
     */
    public Activity activity;

    /**
     * The model and view go to BasePresenter, which exposes them as mModel and mRootView.
     */
    @Inject
    public DeviceFeedPlansPresenter(DeviceFeedPlansContract.Model model, DeviceFeedPlansContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }


    /**
     * Drops the handler and application after the base cleanup. initParam reads strings from
     * mApplication, so it cannot run once the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Must be called before any other method, since every request reads deviceId and deviceType.
     */
    public void initParam(int deviceType, long deviceId, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // A fresh map is built on each call, so calling initParam again replaces the labels rather
        // than merging them.
        date = new HashMap<String, String>();
        date.put("1", mApplication.getString(R.string.Sunday));
        date.put("2", mApplication.getString(R.string.Monday));
        date.put("3", mApplication.getString(R.string.Tuesday));
        date.put("4", mApplication.getString(R.string.Wednesday));
        date.put("5", mApplication.getString(R.string.Thursday));
        date.put("6", mApplication.getString(R.string.Friday));
        date.put("7", mApplication.getString(R.string.Saturday));
        // The load runs last so the id and type it sends are already set.
        getPlan();
    }

    /**
     * Fetches the plan for the current device. For example, deviceType 9 with deviceId 42 calls
     * getD3Plan with {"deviceId": "42"}. The request runs on the io scheduler and the result
     * arrives on the main thread.
     */
    public void getPlan() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<FeederPlan>> observable = null;
        switch (deviceType) {
            case 6:
                observable = mModel.getD2Plan(map);
                break;
            case 4:
                observable = mModel.getD1Plan(map);
                break;
            case 9:
                observable = mModel.getD3Plan(map);
                break;
            case 11:
                observable = mModel.getD4Plan(map);
                break;
        }
        // Unsupported types stop here, with no request and no message.
        if (observable == null) return;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<FeederPlan>(mErrorHandler) {
            @Override
            public void onSuccess(FeederPlan feederPlan) {
                // A null body is replaced with an empty plan, so the cache, the field and the view
                // get an object rather than null.
                if (feederPlan == null) {
                    feederPlan = new FeederPlan();
                }
                // Cached under both id and type before the field is swapped.
                DeviceUtils.savePlanForDeviceId(deviceId, feederPlan, deviceType);
                DeviceFeedPlansPresenter.this.feederPlan = feederPlan;
                if (mRootView != null) {
                    mRootView.refreshFeederPlanContent(DeviceFeedPlansPresenter.this.feederPlan);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                // A failure leaves feederPlan and the cache unchanged; only the message is shown.
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });

    }

    public HashMap<String, String> getDate() {
        return date;
    }

    /**
     * 暂停或者启用喂食
     */
    public void changeSuspendState() {
        // The direction is chosen from the cached suspended flag, not from the state of the view's
        // checkbox.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable observable = null;
        // 0 sends a suspend request; any other value sends a restore request.
        if (feederPlan.getSuspended() == 0) {
            // plan is running, suspend it
            switch (deviceType) {
                case 6:
                    observable = mModel.suspendD2Plan(map);
                    break;
                case 4:
                    observable = mModel.suspendD1Plan(map);
                    break;
                case 9:
                    observable = mModel.suspendD3Plan(map);
                    break;
                case 11:
                    observable = mModel.suspendD4Plan(map);
                    break;
            }

        } else {
            // plan is suspended, restore it
            switch (deviceType) {
                case 6:
                    observable = mModel.restoreD2Plan(map);
                    break;
                case 4:
                    observable = mModel.restoreD1Plan(map);
                    break;
                case 9:
                    observable = mModel.restoreD3Plan(map);
                    break;
                case 11:
                    observable = mModel.restoreD4Plan(map);
                    break;
            }
        }
        if (observable == null) return;
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the calling thread.
        // hideLoading runs after either success or error, and bindToLifecycle ties the request to
        // the view's lifecycle.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {
                // Flips the flag locally instead of reloading: 0 becomes 1 and any nonzero value
                // becomes 0. The cache is then updated and both events are posted.
                feederPlan.setSuspended(feederPlan.getSuspended() == 0 ? 1 : 0);
                DeviceUtils.savePlanForDeviceId(deviceId, feederPlan, deviceType);
                EventBus.getDefault().post(new FeedPlanChangedEvent(deviceId, deviceType));
                EventBus.getDefault().post(new RefreshFeedDataEvent());
                if (mRootView != null) {
                    mRootView.refreshFeederPlanContent(feederPlan);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                    // Puts the view's toggle back, since feederPlan and the cache were not
                    // changed.
                    mRootView.restoreCheckbox();
                }
            }
        });
    }

    /**
     * Saves an edited plan: items are sent as a JSON array, repeats as given and suspended as a
     * number string. deviceType picks the save path.
     */
    public void saveFeed(List<FeederPlanItem> list, String repeats, int suspended) {
        switch (deviceType) {
            case 6:
                // Only the type 6 path is wrapped. An exception thrown while building or sending
                // that request is logged, and the view gets no feedback.
                try {
                    saveD2Plan(list, repeats, suspended);
                } catch (Exception e) {
                    TordaviaLog.d("ds-saveD2Plan:" + e.getMessage());
                }
                break;
            case 4:
                //d1
                saveFeederPlan(list, repeats, suspended);
                break;
            case 9:
                saveD3Feed(list, repeats, suspended);
                break;
            case 11:
                saveD4Feed(list, repeats, suspended);
                break;

        }
    }

    /**
     * d1 保存喂食计划
     */
    public final void saveFeederPlan(List<FeederPlanItem> list, String repeats, int suspended) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        // Gson serializes the item list into one JSON string parameter.
        map.put("items", new Gson().toJson(list));
        map.put("repeats", repeats);
        map.put("suspended", String.valueOf(suspended));

        // Kept in a local so the broadcast below can still reach the application after onDestroy
        // clears the field.
        final Application app = mApplication;
        AsyncHttpUtil.post(ApiTools.SAMPLET_API_FEEDER_SAVE_FEED, map, new AsyncHttpRespHandler(activity, false) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Read after super.onSuccess, from the inherited responseResult and gson.
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                // An HTTP success still counts as a failure when the parsed body carries an error.
                // In that case a failure toast is shown, and there is no cache write, event or
                // broadcast.
                if (rsp.getError() == null) {
                    FeederUtils.getFeederRecordByDeviceId(deviceId);
                    // Stores the presenter's feederPlan field under the device id.
                    FeederUtils.saveFeederPlanForDeviceId(deviceId, feederPlan);
                    if (mRootView != null) {
                        mRootView.saveFeedSuccess();
                    }
                    EventBus.getDefault().post(new RefreshFeedDataEvent());

                    // Local broadcast carrying the device id under "EXTRA_FEEDER_ID".
                    Intent intent = new Intent("BROADCAST_FEEDER_PLAN_CHANGED");
                    intent.putExtra("EXTRA_FEEDER_ID", deviceId);
                    LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                } else {
                    TordaviaToast.showToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                }
            }

        }, false);
    }

    /**
     * Type 6 save through a fixed relative path. Unlike type 4, any HTTP success is taken as saved
     * without parsing the response body.
     */
    public void saveD2Plan(List<FeederPlanItem> list, String repeats, int suspended) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("items", new Gson().toJson(list));
        map.put("repeats", repeats);
        map.put("suspended", String.valueOf(suspended));
        final Application app = mApplication;
        AsyncHttpUtil.post("feedermini/save_feed", map, new AsyncHttpRespHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
                // When the cached record's state reports pim 2, the plan's executed flag is reset
                // to 0 before it is cached.
                if (D2Utils.getD2RecordByDeviceId(deviceId).getState().getPim() == 2) {
                    feederPlan.setIsExecuted(0);
                }
                D2Utils.saveD2PlanForDeviceId(deviceId, feederPlan);
                if (mRootView != null) {
                    mRootView.saveFeedSuccess();
                }
                EventBus.getDefault().post(new RefreshFeedDataEvent());
                // D2 listeners receive the id under "com.tordavia.android.EXTRA_DEVICE_ID" rather
                // than "EXTRA_FEEDER_ID".
                Intent intent = new Intent("BROADCAST_D2_PLAN_CHANGED");
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);

            }

            // On HTTP failure the loading indicator is hidden and the throwable's message is
            // shown; feederPlan and the cache stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.showMessage(error.getMessage());
                }
            }

        }, false);
    }

    /**
     * Type 9 save through the model; the reply string decides the outcome.
     */
    public void saveD3Feed(List<FeederPlanItem> list, String repeats, int suspended) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("items", new Gson().toJson(list));
        map.put("repeats", repeats);
        map.put("suspended", String.valueOf(suspended));
        mModel.saveD3Feed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact string "success" counts as saved. Any other reply is
                        // shown to the user as it is.
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
                        }
                    }

                    // Transport or API errors only show their message.
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * d4 保存喂食计划
     */
    public void saveD4Feed(List<FeederPlanItem> list, String repeats, int suspended) {
        // Same parameters and flow as saveD3Feed, through the type 11 model call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("items", new Gson().toJson(list));
        map.put("repeats", repeats);
        map.put("suspended", String.valueOf(suspended));
        mModel.saveD4Feed(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if ("success".equals(data)) {
                            mRootView.saveFeedSuccess();
                            EventBus.getDefault().post(new RefreshFeedDataEvent());
                        } else {
                            mRootView.showMessage(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
