/*
 * Runs the indicator-light settings screen for several feeder models. Each change goes to the
 * server, and on success it is copied into a record held locally. initParams must run first: it
 * stores the device id and type and loads the one record for that type, which every later update
 * method reads and changes. Each update builds a "kv" JSON string plus the device "id", calls the
 * matching Model endpoint on an IO thread and handles the reply on the main thread. On success the
 * record is updated and stored, then the view is redrawn and an event is posted (W7h posts none);
 * on failure the view is redrawn from the unchanged record and the error message is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Presenter whose public record fields are shared between the view and the request callbacks;
 * initParams fills only the field that matches deviceType and leaves the others as they were.
 */
@ActivityScope
public class FeederLightSettingPresenter
        extends BasePresenter<FeederLightSettingContract.Model, FeederLightSettingContract.View> {

    /**
     * Handed to every TordaviaErrorHandleSubscriber created below; onDestroy sets it to null.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Injected and kept only so onDestroy can drop it; no method shown here reads it.
     */
    public Application mApplication;

    /**
     * Sent as the "id" request parameter by every update method, so initParams must have set it
     * first or the default 0 is sent.
     */
    public long deviceId;//智能投喂器id
    /**
     * Chooses which record initParams loads; 9, 11, 20, 25, 26 and 29 are handled, and any other
     * value loads nothing and leaves the screen as it is.
     */
    public int deviceType;//智能投喂器类型
    /**
     * Filled when deviceType is 11 and read by the three D4 methods, which use it without a null
     * check.
     */
    public D4Record d4Record;
    /**
     * Filled when deviceType is 9; the D3 methods read it without a null check, so they must only
     * be called for that type.
     */
    public D3Record d3Record;
    /**
     * Filled when deviceType is 29. It is stored through W7hDataUtils.updateRecord instead of
     * save().
     */
    public W7hRecord w7hRecord;
    /**
     * Shared by the D4sh and the D4h method families; filled for type 25 (lookup argument 0) or 26
     * (lookup argument 1).
     */
    public D4shRecord d4shRecord;
    /**
     * Filled when deviceType is 20 and read by the three D4s methods without a null check.
     */
    public D4sRecord d4sRecord;


    /**
     * The model and view go to BasePresenter, which holds them as the mModel and mRootView fields
     * used by every method here.
     */
    @Inject
    public FeederLightSettingPresenter(FeederLightSettingContract.Model model, FeederLightSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Stores the device identity and loads its record. For a handled type, a missing record closes
     * the screen through killMyself; otherwise setupView draws the record. Each case only assigns
     * its own field, so the other record fields keep their earlier values.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // 9: D3, 11: D4, 20: D4s, 29: W7h, 25/26: D4sh record (type 0/1)
        switch (deviceType) {
            case 9:
                d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                // Closing here keeps the update methods from being reached with a null record,
                // which they would dereference.
                if (d3Record == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(d3Record);
                }
                break;
            case 11:
                d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                if (d4Record == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(d4Record);
                }
                break;
            case 20:
                d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                if (d4sRecord == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(d4sRecord);
                }
                break;
            case 29:
                w7hRecord = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId);
                if (w7hRecord == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(w7hRecord);
                }
                break;
            // Types 25 and 26 both fill d4shRecord and differ only in the second lookup argument.
            case 25:
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                if (d4shRecord == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(d4shRecord);
                }
                break;
            case 26:
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                if (d4shRecord == null) {
                    mRootView.killMyself();
                } else {
                    mRootView.setupView(d4shRecord);
                }
                break;

        }
    }


    /**
     * 按照标准格式
     * @param key
     * @param lightMultiRange
     */
    public void addD3FirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        // Sends a first set of ranges and forces lightConfig to 2 in the same request.
        Map<String, String> params = new HashMap<>();
        // The payload is joined by hand and relies on List.toString. With an ArrayList, key
        // "lightMultiRange" and ranges [[60, 120]] give {"lightMultiRange": [[60,
        // 120]],"lightConfig":2}, and an empty list gives "lightMultiRange": []. The key is
        // inserted as given.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        // The request runs on an IO thread and both callbacks on the main thread, so the record
        // changes, save and view calls below all happen on the UI thread.
        mModel.updateD3Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // The local record changes only when key is "lightMultiRange". For any
                        // other key the server still gets the value, but the record stays the same
                        // while the view is redrawn and the event is posted.
                        switch (key) {
                            case "lightMultiRange":
                                // Mirrors what was sent, lightConfig 2 plus the new ranges, before
                                // save() stores the record.
                                d3Record.getSettings().setLightConfig(2);
                                d3Record.getSettings().setLightMultiRange(lightMultiRange);
                                d3Record.save();
                                break;
                        }
                        // The reply comes back asynchronously, so the view may already be null;
                        // the record is still saved and the event still posted in that case.
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                        }
                        // Tells other EventBus subscribers that D3 settings changed, whether or
                        // not this screen is still attached.
                        EventBus.getDefault().post(new D3UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * 传入时间/相应的开关状态是否变化标志位
     * @param key lightMultiRange
     * @param lightMultiRange
     * @param isDeleteLast
     */
    public void updateD3Settings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        // Sends the whole new range list, not a change, together with a lightConfig chosen by
        // isDeleteLast.
        Map<String, String> params = new HashMap<>();
        // isDeleteLast decides the lightConfig sent. For example, with the stored lightConfig at
        // 2, isDeleteLast false and ranges [[60, 120], [300, 360]], the payload is
        // {"lightMultiRange": [[60, 120], [300, 360]],"lightConfig":2}; with isDeleteLast true the
        // end becomes "lightConfig":1. d3Record is read here before the request, so it must
        // already be loaded when the call is made.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : d3Record.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD3Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // As in addD3FirstTime, only the "lightMultiRange" key updates the record;
                        // the view redraw and the event happen for every key.
                        switch (key) {
                            case "lightMultiRange":
                                // lightConfig changes locally only when 1 was sent. Otherwise the
                                // stored value was sent back unchanged, so it already matches the
                                // server.
                                if (isDeleteLast) {
                                    d3Record.getSettings().setLightConfig(1);
                                }
                                d3Record.getSettings().setLightMultiRange(lightMultiRange);
                                // Stores the new ranges, and 1 if it was set, only after the
                                // server has accepted them.
                                d3Record.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                        }
                        // Posted after save, so subscribers run after the change has been stored.
                        EventBus.getDefault().post(new D3UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The local list and lightConfig are still the old ones, so the redraw
                        // restores the screen to the last accepted ranges.
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 指示灯开关开时，初始化，需要调接口
     * @param key
     * @param lightConfig
     */
    public void updateD3Settings(final String key, final int lightConfig){
        // Single-key update, used when the light switch state changes.
        Map<String, String> params = new HashMap<>();
        // Sends just that one key; for example key "lightConfig" with 1 gives {"lightConfig": 1},
        // and the stored ranges are not sent again.
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD3Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightConfig" is copied into the record; any other key reaches
                        // the server and the event is still posted.
                        switch (key) {
                            case "lightConfig":
                                d3Record.getSettings().setLightConfig(lightConfig);
                                d3Record.save();
                                break;
                        }
                        // Success does not call setupView here, so the screen keeps what the user
                        // set while the record is saved and the event is posted.
                        EventBus.getDefault().post(new D3UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure does redraw, which puts the switch back to the lightConfig still
                        // stored in d3Record.
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * W7h version of the first-range add: same payload with lightConfig 2, sent through
     * updateW7hSettings.
     */
    public void addW7hFirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        Map<String, String> params = new HashMap<>();
        // Same concatenation as the other add methods; ranges [[60, 120]] give {"lightMultiRange":
        // [[60, 120]],"lightConfig":2}.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // The record is changed in memory only; storage happens through
                        // W7hDataUtils after the view call below.
                        switch (key) {
                            case "lightMultiRange":
                                w7hRecord.getSettings().setLightConfig(2);
                                w7hRecord.getSettings().setLightMultiRange(lightMultiRange);
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                        }
                        // The W7h path's only storage step: it stores the changed record under
                        // deviceId. It runs even when the view is gone, and no EventBus event is
                        // posted for W7h.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The in-memory record was not changed, so the redraw shows the state from
                        // before the request.
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * 传入时间/相应的开关状态是否变化标志位
     * @param key lightMultiRange
     * @param lightMultiRange
     * @param isDeleteLast
     */
    public void updateW7hSettings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        // Same rule as the D3 list update: the full list is sent, with lightConfig 1 when
        // isDeleteLast is true and w7hRecord's current value otherwise.
        Map<String, String> params = new HashMap<>();
        // w7hRecord is read while building the string, so it must be loaded (deviceType 29) before
        // this call, not just before the reply.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : w7hRecord.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        switch (key) {
                            case "lightMultiRange":
                                // The local lightConfig moves to 1 only when 1 was what got sent.
                                if (isDeleteLast) {
                                    w7hRecord.getSettings().setLightConfig(1);
                                }
                                w7hRecord.getSettings().setLightMultiRange(lightMultiRange);
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                        }
                        // Stores the updated record after the view has been redrawn from it; there
                        // is no save() or event for W7h.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Failure leaves w7hRecord as it was, so the screen shows the last
                            // accepted ranges again.
                            mRootView.setupView(w7hRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Single-key W7h update; unlike the D3, D4, D4s and D4sh versions, it also redraws the view on
     * success.
     */
    public void updateW7hSettings(final String key, final int lightConfig){
        Map<String, String> params = new HashMap<>();
        // Sends only the one key, e.g. {"lightConfig": 0} for key "lightConfig" and 0.
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightConfig" changes the record. The view redraw and
                        // updateRecord run for any key, storing the record unchanged in that case.
                        switch (key) {
                            case "lightConfig":
                                w7hRecord.getSettings().setLightConfig(lightConfig);
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                        }
                        // Stores the record even when the view has already been detached.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redraws from the record, which on failure still holds the old
                        // lightConfig.
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * D4 version of the first-range add: same payload with lightConfig 2, sent through
     * updateD4Settings, and it posts D4UpdateSettingEvent.
     */
    public void addD4FirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        Map<String, String> params = new HashMap<>();
        // For example, ranges [[0, 30]] give {"lightMultiRange": [[0, 30]],"lightConfig":2}.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightMultiRange" changes d4Record, and it is saved only then.
                        switch (key) {
                            case "lightMultiRange":
                                d4Record.getSettings().setLightConfig(2);
                                d4Record.getSettings().setLightMultiRange(lightMultiRange);
                                d4Record.save();
                                break;
                        }
                        // The view may be gone by the time the reply arrives; saving and posting
                        // do not depend on it.
                        if (mRootView != null) {
                            mRootView.setupView(d4Record);
                        }
                        EventBus.getDefault().post(new D4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure d4Record is unchanged, so the screen goes back to the stored
                        // state before the message is shown.
                        if (mRootView != null) {
                            mRootView.setupView(d4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * 传入时间/相应的开关状态是否变化标志位
     * @param key lightMultiRange
     * @param lightMultiRange
     * @param isDeleteLast
     */
    public void updateD4Settings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        // D4 list update: the full list is sent with lightConfig 1 if isDeleteLast is true,
        // otherwise d4Record's current lightConfig.
        Map<String, String> params = new HashMap<>();
        // d4Record is read before the request, so calling this for a type other than 11 reaches a
        // null record here.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : d4Record.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        switch (key) {
                            case "lightMultiRange":
                                // Matches the payload: only a request that sent 1 sets 1 locally.
                                if (isDeleteLast) {
                                    d4Record.getSettings().setLightConfig(1);
                                }
                                d4Record.getSettings().setLightMultiRange(lightMultiRange);
                                // Saved only after the server accepted it, so a failed request
                                // leaves the stored record as it was.
                                d4Record.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4Record);
                        }
                        // Posted for every key, including keys that did not change the record.
                        EventBus.getDefault().post(new D4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Restores the last confirmed ranges on screen, then shows the error text.
                        if (mRootView != null) {
                            mRootView.setupView(d4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 指示灯开关开时，初始化，需要调接口
     * @param key
     * @param lightConfig
     */
    public void updateD4Settings(final String key, final int lightConfig){
        // D4 single-key update, for example {"lightConfig": 1}; the ranges are not sent.
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4Settings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightConfig" is copied locally and saved.
                        switch (key) {
                            case "lightConfig":
                                d4Record.getSettings().setLightConfig(lightConfig);
                                d4Record.save();
                                break;
                        }

                        // No setupView on success, so the screen keeps the user's choice; only the
                        // record and the event are updated.
                        EventBus.getDefault().post(new D4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure redraws from d4Record, putting the switch back to its stored
                        // lightConfig.
                        if (mRootView != null) {
                            mRootView.setupView(d4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    //======================================D4sh=================================================


    /**
     * 按照标准格式
     * @param key
     * @param lightMultiRange
     */
    public void addD4shFirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        // Same payload as the other add methods, sent through updateD4shSettings; d4shRecord must
        // be loaded by type 25 or 26.
        Map<String, String> params = new HashMap<>();
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        // IO thread for the request and main thread for the reply, so the save and the view calls
        // below run on the UI thread.
        mModel.updateD4shSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Updates and saves d4shRecord only for the "lightMultiRange" key.
                        switch (key) {
                            case "lightMultiRange":
                                d4shRecord.getSettings().setLightConfig(2);
                                d4shRecord.getSettings().setLightMultiRange(lightMultiRange);
                                d4shRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        // The D4sh event is posted after saving, whether or not the view is still
                        // attached.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure d4shRecord is unchanged, so redrawing it undoes the on-screen
                        // edit.
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * Same as addD4shFirstTime except that the request goes through updateD4hSettings; it writes
     * the same d4shRecord and posts the same D4shUpdateSettingEvent.
     */
    public void addD4hFirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        Map<String, String> params = new HashMap<>();
        // For example, ranges [[60, 120]] give {"lightMultiRange": [[60, 120]],"lightConfig":2}.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Local handling is identical to the D4sh add: lightConfig 2 plus the
                        // ranges, then save.
                        switch (key) {
                            case "lightMultiRange":
                                d4shRecord.getSettings().setLightConfig(2);
                                d4shRecord.getSettings().setLightMultiRange(lightMultiRange);
                                d4shRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Restores the previous state and shows the server message.
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * 传入时间/相应的开关状态是否变化标志位
     * @param key lightMultiRange
     * @param lightMultiRange
     * @param isDeleteLast
     */
    public void updateD4shSettings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        // The full list is sent with lightConfig 1 when isDeleteLast is true, otherwise with
        // d4shRecord's current lightConfig, read before the request.
        Map<String, String> params = new HashMap<>();
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : d4shRecord.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4shSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        switch (key) {
                            case "lightMultiRange":
                                // Sets 1 locally only in the case where 1 was sent.
                                if (isDeleteLast) {
                                    d4shRecord.getSettings().setLightConfig(1);
                                }
                                d4shRecord.getSettings().setLightMultiRange(lightMultiRange);
                                // Saved only after success, keeping storage in step with the
                                // server.
                                d4shRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        // Posted for any key, even one that left the record unchanged.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The record still holds the old ranges, so the redraw reverts the
                            // screen.
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same payload and local handling as updateD4shSettings with a list; only the endpoint differs
     * (updateD4hSettings).
     */
    public void updateD4hSettings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        Map<String, String> params = new HashMap<>();
        // With the stored lightConfig at 2 and isDeleteLast false, ranges [[60, 120]] give
        // {"lightMultiRange": [[60, 120]],"lightConfig":2}.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : d4shRecord.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        switch (key) {
                            case "lightMultiRange":
                                // Mirrors the 1 sent when isDeleteLast is true; otherwise the
                                // stored value was sent and needs no change.
                                if (isDeleteLast) {
                                    d4shRecord.getSettings().setLightConfig(1);
                                }
                                d4shRecord.getSettings().setLightMultiRange(lightMultiRange);
                                d4shRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        // Posts the D4sh event, as the D4sh methods do.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Failure redraws from the unchanged d4shRecord and shows the message.
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 指示灯开关开时，初始化，需要调接口
     * @param key
     * @param lightConfig
     */
    public void updateD4shSettings(final String key, final int lightConfig){
        // Sends only the given key, e.g. {"lightConfig": 1}, through updateD4shSettings.
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4shSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightConfig" changes and saves d4shRecord.
                        switch (key) {
                            case "lightConfig":
                                d4shRecord.getSettings().setLightConfig(lightConfig);
                                d4shRecord.save();
                                break;
                        }

                        // No view redraw on success, only the event; the screen keeps what the
                        // user chose.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // On failure the redraw puts the switch back to the stored
                            // lightConfig.
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }



    /**
     * updateD4hSettings counterpart of the single-key D4sh update; it has the same payload, record
     * and event.
     */
    public void updateD4hSettings(final String key, final int lightConfig){
        Map<String, String> params = new HashMap<>();
        // For example, key "lightConfig" with 0 gives {"lightConfig": 0}.
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Record handling is the same as updateD4shSettings: only key
                        // "lightConfig" is stored and saved.
                        switch (key) {
                            case "lightConfig":
                                d4shRecord.getSettings().setLightConfig(lightConfig);
                                d4shRecord.save();
                                break;
                        }
                        // As with the D4sh single-key update, success posts the event without
                        // redrawing the view.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure restores the stored state on screen and shows the error.
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    //======================================D4s=================================================


    /**
     * 按照标准格式
     * @param key
     * @param lightMultiRange
     */
    public void addD4sFirstTime(final String key, final List<List<Integer>> lightMultiRange) {
        // D4s version of the first-range add: lightConfig 2 with the ranges, sent through
        // updateD4sSettings, posting D4sUpdateSettingEvent.
        Map<String, String> params = new HashMap<>();
        // For example, ranges [[0, 30]] give {"lightMultiRange": [[0, 30]],"lightConfig":2};
        // d4sRecord must have been loaded by type 20.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString()
                + ",\"lightConfig\":2}";
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4sSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightMultiRange" updates and saves d4sRecord.
                        switch (key) {
                            case "lightMultiRange":
                                d4sRecord.getSettings().setLightConfig(2);
                                d4sRecord.getSettings().setLightMultiRange(lightMultiRange);
                                d4sRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4sRecord);
                        }
                        // Posted after save, whether or not the screen is still attached.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // d4sRecord is untouched on failure, so the redraw shows the last
                        // confirmed state.
                        if (mRootView != null) {
                            mRootView.setupView(d4sRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * 传入时间/相应的开关状态是否变化标志位
     * @param key lightMultiRange
     * @param lightMultiRange
     * @param isDeleteLast
     */
    public void updateD4sSettings(final String key, final List<List<Integer>> lightMultiRange, final boolean isDeleteLast){
        // D4s list update: the full list is sent with lightConfig 1 if isDeleteLast is true,
        // otherwise d4sRecord's current value, read before the request.
        Map<String, String> params = new HashMap<>();
        // With the stored lightConfig at 2 and isDeleteLast true, ranges [[60, 120]] give
        // {"lightMultiRange": [[60, 120]],"lightConfig":1}.
        final String formatLightMultiRage = "{\"" + key
                + "\": " + lightMultiRange.toString() + ",\"lightConfig\":"
                + (isDeleteLast ? 1 : d4sRecord.getSettings().getLightConfig())
                + "}"
                ;
        params.put("kv", formatLightMultiRage);
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4sSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        switch (key) {
                            case "lightMultiRange":
                                // 1 is set locally only when 1 was sent.
                                if (isDeleteLast) {
                                    d4sRecord.getSettings().setLightConfig(1);
                                }
                                d4sRecord.getSettings().setLightMultiRange(lightMultiRange);
                                // Stored only after the server accepted the change.
                                d4sRecord.save();
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(d4sRecord);
                        }
                        // Posted for every key, even when the record was not changed.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Restores the previous ranges on screen before the message is shown.
                            mRootView.setupView(d4sRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 指示灯开关开时，初始化，需要调接口
     * @param key
     * @param lightConfig
     */
    public void updateD4sSettings(final String key, final int lightConfig){
        // D4s single-key update; for example key "lightConfig" with 1 gives {"lightConfig": 1}.
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + lightConfig + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4sSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Only key "lightConfig" changes and saves d4sRecord.
                        switch (key) {
                            case "lightConfig":
                                d4sRecord.getSettings().setLightConfig(lightConfig);
                                d4sRecord.save();
                                break;
                        }

                        // No setupView on success, only the event; the screen keeps the user's
                        // setting.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Failure redraws from d4sRecord, putting the switch back to its
                            // stored value.
                            mRootView.setupView(d4sRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }





    /**
     * Runs BasePresenter's teardown first, then drops the handler and application references;
     * every update method passes mErrorHandler to a new subscriber, so none should be called after
     * this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
