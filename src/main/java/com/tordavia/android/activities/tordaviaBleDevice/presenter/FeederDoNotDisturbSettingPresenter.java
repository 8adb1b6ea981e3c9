/*
 * Drives a do-not-disturb settings screen for devices of type 9, 25 or 26. initParams stores the
 * device id and type, loads the matching locally saved record and hands it to the view, or closes
 * the view when no record exists. Each update method sends one setting as a JSON string, plus the
 * device id, through the model on an I/O thread. On the main thread, success saves the new list
 * into the record, redraws the view and posts an update event, while failure redraws from the
 * unchanged record and shows the server message. The success handlers write to d3Record or
 * d4shRecord, so initParams must load the matching record before any update is sent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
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

@ActivityScope
public class FeederDoNotDisturbSettingPresenter extends BasePresenter<FeederDoNotDisturbSettingContract.Model,
        FeederDoNotDisturbSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Both are set by initParams. deviceId is sent as the "id" parameter of every update, and
     * deviceType picks which record is loaded.
     */
    public long deviceId;
    public int deviceType;
    /**
     * initParams loads only one of these, depending on deviceType. The update callbacks read and
     * save them, and the view is redrawn from them.
     */
    public D3Record d3Record;
    public D4shRecord d4shRecord;

    @Inject
    public FeederDoNotDisturbSettingPresenter(FeederDoNotDisturbSettingContract.Model model, FeederDoNotDisturbSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    // 初始化请求参数
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Type 9 loads a D3Record, while 25 and 26 both load a D4shRecord, passing 0 and 1
        // respectively as the second lookup argument. Any other type stores the id and type but
        // loads nothing and leaves the view untouched.
        if (deviceType == 9){
            d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record == null){
                mRootView.killMyself();
            }else{
                mRootView.setupViews(d3Record);
            }
        }else if (deviceType == 25){
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if (d4shRecord == null){
                mRootView.killMyself();
            }else{
                mRootView.setupViews(d4shRecord);
            }
        }else if (deviceType == 26){
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (d4shRecord == null){
                mRootView.killMyself();
            }else{
                mRootView.setupViews(d4shRecord);
            }
        }
    }

    /**
     * Sends the list under key, with toneConfig fixed at 2, through the model's updateD4hSettings.
     * The success and failure handling match updateD4shSettings.
     */
    public void updateD4hSettings(final String key, final List<List<Integer>> list, int settingType){
        Map<String, String> params = new HashMap<>();
        // The JSON is built by concatenation and relies on List.toString giving bracketed,
        // comma-separated values. For example, key "toneMultiRange" with [[1, 5], [20, 23]] yields
        // {"toneMultiRange": [[1, 5], [20, 23]],"toneConfig": 2}. key is not escaped, so it must
        // be a plain field name.
        String kmString = "{\"" + key + "\": " + list.toString() +",\"toneConfig\": 2}";
        params.put("kv", kmString);
        params.put("id", String.valueOf(deviceId));

        mModel.updateD4hSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Only "toneMultiRange" is written back to the local record and saved. Any
                        // other key still redraws the view and posts the event but leaves the
                        // record as it was.
                        switch (key) {
                            case "toneMultiRange":
                                d4shRecord.getSettings().setToneMultiRange(list);
                                d4shRecord.save();
                                break;
                            default:
                                break;
                        }
                        // The view may have been cleared by the time the response arrives, so it
                        // is updated only if still present. The event is posted either way.
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }
                    // On failure the record is untouched, so redrawing from it returns the view to
                    // the last saved ranges before the server message is shown.
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
    /**
     * Builds the same payload and runs the same callbacks as updateD4hSettings, but sends through
     * the model's updateD4shSettings.
     */
    public void updateD4shSettings(final String key, final List<List<Integer>> list, int settingType){
        Map<String, String> params = new HashMap<>();
        String kmString = "{\"" + key + "\": " + list.toString() +",\"toneConfig\": 2}";
        params.put("kv", kmString);
        params.put("id", String.valueOf(deviceId));

        mModel.updateD4shSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            case "toneMultiRange":
                                d4shRecord.getSettings().setToneMultiRange(list);
                                d4shRecord.save();
                                break;
                            default:
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
    /**
     * Works on D3Record instead: the JSON carries disturbConfig fixed at 2 in place of toneConfig,
     * e.g. {"distrubMultiRange": [[1, 5]],"disturbConfig":2}, and success posts
     * D3UpdateSettingEvent.
     */
    public void updateD3Settings(final String key, final List<List<Integer>> list){
        Map<String, String> params = new HashMap<>();
        String kmString = "{\"" + key + "\": " + list.toString() +"," + "\"disturbConfig\":2" + "}";
        params.put("kv", kmString);
        params.put("id", String.valueOf(deviceId));

        mModel.updateD3Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            // Only the key "distrubMultiRange", matched exactly as written, copies
                            // the list into the record's disturb times and saves it.
                            case "distrubMultiRange":
                                d3Record.getSettings().setDisturbMultiTime(list);
                                d3Record.save();
                                break;
                            default:
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(d3Record);
                        }
                        EventBus.getDefault().post(new D3UpdateSettingEvent());
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupViews(d3Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Runs the base cleanup first, then clears the handler and application references held by this
     * presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
