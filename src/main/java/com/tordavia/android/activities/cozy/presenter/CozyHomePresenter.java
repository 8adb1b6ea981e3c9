/*
 * Drives the home screen for one Cozy device. It loads the record that CozyUtils has stored,
 * fetches detail, state and the two rule records from the model, and pushes each result to the
 * view on the main thread. State refreshes form a chain through the single mDisposable timer:
 * updateDeviceState fetches the state and startUpdateDeviceState schedules the next fetch
 * upDateTime seconds later. startUpdateDeviceStateForClick replaces that chain with 3-second
 * checks until a sent setting shows up in the reported state. initParams must run first, because
 * the state, update and event methods read mCozyRecord without a null check.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.github.sunnysuperman.commons.utils.FormatUtil;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.cozy.contract.CozyHomeContract;
import com.tordavia.android.activities.cozy.event.CozySmartSettingEvent;
import com.tordavia.android.activities.cozy.event.CozySmartSettingFirstClickEvent;
import com.tordavia.android.activities.cozy.event.CozyUnlinkEvent;
import com.tordavia.android.activities.cozy.event.SmartSettingSetEvent;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Several callbacks below return early when mRootView is null, so a response that arrives after
 * the view is gone neither draws anything nor schedules another timer.
 */
@ActivityScope
public class CozyHomePresenter extends BasePresenter<CozyHomeContract.Model, CozyHomeContract.View> {

    /**
     * Duration in milliseconds handed to startWorkModeAnima on each 6000 ms tick started in start.
     */
    public static final int ANIMA_DURATION = 3000;

    /**
     * Seconds between the end of one state fetch and the next in the normal chain, so 30 means one
     * fetch roughly every 30 s plus the request time.
     */
    public int upDateTime = 30;

    public BaseApplication mApplication;
    /**
     * Current device record. initParams sets it, and each state fetch replaces it with the copy
     * that CozyUtils stores.
     */
    public CozyRecord mCozyRecord;
    /**
     * Handle of the one pending refresh timer, shared by the 30-second chain and the 3-second
     * click chain.
     */
    public Disposable mDisposable;
    public RxErrorHandler mErrorHandler;
    public OtaCheckResult otaCheckResult;
    /**
     * Smart rule record: type 1 when initParams creates it, and later replaced by any server
     * record whose type is not 0.
     */
    public CozySmartSettingRecord smartSettingRecord;
    /**
     * Fixed-time rule record, type 0.
     */
    public CozySmartSettingRecord fixTimeSettingRecord;

    @Inject
    public CozyHomePresenter(CozyHomeContract.Model model, CozyHomeContract.View rootView
    , Application application
    , RxErrorHandler handler) {
        super(model, rootView);
        // The cast throws ClassCastException unless the injected Application is a BaseApplication.
        this.mApplication = (BaseApplication) application;
        this.mErrorHandler = handler;
    }


    /**
     * Must run before the other methods. It sets mCozyRecord, or closes the screen and returns
     * when no record exists for deviceId. The view is first drawn from the stored record, and the
     * server requests then refresh it.
     */
    @SuppressLint("CheckResult")
    public void initParams(long deviceId) {
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (this.mCozyRecord == null) {
            mRootView.killMyself();
            return;
        }
        // From here on both rule fields are set, so neither is null before
        // getCozySmartSettingRecord answers.
        fixTimeSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(deviceId,0);
        smartSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(deviceId,1);
        mRootView.setupView(mCozyRecord);

        // After a 100 ms delay, the main thread fetches detail, state and rules; updateDeviceState
        // also starts the 30-second chain.
        Observable.just(1)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        getCozyDetail(deviceId);
                        updateDeviceState();
                        getCozySmartSettingRecord(deviceId);
                    }
                });
        // Hands updateDeviceState to IotRefreshManager under the "Cozy" key, alongside this
        // presenter's own timer chain.
        pollingDeviceState();
        getRelatedProductsInfor();
    }

    private void pollingDeviceState() {
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "Cozy");
    }

    /**
     * Requests related products for the Cozy type and the current user, then passes the result to
     * the view or shows the error text.
     */
    public void getRelatedProductsInfor(){
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("deviceType","Cozy");
        bodyMap.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler){
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView != null){
                            mRootView.passRelatedProductsInfor(relatedProductsInfor);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the full record by id. On success it is saved and initialised, the 30-second timer
     * starts and the view is redrawn from the new record. mCozyRecord is not reassigned here; the
     * next state fetch reloads it through CozyUtils.
     */
    public final void getCozyDetail(long deviceId){
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("id",String.valueOf(deviceId));
        mModel.getCozyDetail(bodyMap)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler){
                    @Override
                    public void onSuccess(CozyRecord cozyRecord) {
                        if (cozyRecord != null){
                            cozyRecord.save();
                            cozyRecord.init();
                            startUpdateDeviceState();
                            mRootView.setupView(cozyRecord);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // A failure is only broadcast, as an empty string under the
                        // "feederShareError" tag, and no message is shown.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Downloads the rule list and sorts each entry by type: 0 goes to fixTimeSettingRecord and
     * every other type to smartSettingRecord, each saved as it is assigned. When several entries
     * share a type, the last one wins. An empty list leaves both fields and the view untouched.
     */
    public final void getCozySmartSettingRecord(long deviceId){
        Map<String, String> bodyMap = new HashMap<>(1);
        bodyMap.put("deviceId", String.valueOf(deviceId));
        mModel.cozySmartSettings(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CozySmartSettingRecord>>(mErrorHandler){
                    @Override
                    public void onSuccess(List<CozySmartSettingRecord> cozySmartSettingRecords) {
                        if(!CollectionUtil.isEmpty(cozySmartSettingRecords)){
                            for (CozySmartSettingRecord tempRecord : cozySmartSettingRecords) {
                                if (tempRecord.getType() == 0) {
                                    fixTimeSettingRecord = tempRecord;
                                    fixTimeSettingRecord.save();
                                } else{
                                    smartSettingRecord = tempRecord;
                                    smartSettingRecord.save();
                                }
                            }
                            // The view is told to refresh only after both fields are updated.
                            if (mRootView != null){
                                mRootView.refreshNeedSetSmartRule();
                            }
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Shows the error prompt 1 s later when errorLevel is 1 and the record asks for a prompt, and
     * hides it for any other level. Level 1 without the prompt flag leaves the window as it is.
     */
    public void start() {
        if (mCozyRecord.getState().getErrorLevel() == 1 && mCozyRecord.isNeedPromptError()) {
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(tick -> mRootView.showErrorPromptWindow(mCozyRecord));
        } else if (mCozyRecord.getState().getErrorLevel() != 1) {
            mRootView.dismissErrorPromptWindow();
        }

        // Starts the work-mode animation at once and again every 6 s, until the lifecycle binding
        // disposes the stream.
        Observable.interval(0, 6000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(tick -> mRootView.startWorkModeAnima(ANIMA_DURATION));
    }

    /**
     * Schedules a single updateDeviceState call upDateTime seconds from now. That call schedules
     * the next one, which keeps the chain repeating.
     */
    public final void startUpdateDeviceState() {
        mDisposable = Observable.timer(upDateTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(tick -> updateDeviceState());
    }

    /**
     * Does nothing when no timer is stored or the stored one is already disposed.
     */
    public final void stopUpdateDeviceState() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 更新设备状态
     */
    public final void startUpdateDeviceStateForClick(HashMap<String,String> params) {
        // mDisposable holds only one timer. Starting this timer cancels the pending one before
        // replacing the stored handle.
        stopUpdateDeviceState();
        // After 3 s, fetches the state and checks whether a value sent in the "kv" JSON of params
        // has taken effect. Once one key matches, the loop falls back to the 30-second chain;
        // otherwise it checks again. A failed fetch also retries after 3 s.
        mDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(tick -> {
                    // With no view left, stop here instead of scheduling another check.
                    if (mRootView == null) {
                        stopUpdateDeviceState();
                        return;
                    }
                    // Disposes the timer that just fired, so mDisposable holds no live timer while
                    // the request runs.
                    stopUpdateDeviceState();
                    HashMap<String, String> bodyMap = new HashMap<>();
                    bodyMap.put("id", "" + mCozyRecord.getDeviceId());
                    mModel.deviceState(bodyMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TordaviaErrorHandleSubscriber<CozyDeviceState>(mErrorHandler) {
                                @Override
                                public void onSuccess(CozyDeviceState cozyDeviceState) {
                                    if (mRootView == null) {
                                        stopUpdateDeviceState();
                                        return;
                                    }
                                    // Stores the new state and reloads mCozyRecord, which the
                                    // checks below compare against.
                                    mCozyRecord = CozyUtils.storeCozyRecordState(mCozyRecord.getDeviceId(), cozyDeviceState);
                                    mRootView.setupView(mCozyRecord);
                                    if (cozyDeviceState.getErrorLevel() == 1 && mCozyRecord.isNeedPromptError()) {
                                        mRootView.showErrorPromptWindow(mCozyRecord);
                                    } else if (cozyDeviceState.getErrorLevel() != 1) {
                                        mRootView.dismissErrorPromptWindow();
                                    }

                                    // Walks every key of the sent kv, and the first key whose
                                    // value the device now reports returns at once to the
                                    // 30-second chain. Keys other than the three below are
                                    // ignored, so a kv without them keeps the 3-second loop
                                    // running. Example: for kv {"setting.manualTemp":25}, a
                                    // reported manualTemp of 25 switches to the 30 s timer, while
                                    // 24 leads to another check in 3 s.
                                    Iterator<Map.Entry<String, Object>> iterator = JSONUtil.parseJSONObject(params.get("kv")).entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, Object> entry = iterator.next();
                                        String key = entry.getKey();
                                        Object value = entry.getValue();
                                        switch (key) {
                                            case "setting.mode":
                                                Integer mode = FormatUtil.parseInteger(value);
                                                if (mode != null) {
                                                    // A sent mode of 0 is confirmed by a reported mode
                                                    // of 0, and a sent 1 by any non-zero reported mode.
                                                    // Other sent modes never confirm.
                                                    if (mode == 0 && mCozyRecord.getState().getMode() == 0) {
                                                        startUpdateDeviceState();
                                                        return;
                                                    }
                                                    if (mode == 1 && mCozyRecord.getState().getMode() != 0) {
                                                        startUpdateDeviceState();
                                                        return;
                                                    }
                                                }
                                                break;
                                            case "setting.tempCtrMode": {
                                                Integer smartMode = FormatUtil.parseInteger(value);
                                                // An equal temperature-control mode confirms the
                                                // change.
                                                if (smartMode != null && mCozyRecord.getState().getTempCtrMode() == smartMode) {
                                                    startUpdateDeviceState();
                                                    return;
                                                }
                                            }
                                            break;
                                            case "setting.manualTemp": {
                                                Integer manualTemp = FormatUtil.parseInteger(value);
                                                // Confirmed only when the reported manual
                                                // temperature equals the sent value exactly.
                                                if (manualTemp != null && mCozyRecord.getState().getManualTemp() == manualTemp) {
                                                    startUpdateDeviceState();
                                                    return;
                                                }
                                            }
                                            break;
                                        }
                                    }

                                    // No key is confirmed yet, so another 3-second check is
                                    // scheduled with the same params.
                                    startUpdateDeviceStateForClick(params);
                                }

                                @Override
                                public void _onError(ErrorInfor errorInfor) {
                                    if (mRootView == null) {
                                        stopUpdateDeviceState();
                                        return;
                                    }
                                    // A failed fetch retries the same check 3 s later.
                                    startUpdateDeviceStateForClick(params);
                                }
                            });
                });
    }

    /**
     * One step of the normal chain: it cancels any pending timer, fetches and stores the state,
     * redraws the view, adjusts the error prompt, then schedules the next step. Success and
     * failure both schedule it; only a missing view ends the chain.
     */
    public void updateDeviceState() {
        stopUpdateDeviceState();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", "" + mCozyRecord.getDeviceId());
        mModel.deviceState(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CozyDeviceState>(mErrorHandler) {
                    @Override
                    public void onSuccess(CozyDeviceState cozyDeviceState) {
                        if (mRootView == null) {
                            return;
                        }
                        mCozyRecord = CozyUtils.storeCozyRecordState(mCozyRecord.getDeviceId(), cozyDeviceState);
                        mRootView.setupView(mCozyRecord);
                        // Same error-prompt rule as start, but applied at once.
                        if (cozyDeviceState.getErrorLevel() == 1 && mCozyRecord.isNeedPromptError()) {
                            mRootView.showErrorPromptWindow(mCozyRecord);
                        } else if (cozyDeviceState.getErrorLevel() != 1) {
                            mRootView.dismissErrorPromptWindow();
                        }
                        startUpdateDeviceState();
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        startUpdateDeviceState();
                    }
                });
    }

    /**
     * Adds the device id to the caller's own params map and sends it. On success the local mode is
     * recomputed from the "kv" entry, with no confirmation polling.
     */
    public void updateStateMode(HashMap<String, String> params) {
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        CozyUtils.calculateCozyMode(mCozyRecord, params.get("kv"));
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Like the one-argument form, but it reports to callback and, on success, starts the 3-second
     * confirmation loop for the sent kv. When the view is gone, neither the callback nor the loop
     * runs.
     */
    public void updateStateMode(HashMap<String, String> params,TordaviaCallback<String> callback) {
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        if (mRootView == null) {
                            return;
                        }
                        CozyUtils.calculateCozyMode(mCozyRecord, params.get("kv"));
                        callback.onSuccess(o);

                        startUpdateDeviceStateForClick(params);
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                        callback.onFailure(errorInfor);
                    }
                });
    }

    /**
     * Sends the safety-clause agreement for the Cozy type and passes the outcome straight to
     * callback.
     */
    public void agreeDeviceSafetyClause(TordaviaCallback<String> callback) {
        HashMap<String, String> bodyMap = new HashMap<>(1);
        bodyMap.put("device_type", "Cozy");
        mModel.agreeDeviceSafetyClause(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        callback.onFailure(errorInfor);
                    }
                });
    }

    /**
     * 有关订阅事件的方法
     */
    @Subscriber
    public void handleUnlinkResult(CozyUnlinkEvent msg) {
        // An unlink event closes the screen.
        mRootView.killMyself();
    }

    @Subscriber(tag = "cozyUpdateFinish", mode = ThreadMode.MAIN)
    public void onCozyUpdate(String tag) {
        // A "cozyUpdateFinish" post runs one immediate state step, which also restarts the
        // 30-second chain.
        updateDeviceState();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void openSmartGuide(CozySmartSettingFirstClickEvent msg) {
        if (mRootView != null){
            mRootView.showSmartGuideWindow();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onCozySmartSettingChanged(CozySmartSettingEvent event){
        // Any rule change downloads both rule records again.
        getCozySmartSettingRecord(mCozyRecord.getDeviceId());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onCozySmartSettingSet(SmartSettingSetEvent event) {
        // Asks the view to run the smart action unless the temperature-control mode is already 2.
        if (mCozyRecord.getState().getTempCtrMode() != 2){
            mRootView.clickSmartAction();
        }
    }

    @Subscriber
    public void handleUpdateMsg(ChatMsgTemp chatMsgTemp) {
        // Acts only on messages addressed to a "d.z." target whose text contains this device id.
        // The id must not be part of a longer number in the target.
        if (chatMsgTemp != null && chatMsgTemp.getTo() != null && chatMsgTemp.getTo().startsWith("d.z.") && chatMsgTemp.getTo().matches("(?s)(.*\\D)?" + mCozyRecord.getDeviceId() + "(\\D.*)?")) {
            // Timezone updates reload the full record. Any other payload carries JSON content
            // whose integer "type" picks the action.
            if (chatMsgTemp.getPayload().getType().equals("api.cozy.timezoneupdate")) {
                getCozyDetail(mCozyRecord.getDeviceId());
            } else {
                try {
                    JSONObject msgContent = JSONUtils.getJSONObject(chatMsgTemp.getPayload().getContent());
                    // A missing or non-integer "type" throws JSONException, which is printed and
                    // otherwise ignored.
                    int type = msgContent.getInt("type");
                    // Type 1 reloads the detail, 2 opens HomeActivity, 3 fetches the state and 5
                    // reloads the rules; other values do nothing.
                    if (type == 1) {
                        getCozyDetail(mCozyRecord.getDeviceId());
                    } else if (type == 2) {
                        Intent intent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(intent);
                    } else if (type == 3) {
                        updateDeviceState();
                    } else if (type == 5) {
                        getCozySmartSettingRecord(mCozyRecord.getDeviceId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "TempUnitChanged")
    public void handleUpdateTempUnit(String event) {
        // After a "TempUnitChanged" post, both the state and the rule records are fetched again.
        updateDeviceState();
        getCozySmartSettingRecord(mCozyRecord.getDeviceId());
    }
}
