/*
 * Presenter that loads, adds and deletes add-water records for one device and switches its
 * automatic add-water recording on or off, reporting each result to the view. initParams must run
 * first because it stores the device id that the requests send and loads the local CTW3Record that
 * update writes to. Each request builds a string map of parameters and calls the model. The
 * subscription work runs on the RxJava IO scheduler and the callbacks run on the Android main
 * thread. On success a view method is called; on failure the view shows the error message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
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
public class CTW3AddWaterRecordActivityPresenter extends BasePresenter<CTW3AddWaterRecordActivityContract.Model, CTW3AddWaterRecordActivityContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Device id sent with every request except deletion; it stays 0 until initParams sets it.
     */
    public long mDeviceId;
    /**
     * Local record for the device, loaded by initParams; update writes the new setting into it and
     * saves it, so it must be loaded before update is called.
     */
    public CTW3Record ctw3Record;

    @Inject
    public CTW3AddWaterRecordActivityPresenter(CTW3AddWaterRecordActivityContract.Model model, CTW3AddWaterRecordActivityContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(Context context, long deviceId) {
        mDeviceId = deviceId;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(mDeviceId);

        // Loads the records with startIndex 0 as soon as the device is known.
        getAddWaterRecord(0);
    }

    //查询加水记录
    public void getAddWaterRecord(int startIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        // startIndex is sent as its decimal text, so 20 becomes "20".
        params.put("startIndex", Integer.toString(startIndex));
        mModel.getAddWaterRecord(params).subscribeOn(Schedulers.io())         .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AddWaterRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(AddWaterRecord addWaterRecord) {
                        // The view is checked in every callback because the response arrives
                        // asynchronously and the view may already be cleared.
                        if (mRootView != null)
                            mRootView.setAddWaterRecord(addWaterRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    //补录加水次数
    public void saveAddWaterRecord(final String day) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", day);
        mModel.saveAddWaterRecord(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {

                    @Override
                    public void onSuccess(Integer numId) {
                        if (mRootView != null)
                            mRootView.addWaterRecord(day, numId);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    //删除加水次数
    public void removeAddWaterRecord(final int numId) {
        Map<String, String> params = new HashMap<>();
        params.put("numId", String.valueOf(numId));
        mModel.removeAddWaterRecord(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        // The view drops the record only when the server answers exactly
                        // "success"; any other successful answer leaves the list unchanged and
                        // shows nothing.
                        if (mRootView != null && result.equals("success"))
                            mRootView.removeWaterRecord(numId);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Sends the automatic add-water flag for the device; on success it copies the flag into the
     * local record and the checkbox.
     */
    public void update(final int isOpenAuto) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        // The flag is concatenated into a one-key JSON object, so isOpenAuto 1 sends
        // {"recordAutomaticAddWater": 1}.
        String kvStr = "{\"recordAutomaticAddWater\": "
                + isOpenAuto + "}";
        params.put("kv", kvStr);
        if (mModel != null) {
            mModel.update(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String result) {
                            // The local record is updated and saved only after the server accepts
                            // the change, so a failed request leaves the stored setting as it was.
                            ctw3Record.setRecordAutomaticAddWater(isOpenAuto);
                            ctw3Record.save();
                            if (mRootView != null)
                                mRootView.refreshCheckBox(isOpenAuto);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // The checkbox is reset to the opposite of the requested value, so
                                // a failed request for 1 shows 0; any requested value other than 1
                                // resets it to 1.
                                if (isOpenAuto == 1)
                                    mRootView.refreshCheckBox(0);
                                else
                                    mRootView.refreshCheckBox(1);
                            }
                        }
                    });
        }
    }

    /**
     * Runs the base teardown first, then drops the three injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
