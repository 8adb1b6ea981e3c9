/*
 * Manages a device's pH-detection setting and the copywriting and GIF/video config shown with it.
 * initParam must run first. It stores the device id and type code, loads the matching T6Record
 * through T6Utils, and shows it. Then, depending on the record's own type code, it parses a
 * system-map JSON string into either the T5 or the T6 result. updateDeviceSettings sends one key
 * and value to the server. Only a successful phDetection change is written into the local record,
 * saved and shown again. The getters return whatever config has been parsed so far.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AiPhPresenter extends BasePresenter<AiPhContract.Model, AiPhContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParam. It supplies the request id and, through typecode, chooses the settings
     * call.
     */
    public long deviceId;
    public int typecode;
    /**
     * At most one of these is filled by a single initCopyWritingGifVideo call, chosen by the
     * record's type code; the other keeps its earlier value.
     */
    public T6CopyWritingGifVideoResult t6GifVideoResult;
    public T5CopyWritingGifVideoResult t5GifVideoResult;

    public T6Record t6Record;

    @Inject
    public AiPhPresenter(AiPhContract.Model model, AiPhContract.View rootView) {
        super(model, rootView);
    }

    public void initParam(long deviceId, int typecode) {
        this.deviceId = deviceId;
        this.typecode = typecode;
        // initCopyWritingGifVideo reads this record's type code directly, so a null result from
        // the lookup would throw there.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typecode);
        if (mRootView != null) {
            mRootView.setupView(t6Record);
        }
        initCopyWritingGifVideo(t6Record);
    }

    /**
     * Replaces the record without refreshing the view or re-reading the copywriting config.
     */
    public void setT6Record(T6Record t6Record) {
        this.t6Record = t6Record;
    }

    public void updateDeviceSettings(final String key, final int value) {

        Map<String, String> params = new HashMap<>();
        // For key "phDetection" and value 1 this builds the text {"phDetection": 1}.
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(deviceId));

        // typecode 0 selects 27 and any other value selects 21 as the model's second argument.
        // showLoading runs on subscribe, and hideLoading runs after either success or error.
        mModel.updateSettings(params, typecode == 0 ? 27 : 21)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  //内部会自动切回主线程
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Other keys succeed on the server but leave the local record and view
                        // unchanged.
                        if (key.equals("phDetection")) {
                            t6Record.getSettings().setPhDetection(value);
                            // The record is saved before the view is refreshed, so the screen
                            // shows the stored value.
                            t6Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(t6Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // On failure the local record is not touched, so the view keeps showing
                        // the previous setting.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    // 读取 copyWriting & gifVideo 配置
    public final void initCopyWritingGifVideo(T6Record t6Record) {
        // This branches on the record's type code, not on the presenter's typecode field. Type
        // code 1 reads a T5 key, with model code 2 picking the second T5 key. Any other type code
        // reads the T6 key.
        if (t6Record.getTypeCode() == 1) {
            String sysMapString;
            if (t6Record.getModelCode() == 2) {
                sysMapString = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO");
            } else {
                sysMapString = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO");
            }

            // A null or empty string skips parsing and keeps the field's earlier value, which may
            // be null.
            if (sysMapString != null && !sysMapString.isEmpty()) {
                // Gson throws a JsonSyntaxException if the stored string is not valid JSON for
                // this type.
                t5GifVideoResult = new Gson().fromJson(sysMapString, T5CopyWritingGifVideoResult.class);
            }
        } else {

            String sysMapString = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
            if (sysMapString != null && !sysMapString.isEmpty()) {
                t6GifVideoResult = new Gson().fromJson(sysMapString, T6CopyWritingGifVideoResult.class);
            }
        }
    }

    /**
     * Returns null until a T5 config has been parsed by initCopyWritingGifVideo.
     */
    public T5CopyWritingGifVideoResult getT5CopyWritingGifVideo() {
        return t5GifVideoResult;
    }

    public T6CopyWritingGifVideoResult getT6CopyWritingGifVideo() {
        return t6GifVideoResult;
    }

    @Override
    public void onDestroy() {
        // Only the injected references are cleared; deviceId, the record and the parsed config
        // stay on the object.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
