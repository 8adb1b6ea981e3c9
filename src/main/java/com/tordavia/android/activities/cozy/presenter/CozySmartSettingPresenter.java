/*
 * Keeps two setting records per device, type 0 as fixTimeSettingRecord and type 1 as
 * smartSettingRecord, and keeps the view in step with them. initParams loads both through
 * CozyUtils and shows them, and getCozySmartSettingRecord replaces them with the server's copies.
 * cozyEnableSmartSetting switches one record on or off. When it enables one, it switches the other
 * off, so after a successful enable only one is on. A ChatMsgTemp event addressed to this device
 * with payload type 5 triggers a refetch.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozySmartSettingContract;
import com.tordavia.android.activities.cozy.event.CozySmartSettingEvent;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.JSONUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class CozySmartSettingPresenter extends BasePresenter<CozySmartSettingContract.Model, CozySmartSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Sent with each request and matched against message recipients in handleUpdateMsg. It is 0
     * until initParams runs.
     */
    public long deviceId;
    public CozySmartSettingRecord smartSettingRecord;
    public CozySmartSettingRecord fixTimeSettingRecord;

    @Inject
    public CozySmartSettingPresenter(CozySmartSettingContract.Model model, CozySmartSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run first, because it sets deviceId and both records that the other methods read and
     * change.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        fixTimeSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(deviceId, 0);
        this.smartSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(deviceId, 1);
        mRootView.setupView(fixTimeSettingRecord, smartSettingRecord);
    }

    /**
     * Runs without a loading indicator. Each returned record of type 0 replaces
     * fixTimeSettingRecord and is saved, and any other type replaces smartSettingRecord. If two
     * records share a type, the last one wins. A null or empty list keeps the current records, and
     * the view is redrawn either way.
     */
    public void getCozySmartSettingRecord() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("deviceId", String.valueOf(deviceId));
        mModel.cozySmartSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CozySmartSettingRecord>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CozySmartSettingRecord> result) {
                        if (!CollectionUtil.isEmpty(result)) {
                            for (CozySmartSettingRecord record : result) {
                                if (record.getType() == 0) {
                                    fixTimeSettingRecord = record;
                                    fixTimeSettingRecord.save();
                                } else {
                                    smartSettingRecord = record;
                                    smartSettingRecord.save();
                                }
                            }
                        }
                        if (mRootView != null) {
                            mRootView.setupView(fixTimeSettingRecord, smartSettingRecord);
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

    public void cozyEnableSmartSetting(int type, int enable) {
        Map<String, String> params = new HashMap<>(3);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(type));
        params.put("enable", String.valueOf(enable));
        // showLoading runs on the calling thread at subscription. hideLoading runs on the main
        // thread after success or error, and only if the view is still attached.
        mModel.cozyEnableSmartSettings(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Any type other than 0 counts as the smart record. For example, type 1
                        // with enable 1 sets smartSettingRecord to 1 and fixTimeSettingRecord to
                        // 0, while type 1 with enable 0 sets only smartSettingRecord to 0 and
                        // leaves the other as it was.
                        if (type == 0) {
                            fixTimeSettingRecord.setEnable(enable);
                            fixTimeSettingRecord.save();
                            if (enable == 1) {
                                smartSettingRecord.setEnable(0);
                                smartSettingRecord.save();
                            }
                        } else {
                            smartSettingRecord.setEnable(enable);
                            smartSettingRecord.save();
                            if (enable == 1) {
                                fixTimeSettingRecord.setEnable(0);
                                fixTimeSettingRecord.save();
                            }
                        }
                        // Posted on the default EventBus after both records are saved, so
                        // listeners read the new state.
                        EventBus.getDefault().post(new CozySmartSettingEvent());
                        if (mRootView != null) {
                            mRootView.setupView(fixTimeSettingRecord, smartSettingRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redraws from the unchanged records, so the view shows the stored
                            // state again instead of the requested one.
                            mRootView.setupView(fixTimeSettingRecord, smartSettingRecord);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Subscriber
    public void handleUpdateMsg(ChatMsgTemp msg) {
        // A null message or recipient is ignored.
        if (msg == null || msg.getTo() == null) {
            return;
        }
        try {
            // The pattern needs deviceId as a whole digit run, with a non-digit or the string's
            // end on each side. With deviceId 12, "d.z.12" and "d.z.a12b" match, but "d.z.123"
            // does not. The (?s) flag lets the dots also match line breaks.
            if (msg.getTo().startsWith("d.z.") && msg.getTo().matches("(?s)(.*\\D)?" + deviceId + "(\\D.*)?")) {
                JSONObject messagePayload = JSONUtils.getJSONObject(msg.getPayload().getContent());
                // getInt throws JSONException when type is missing or not a number. That is caught
                // below and printed, so the message is dropped.
                int type = messagePayload.getInt("type");
                if (type == 5) {
                    getCozySmartSettingRecord();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
