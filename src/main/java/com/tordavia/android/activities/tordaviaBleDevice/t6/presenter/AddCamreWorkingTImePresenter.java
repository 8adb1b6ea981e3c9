/*
 * Drives a screen that edits a weekly camera working-time schedule and saves it to one of several
 * device models. getAllDayData and dataFormatConversion each return seven entries, one per
 * weekday, and each entry holds [start, end] integer pairs. Each update*Settings method marks one
 * range enabled and sends the whole list as JSON with cameraConfig 2 through the model. On success
 * it writes the list into that device's local record and closes the view; on failure it shows the
 * error message. initParams must run first, because deviceId feeds every request and every local
 * lookup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * One instance lives per activity scope. Only the model and view come through the constructor; the
 * three annotated fields are assigned after construction, so they are still null while the
 * constructor runs.
 */
@ActivityScope
public class AddCamreWorkingTImePresenter extends BasePresenter<AddCamreWorkingTImeContract.Model, AddCamreWorkingTImeContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams and stays 0 until then, so an update called earlier would send id 0 and
     * look up the record for id 0.
     */
    public long deviceId;
    public T6Record t6Record;
    /**
     * Read only by the T6 and T5 success paths to choose the saveData argument.
     */
    public int deviceType;

    @Inject
    public AddCamreWorkingTImePresenter(AddCamreWorkingTImeContract.Model model, AddCamreWorkingTImeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must be called before any update method, since those read both fields when they build the
     * request or save the record.
     */
    public void initParams(long deviceId,int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }


    @Override
    public void onDestroy() {
        // The injected references are cleared after the base cleanup. An update started before
        // this keeps working because it captured its error handler, and for T6 and T5 its
        // application, at call time.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * 初始化7天制定范围时间数据ui
     * @return
     */
    public List<List<List<Integer>>> getAllDayData() {
        // Every weekday gets the single range 0 to 1440 (60 × 24), so by default the whole day is
        // selected.
        List<List<List<Integer>>> data = new ArrayList<>();
        final List<List<Integer>> periodsDataList = new ArrayList<>();

        final List<Integer> periodsDataStringList = new ArrayList<>();
        periodsDataStringList.add(0);
        periodsDataStringList.add(60 * 24);
        periodsDataList.add(periodsDataStringList);

        // All seven entries are the same list object, so adding a range to one day's list changes
        // every day; a caller must copy an entry before editing a single day.
        data.add(periodsDataList);
        data.add(periodsDataList);
        data.add(periodsDataList);
        data.add(periodsDataList);
        data.add(periodsDataList);
        data.add(periodsDataList);
        data.add(periodsDataList);
        return data;
    }


    /**
     * 接口需要拿到周一到周日所有时间端进行提交，需要将数据重新进行拼接
     * @param list
     * @return
     */
    public List<List<List<Integer>>> dataFormatConversion(List<CameraMultiNew> list) {
        // The result always starts as seven empty day lists, so null or empty input still yields
        // seven entries.
        List<List<List<Integer>>> data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            List<List<Integer>> tempList = new ArrayList<>();
            data.add(tempList);
        }
        if (list == null){
            return data;
        }

        for (int i = 0; i < list.size(); i++) {
            CameraMultiNew cameraMultiNew = list.get(i);
            // getRpt holds comma-separated day numbers from 1 to 7; for example "1,3" adds this
            // entry's range to lists 0 and 2. A number outside 1..7 throws
            // IndexOutOfBoundsException, and a non-numeric or blank token throws
            // NumberFormatException.
            String[] dayList = cameraMultiNew.getRpt().split(",");
            for (String day : dayList) {
                // Only the first time range of each entry is used, and an entry listed under
                // several days adds the same range object to each of those days.
                data.get(Integer.parseInt(day)-1).add(cameraMultiNew.getTime().get(0));
            }
        }

        return data;
    }

    //region 更新设置接口
    public void updateD4shSettings(final String key, final List<CameraMultiNew> list,int position){
        // Position -1 enables the last entry; with three entries, the one at index 2 is enabled.
        // An empty list is left unchanged. Any other position must be a valid index or get throws.
        // The caller's objects are changed in place, and the same list is later stored locally.
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        // kv is a JSON object built by joining strings. With key k and one entry it reads {"k":
        // [{...}],"cameraConfig":2}. The TypeToken gives Gson the element type to serialize.
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        // The request runs on the io scheduler and the callbacks run on the main thread, so both
        // callbacks can touch the view.
        mModel.updateD4shSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // The second argument 0 picks the record that updateD4hSettings reads with
                        // 1.
                        D4shRecord d4shRecord =D4shUtils.getD4shRecordByDeviceId(deviceId,0);
                        // The list and its JSON text are both stored, so the local record matches
                        // what was sent.
                        d4shRecord.getSettings().setCameraMultiNew(list);
                        d4shRecord.getSettings().setCameraMultiNewJson(new Gson().toJson(list));
                        // After this check cameraConfig is always 2, the same value sent in kv.
                        if (d4shRecord.getSettings().getCameraConfig() != 2){
                            d4shRecord.getSettings().setCameraConfig(2);
                        }
                        // The record is saved before the event is posted, so subscribers that read
                        // it see the new schedule.
                        d4shRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        // The view may already be gone when the response arrives, so it is checked
                        // before use.
                        if (mRootView != null) {
                            mRootView.killMyself();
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


    /**
     * Follows the same steps as updateD4shSettings, but it calls the model's D4h request and reads
     * the record with 1 as the second argument.
     */
    public void updateD4hSettings(final String key, final List<CameraMultiNew> list,int position){
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateD4hSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        D4shRecord d4hRecord =D4shUtils.getD4shRecordByDeviceId(deviceId,1);
                        d4hRecord.getSettings().setCameraMultiNew(list);
                        d4hRecord.getSettings().setCameraMultiNewJson(new Gson().toJson(list));
                        if (d4hRecord.getSettings().getCameraConfig() != 2){
                            d4hRecord.getSettings().setCameraConfig(2);
                        }
                        d4hRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.killMyself();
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

    /**
     * Uses the same enable and request steps. On success only the range list and cameraConfig are
     * set; no JSON copy is stored and no EventBus event is posted.
     */
    public void updateW7hSettings(final String key, final List<CameraMultiNew> list,int position){
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        W7hRecord w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
                        w7hRecord.getSettings().setCameraMultiRange(list);
                        if (w7hRecord.getSettings().getCameraConfig() != 2){
                            w7hRecord.getSettings().setCameraConfig(2);
                        }
                        W7hDataUtils.getInstance().updateRecord(deviceId,w7hRecord);
                        if (mRootView != null) {
                            mRootView.killMyself();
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

    /**
     * Uses the same enable and request steps. On success the T7 record is saved through
     * T7DataUtils, and only then is notifyT7Update called for this device.
     */
    public void updateT7Settings(final String key, final List<CameraMultiNew> list,int position){
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateT7Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        T7Record t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
                        t7Record.getSettings().setCameraMultiRange(list);
                        if (t7Record.getSettings().getCameraConfig() != 2){
                            t7Record.getSettings().setCameraConfig(2);
                        }
                        T7DataUtils.getInstance().saveT7Record(t7Record);
                        // Here this is the anonymous subscriber, so the class name passed belongs
                        // to the subscriber and not to the presenter.
                        T7DataUtils.getInstance().notifyT7Update(deviceId,1,this.getClass().getSimpleName());

                        if (mRootView != null) {
                            mRootView.killMyself();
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

    /**
     * Uses the same enable and request steps. On success the T6 record is fetched or created with
     * 0 as the second argument, and both an EventBus event and a local broadcast follow the save.
     */
    public void updateT6Settings(final String key, final List<CameraMultiNew> list,int position){
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        // mApplication is copied into a local so the broadcast still has a context if onDestroy
        // nulls the field before the response arrives.
        final Application application = mApplication;
        mModel.updateT6Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        T6Record t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 0);
                        t6Record.getSettings().setCameraMultiRange(list);
                        t6Record.getSettings().setCameraMultiTimeJson(new Gson().toJson(list));
                        if (t6Record.getSettings().getCameraConfig() != 2){
                            t6Record.getSettings().setCameraConfig(2);
                        }
                        // The argument is 1 only when deviceType is 21, and 0 otherwise.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);

                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // The broadcast carries the device id so receivers can tell which device
                        // changed. It is sent through the application context.
                        final Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);

                        if (mRootView != null) {
                            mRootView.killMyself();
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

    /**
     * Matches updateT6Settings except for three things: the record lookup passes 1, the model call
     * is updateT5Settings, and the broadcast uses its own action.
     */
    public void updateT5Settings(final String key, final List<CameraMultiNew> list,int position){
        if (position == -1){
            int size = list.size();
            if (size > 0 ){
                list.get(size-1).setEnable(1);
            }
        }else{
            list.get(position).setEnable(1);
        }



        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\""+key+"\": " + new Gson().toJson(list, new TypeToken<List<CameraMultiNew>>() {}.getType()) + ",\"cameraConfig\":2}");
        params.put("id", String.valueOf(deviceId));
        final Application application = mApplication;
        mModel.updateT5Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        T6Record t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 1);
                        t6Record.getSettings().setCameraMultiRange(list);
                        t6Record.getSettings().setCameraMultiTimeJson(new Gson().toJson(list));
                        if (t6Record.getSettings().getCameraConfig() != 2){
                            t6Record.getSettings().setCameraConfig(2);
                        }
                        t6Record.saveData(deviceType == 21 ? 1 : 0);

                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // It carries the same device-id extra as the T6 broadcast, under a T5
                        // action.
                        final Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);

                        if (mRootView != null) {
                            mRootView.killMyself();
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
    //endregion
}
