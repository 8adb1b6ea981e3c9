/*
 * Presenter for the T4 replace guide screen; it sends one device control command to the server and
 * reports the outcome as a top toast. initParam stores the context and device id. It must run
 * before controlDevice, because both result callbacks read mContext to build the toast.
 * controlDevice maps a numeric flag to a command word, builds the request map, runs the model call
 * on the IO scheduler and handles the reply on the main thread. onDestroy drops the handler and
 * application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ReplaceGuideContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4ReplaceGuidePresenter extends BasePresenter<T4ReplaceGuideContract.Model, T4ReplaceGuideContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Context mContext;
    public long mDeviceId;

    @Inject
    public T4ReplaceGuidePresenter(T4ReplaceGuideContract.Model model, T4ReplaceGuideContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParam(Context context,long deviceId){
        mContext = context;
        mDeviceId = deviceId;
    }

    /**
     * 执行设备动作
     *
     * @param deviceId
     * @param action
     * @param actionFlag 动作类型：1开始，2暂停，3结束，4继续，5重置
     */
    public void controlDevice(long deviceId, int action, int actionFlag) {
        mRootView.showLoading();
        String type = new String();
        // Flags 1 to 5 each pick one command word. A flag outside that range matches no case, so
        // type keeps its initial value.
        switch (actionFlag) {
            case 1:
                type = "start";
                break;
            case 2:
                type = "stop";
                break;
            case 3:
                type = "end";
                break;
            case 4:
                type = "continue";
                break;
            case 5:
                type = "reset_pet";
                break;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", String.valueOf(deviceId));
        parameters.put("type", type);
        // kv is a one-key JSON object whose key is the type followed by "_action". For example,
        // actionFlag 2 and action 7 give type "stop" and kv {"stop_action":7}.
        parameters.put("kv", "{\"" + type + "_action\":" + action + "}");
        mModel.controlDevice(parameters)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        // The view is null-checked before hiding the loader, but the toast still
                        // needs the mContext set by initParam.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Calibration_success), R.drawable.top_toast_success_icon,500);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // On failure the server's message is shown with the warning icon for the
                        // same 500 duration.
                        TordaviaToast.showTopToast(mContext,errorInfor.getMsg(), R.drawable.top_toast_warn_icon,500);
                    }
                });
    }

}
