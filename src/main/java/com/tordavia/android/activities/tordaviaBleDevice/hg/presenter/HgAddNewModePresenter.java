/*
 * Sends a request to save a new, user-named mode for a device and reports the result on screen.
 * saveMode puts its arguments into a string map and passes it to the injected model, which returns
 * an observable. The call runs on an IO thread, is tied to the view's lifecycle, and its callbacks
 * run on the main thread. A "success" result shows a toast naming the mode, posts an
 * HgAddNewModeEvent on the default EventBus and closes the view, while errors appear as a view
 * message. initParam must run before a successful save, because the toast reads mContext.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgAddNewModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgAddNewModeEvent;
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

import org.simple.eventbus.EventBus;

@ActivityScope
public class HgAddNewModePresenter extends BasePresenter<HgAddNewModeContract.Model, HgAddNewModeContract.View> {
    /**
     * Passed to the error-handling subscriber in saveMode so failures go through the shared
     * handler; onDestroy clears it.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParam and read in onSuccess for resources and the toast, so it stays null
     * until initParam is called.
     */
    public Context mContext;

    @Inject
    public HgAddNewModePresenter(HgAddNewModeContract.Model model, HgAddNewModeContract.View rootView
            , RxErrorHandler handler, Application application){
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }
    public void initParam(Context context){
        this.mContext = context;
    }

    /**
     * Every value becomes a string entry. For example, deviceId 12 gives "12", temp 45.5f gives
     * "45.5" and dryTime 30 gives "30", while modeName goes in unchanged.
     */
    public void saveMode(long deviceId, float temp, int rev, long dryTime,String modeName){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("temp",String.valueOf(temp));
        params.put("rev",String.valueOf(rev));
        params.put("dryTime",String.valueOf(dryTime));
        params.put("modeName",modeName);
        // subscribeOn moves the request to the IO scheduler, and bindToLifecycle stops delivery
        // once the view's lifecycle ends. observeOn then brings the callbacks back to the main
        // thread, where the toast and view calls are allowed.
        mModel.saveMode(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only the exact string "success" gives feedback; any other result string
                        // is ignored with no message and the screen stays open.
                        if (result.equals("success")) {
                            TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Create_new_mode_tip,modeName), R.drawable.top_toast_success_icon,500);
                            // The event is posted before killMyself, so listeners are told about
                            // the new mode while this screen closes.
                            EventBus.getDefault().post(new HgAddNewModeEvent());
                            mRootView.killMyself();
                        }
                    }

                   @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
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
