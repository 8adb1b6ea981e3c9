/*
 * Presents the screen for renaming the two bucket names of a D4s device. initParams looks up the
 * stored D4sRecord and either closes the view or fills it. updateDeviceSetting sends both names as
 * one JSON kv value, together with the device id, to the model. On a "success" reply the names are
 * written into the record and saved, a top toast confirms, the view is redrawn and a
 * D4sUpdateSettingEvent is posted. On a refusal or an error the message is shown and the view is
 * reset from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBucketNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@ActivityScope
public class D4sBucketNameSettingPresenter extends BasePresenter<D4sBucketNameSettingContract.Model, D4sBucketNameSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and read by updateDeviceSetting and its callbacks, so initParams has to
     * run first and find a record.
     */
    public D4sRecord d4sRecord;

    @Inject
    public D4sBucketNameSettingPresenter(D4sBucketNameSettingContract.Model model, D4sBucketNameSettingContract.View rootView
            , RxErrorHandler handler, Application context) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long deviceId) {
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupViews(d4sRecord);
        }
    }

    public void updateDeviceSetting(String bucketName1, String bucketName2) {
        Map<String, String> map = new HashMap<>();
        // names are quoted and escaped so that user input can't break the JSON
        map.put("kv", "{\"bucketName1\": " + JSONObject.quote(bucketName1) +
                ",\"bucketName2\": " + JSONObject.quote(bucketName2) + "}");
        // The id is taken from the loaded record, so updateDeviceSetting depends on initParams
        // having set d4sRecord.
        map.put("id",String.valueOf(d4sRecord.getDeviceId()));
        mModel.updateSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Any reply other than "success" is a refusal: its text is shown, and the
                        // saved names are put back into the fields, as for an error.
                        if (!"success".equals(result)) {
                            // The view may be gone by the time the reply arrives, so every view
                            // call in these callbacks is guarded.
                            if (mRootView != null) {
                                if (result != null)
                                    mRootView.showMessage(result);
                                mRootView.setupViews(d4sRecord);
                            }
                            return;
                        }
                        // The record changes only after a "success" reply; a refusal or an error
                        // leaves the stored names as they were, and setupViews then shows those
                        // old values.
                        d4sRecord.getSettings().setBucketName1(bucketName1);
                        d4sRecord.getSettings().setBucketName2(bucketName2);
                        d4sRecord.save();
                        if (mRootView != null) {
                            // mRootView is cast to both Activity and Context here, so the view
                            // implementation has to be an Activity. The toast uses the
                            // save-success string and icon, with 500 as its last argument.
                            TordaviaToast.showTopToast((Activity) mRootView
                                    , ((Context) mRootView).getString(R.string.Save_success_prompt)
                                    , R.drawable.top_toast_success_icon, 500);
                            mRootView.setupViews(d4sRecord);
                        }
                        // The event is posted even when no view is attached, so listeners still
                        // learn of the saved names.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4sRecord);
                        }
                    }
                });
    }
}
