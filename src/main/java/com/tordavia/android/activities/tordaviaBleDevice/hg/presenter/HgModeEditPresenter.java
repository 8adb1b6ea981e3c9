/*
 * Presenter for editing one mode of a device: it packs the mode's fields into a string map, sends
 * a save or remove request through the model and reacts to the reply. Each request runs on the IO
 * scheduler, is bound to the view's lifecycle and delivers its result on the main thread. A reply
 * of exactly "success" closes the view, and a failed request shows the error's message on the
 * view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModeEditContract;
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
public class HgModeEditPresenter extends BasePresenter<HgModeEditContract.Model, HgModeEditContract.View> {
    /**
     * Passed to the error-handling subscriber of every request; cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set only by initParam; the success toast in saveMode reads it, so initParam must run before
     * a save reply arrives.
     */
    public Context mContext;

    @Inject
    public HgModeEditPresenter(HgModeEditContract.Model model, HgModeEditContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParam(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter stops holding the handler and application
        // once the screen is finished.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Every value is sent as text, e.g. deviceId 12, temp 40.5f, rev 3 and dryTime 600 become
     * "12", "40.5", "3" and "600"; modeName goes in unchanged.
     */
    public void saveMode(int id, long deviceId, float temp, int rev, long dryTime, String modeName) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("id", String.valueOf(id));
        map.put("temp", String.valueOf(temp));
        map.put("rev", String.valueOf(rev));
        map.put("dryTime", String.valueOf(dryTime));
        map.put("modeName", modeName);
        // Work is done on the IO thread, while the callbacks below run on the main thread so they
        // can touch the view and show a toast.
        mModel.saveMode(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Any reply other than "success" leaves the view open and shows nothing.
                        if (s.equals("success")) {
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Save_success_prompt), R.drawable.top_toast_success_icon, 500);
                            // The toast is shown before the view closes itself, and it is drawn
                            // with mContext.
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Only the id is sent; unlike saveMode there is no toast, so this path does not read mContext.
     */
    public void removeMode(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        mModel.removeMode(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (s.equals("success")) {
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }
}
