/*
 * Presenter for the AQR skin screen. It loads the device record through AqrUtils and has the view
 * draw it. When the user picks a skin, it marks that skin as selected, saves the choice locally
 * and reports it to the server. initParams must run first, because it sets deviceId, the activity
 * cast from the root view and aqrRecord, which initSkin, setSkin and updateBackground all read.
 * The server call runs on an IO thread and its result comes back on the main thread, where a
 * failure is only written to the stored log.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSkinManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.LogcatStorageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AqrSkinManagerPresenter extends BasePresenter<AqrSkinManagerContract.Model, AqrSkinManagerContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public AqrRecord aqrRecord;
    public BaseActivity activity;
    public long deviceId;

    @Inject
    public AqrSkinManagerPresenter(AqrSkinManagerContract.Model model, AqrSkinManagerContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }


    /**
     * The root view is cast to BaseActivity, so the view must be one. If no record exists for the
     * id, the screen closes and setupView is skipped.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        activity = (BaseActivity) mRootView;
        aqrRecord = AqrUtils.initAqrSkin(activity, deviceId);
        if (aqrRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(aqrRecord);
    }

    /**
     * Reloads the record for the stored deviceId and redraws the view with it.
     */
    public void initSkin() {
        aqrRecord = AqrUtils.initAqrSkin(activity, deviceId);
        mRootView.setupView(aqrRecord);
    }

    public void setSkin(int skinIndex) {
        // Background holds the index as a string. Picking the skin already in use, for example
        // index 2 when background is "2", returns before any save, redraw or server call.
        if(aqrRecord.getSettings().getBackground().equals("" + skinIndex)){
            return;
        }
        // Only an index below the list size changes the selection. Every entry is reset to 0 and
        // only the one at skinIndex is set to 1, so exactly one stays selected. An index at or
        // past the size leaves the record as it is, but the redraw and server update below still
        // run.
        if (aqrRecord.getAqrSkinList() != null && aqrRecord.getAqrSkinList().size() > skinIndex) {
            for (int i = 0; i < aqrRecord.getAqrSkinList().size(); i++) {
                aqrRecord.getAqrSkinList().get(i).setSelect(0);
                if(i == skinIndex){
                    aqrRecord.getAqrSkinList().get(i).setSelect(1);
                }
            }
            aqrRecord.getSettings().setBackground(skinIndex+"");
            aqrRecord.save();
        }
        if(mRootView != null){
            mRootView.setupView(aqrRecord);
        }
        updateBackground("background", skinIndex);
    }


    public final void updateBackground(final String key, final int value){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Builds a one-pair JSON object by hand with the value unquoted, so key "background" and 3
        // give {"background": 3}.
        String paramsKV = "{\"" + key + "\": " + value + "}";
        params.put("kv", paramsKV);
        mModel.updateDeviceSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        if ("success".equalsIgnoreCase(result)) {
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failure is only logged, with the same key/value text plus the error
                        // message. The record already saved in setSkin keeps the new skin.
                        LogcatStorageHelper.addLog("update fail:{\"" + key + "\": " + value + "} " + error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
