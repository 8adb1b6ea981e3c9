/*
 * Drives a camera settings screen for one device. initParams loads the D4shRecord and fills the
 * views. updateDeviceSettings sends one on/off setting to the server and copies it into the record
 * on success. refreshData redraws from storage whenever a D4shUpdateSettingEvent arrives.
 * initParams must run first, since it sets deviceId, typeCode and d4shRecord, which the other two
 * methods use. A successful update posts that same event, so a presenter registered on the
 * EventBus reloads its own record after saving.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class D4shCameraSettingPresenter extends BasePresenter<D4shCameraSettingContract.Model, D4shCameraSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Kept so refreshData can repeat the record lookup without another call to initParams.
     */
    public long deviceId;
    public D4shRecord d4shRecord;
    public int typeCode;

    @Inject
    public D4shCameraSettingPresenter(D4shCameraSettingContract.Model model, D4shCameraSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long id, int typeCode) {
        this.deviceId = id;
        this.typeCode = typeCode;
        this.d4shRecord = D4shUtils.getD4shRecordByDeviceId(id, typeCode);
        if (d4shRecord != null) {
            mRootView.setupViews(d4shRecord);
        } else {
            mRootView.killMyself();
        }
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // The key is placed between quotes as given, and the flag becomes 1 or 0. Key "night" with
        // isChecked true gives {"night": 1}.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? "1" : "0") + "}");
        params.put("id", String.valueOf(deviceId));
        // typeCode 0 uses the D4sh endpoint, any other value the D4h one
        Observable<HttpResult<String>> updateSettingsRequest = typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params);
        updateSettingsRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the five keys below update and save the record. For any other key
                        // nothing is stored, but the event is still posted.
                        switch (key) {
                            case "smartFrame":
                                d4shRecord.getSettings().setSmartFrame(isChecked ? 1 : 0);
                                d4shRecord.save();
                                break;

                            case "timeDisplay":
                                d4shRecord.getSettings().setTimeDisplay(isChecked ? 1 : 0);
                                d4shRecord.save();
                                break;

                            case "camera":
                                d4shRecord.getSettings().setCamera(isChecked ? 1 : 0);
                                d4shRecord.save();
                                break;

                            case "night":
                                d4shRecord.getSettings().setNight(isChecked ? 1 : 0);
                                d4shRecord.save();
                                break;

                            case "microphone":
                                d4shRecord.getSettings().setMicrophone(isChecked ? 1 : 0);
                                // Turning the microphone off also sets the live mute flag. Turning
                                // it on leaves that flag as it was.
                                if (!isChecked) {
                                    D4shVolumeUtils.getInstance().setLiveMuteFlag(true);
                                }
                                d4shRecord.save();
                                break;
                        }
                        // Posted after every successful reply, whatever the key. Subscribers such
                        // as refreshData then redraw from the saved record.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record was not changed on failure, so redrawing from it returns each
                        // switch to its stored state.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent event) {
        // Re-reads the record instead of trusting the cached one, so changes saved elsewhere show
        // up. The result may be null if the lookup finds nothing, and it is passed to the view as
        // is.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (mRootView != null) mRootView.setupViews(d4shRecord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
