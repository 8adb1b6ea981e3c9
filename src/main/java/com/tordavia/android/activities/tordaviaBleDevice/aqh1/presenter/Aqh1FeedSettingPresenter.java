/*
 * Saves the feeding start times for one device. initParams stores the device id and loads that
 * device's record. updateFeedTime sends the time list to the server and, once accepted, writes it
 * into the record, saves it, posts an Aqh1AiSettingEvent on the default EventBus, and tells the
 * view to move on. updateFeedTime reads both fields that initParams sets, so initParams has to run
 * first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1AiSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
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
public class Aqh1FeedSettingPresenter extends BasePresenter<Aqh1FeedSettingContract.Model, Aqh1FeedSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and sent as the id entry of every settings request.
     */
    public long deviceId;
    /**
     * Loaded by initParams and changed in place only after the server accepts a new feed time.
     */
    public Aqh1Record aqh1Record;


    @Inject
    public Aqh1FeedSettingPresenter(Aqh1FeedSettingContract.Model model, Aqh1FeedSettingContract.View rootView
            , RxErrorHandler handler
            , Application application

    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int flag) {
        this.deviceId = deviceId;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
    }

    public void updateFeedTime(final List<Integer> openTime) {
        Map<String, String> map = new HashMap<>();
        // List.toString writes the integers in brackets separated by commas. For example, [8, 18]
        // gives {"eatingStartTime": [8, 18]}, which is a JSON array.
        String kv = "{\"eatingStartTime\": " + openTime + "}";
        map.put("kv", kv);
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The local settings change only after the server succeeds, so a failed
                        // request leaves the saved record as it was.
                        aqh1Record.getSettings().setEatingStartTime(openTime);
                        aqh1Record.save();
                        // The event is posted after save(), so subscribers receive the record with
                        // the new times already persisted.
                        EventBus.getDefault().post(new Aqh1AiSettingEvent(aqh1Record));
                        if (mRootView != null) {
                            // The view is told to advance only on success. The error path just
                            // shows a message.
                            mRootView.onNext();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler and application are dropped after the base cleanup releases the model and
        // view.
        this.mErrorHandler = null;
        this.mApplication = null;

    }
}
