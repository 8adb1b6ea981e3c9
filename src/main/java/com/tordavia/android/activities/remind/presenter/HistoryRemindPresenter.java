/*
 * Loads the user's history reminder schedules into the view, and loads them again whenever a
 * RemindUpdatedEvent arrives. Each load runs the model request on an io thread and binds it to the
 * view's lifecycle. Its result comes back on the main thread, where the loader is hidden and
 * either the list or the error message reaches the view. onDestroy drops the error handler and
 * application references once the base teardown has run.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.remind.HistoryRemindActivity;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.activities.remind.contract.HistoryRemindContract;
import com.tordavia.android.activities.remind.mode.HistoryRemindItem;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class HistoryRemindPresenter extends BasePresenter<HistoryRemindContract.Model, HistoryRemindContract.View> {
    /**
     * Error handler given to every request subscriber; set once in the constructor and cleared in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public HistoryRemindPresenter(HistoryRemindContract.Model model, HistoryRemindContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls this
     * method rather than the io thread. Both onSuccess and _onError call hideLoading.
     */
    public void userHistorySchedules() {
        mModel.userHistorySchedules()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<HistoryRemindItem>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<HistoryRemindItem> result) {
                        // The null check covers a result that arrives after the view reference is
                        // gone. hideLoading runs before setupViews, so the loader is dismissed
                        // before the list is bound.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.setupViews(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Error path mirrors success: the loader is hidden first, then only the
                        // message text from ErrorInfor is shown.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, so the broadcast and the reload both start there, which is also the
     * thread that showLoading then runs on.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        // The root view must be a HistoryRemindActivity, because LocalBroadcastManager.getInstance
        // needs a Context. The broadcast goes out before the reload starts, so in-process
        // receivers of the DEVICE_UPDATE action hear of the change without waiting for the new
        // list.
        LocalBroadcastManager.getInstance((HistoryRemindActivity) mRootView).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        userHistorySchedules();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter keeps no reference to the handler or the
        // Application once it is torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }


}
