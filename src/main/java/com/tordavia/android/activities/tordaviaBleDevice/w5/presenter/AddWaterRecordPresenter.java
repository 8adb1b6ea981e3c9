/*
 * Presenter for the W5 water-adding record screen, driving the model's Rx requests and passing
 * results to the view. initParams stores the device id, loads the cached W5Record and requests
 * records from index 0. Fetching from a given index, saving a day, deleting by numId and toggling
 * automatic recording each build a string map, subscribe on an IO thread and observe on the main
 * thread. Success paths hand data to the view, and error paths show the server message, both only
 * while the view is still attached. A successful toggle also writes the new flag into the cached
 * W5Record and saves it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AddWaterRecordPresenter extends BasePresenter<AddWaterRecordContract.Model, AddWaterRecordContract.View> {
    /**
     * Set by initParams and sent as deviceId or id in every request, so the other methods depend
     * on initParams having run first.
     */
    public long mDeviceId;
    /**
     * The cached record for mDeviceId; update writes the automatic-add flag into it after the
     * server accepts the change.
     */
    public W5Record w5Record;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public AddWaterRecordPresenter(AddWaterRecordContract.Model model, AddWaterRecordContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(Context context, long mDeviceId){
        this.mDeviceId = mDeviceId;
        w5Record = W5Utils.getW5RecordByDeviceId(mDeviceId);
        // The first load always starts from index 0; later loads pass their own start index to
        // getAddWaterRecord.
        getAddWaterRecord(0);
    }

    /**
     * 获取加水记录
     */
    public void getAddWaterRecord(final int startIndex){
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(mDeviceId));
        // The start index goes to the server as text, for example 20 becomes "20".
        map.put("startIndex", Integer.toString(startIndex));
        // The request runs on an IO thread and its callbacks run on the main thread, so the view
        // methods below are called on the UI thread.
        mModel.getAddWaterRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AddWaterRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AddWaterRecord addWaterRecord) {
                        // The view may already be detached when the response arrives, so each
                        // callback checks mRootView before using it.
                        if (mRootView != null) {
                            mRootView.setAddWaterRecord(addWaterRecord);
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
     * 保存加水记录
     */
    public void saveAddWaterRecord(final String day){
        Map<String, String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(mDeviceId));
        map.put("day", day);
        mModel.saveAddWaterRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer count) {
                        if (mRootView != null) {
                            // The view gets both the day it sent and the count returned by the
                            // server, so it can add the entry without reloading the list.
                            mRootView.addWaterRecord(day,count);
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
     * 删除加水记录
     */
    public void removeAddWaterRecord(final int numId){
        Map<String, String> map = new HashMap<>();
        map.put("numId",String.valueOf(numId));
        mModel.removeAddWaterRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only a result exactly equal to "success" removes the row; any other
                        // result changes nothing and shows no message.
                        if (mRootView != null && result.equals("success")) {
                            mRootView.removeWaterRecord(numId);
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
     * 更新具体设备参数
     */
    public void update(final int isOpenAuto) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        // The setting is sent as a JSON string built by concatenation; isOpenAuto 1 gives
        // {"recordAutomaticAddWater": 1}.
        map.put("kv", "{\"recordAutomaticAddWater\": " + isOpenAuto + "}");
        if (mModel != null) {
            mModel.update(map)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String result) {
                            // The local record is changed and saved only after the server accepts,
                            // so the cache follows the server's state.
                            w5Record.setRecordAutomaticAddWater(isOpenAuto);
                            w5Record.save();
                            if (mRootView != null) {
                                mRootView.refreshCheckBox(isOpenAuto);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // On failure the checkbox shows the opposite of the requested
                                // value: asking for 1 and failing shows 0, and any other requested
                                // value shows 1.
                                if (isOpenAuto == 1) {
                                    mRootView.refreshCheckBox(0);
                                } else {
                                    mRootView.refreshCheckBox(1);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references after the base cleanup means the presenter no longer holds the
        // handler or the Application once it is destroyed.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
