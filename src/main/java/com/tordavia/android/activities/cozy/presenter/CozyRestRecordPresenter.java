/*
 * Shows a device's rest record screen and refreshes it when a matching push message arrives.
 * initParmas stores the device id and shows the locally stored CozyRecord, closing the view if
 * there is none. handleUpdateMsg is an EventBus subscriber that checks each incoming ChatMsgTemp.
 * For a timezone update addressed to this device, it calls getCozyDetail, which fetches the record
 * from the server, saves and initialises it, and shows it. deviceId is shared state set by
 * initParmas and read by the message handler.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.ChatMsgTemp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class CozyRestRecordPresenter extends BasePresenter<CozyRestRecordContract.Model, CozyRestRecordContract.View> {

    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    @Inject
    public CozyRestRecordPresenter(CozyRestRecordContract.Model model, CozyRestRecordContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public long deviceId;

    /**
     * Returns early on a missing record, so setupView never receives null from this method.
     */
    public void initParmas(long dId) {
        this.deviceId = dId;
        CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (cozyRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(cozyRecord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * On success save runs before init, and setupView gets the initialised record; a null response
     * changes nothing.
     */
    private void getCozyDetail(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.getCozyDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(CozyRecord cozyRecord) {

                        if (cozyRecord != null) {

                            cozyRecord.save();
                            cozyRecord.init();
                            mRootView.setupView(cozyRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                        // Failures are not shown in the view here; instead an event is posted
                        // under the tag feederShareError.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    @Subscriber
    public void handleUpdateMsg(ChatMsgTemp chatMsg) {
        if (chatMsg != null ) {
            String to = chatMsg.getTo();
            // Refreshes only for targets starting with "d.z." that contain this device id as a
            // whole number and carry payload type "api.cozy.timezoneupdate". For example, id 12
            // does not match a target containing 123.
            if (to != null && to.startsWith("d.z.") && to.matches("(?s)(.*\\D)?" + deviceId + "(\\D.*)?") && chatMsg.getPayload().getType().equals("api.cozy.timezoneupdate")) {
                // Refetches the record from the server; the message is used only for its target
                // and payload type.
                getCozyDetail(deviceId);
            }
        }
    }
}
