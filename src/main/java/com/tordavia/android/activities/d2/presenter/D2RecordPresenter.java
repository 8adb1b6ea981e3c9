/*
 * Backs the D2 records screen with two server fetches keyed by device id: the feeding plan and the
 * daily feed list. Each fetch runs on the io scheduler and returns to the main thread. There it
 * writes its result into the D2Utils cache and asks the view to refresh. Failures are shown to the
 * user as a message. The presenter keeps no device record of its own; every call takes the device
 * id as an argument.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2RecordContract;
import com.tordavia.android.activities.d2.mode.D2DailyFeeds;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2RecordPresenter extends BasePresenter<D2RecordContract.Model, D2RecordContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public D2RecordPresenter(D2RecordContract.Model model, D2RecordContract.View rootView, RxErrorHandler mErrorHandler,
            Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Refreshes the view only when no plan was cached or when the plan's suspended value has
     * changed; other changes to the plan are saved without a refresh.
     */
    public void getD2Plan(long deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getD2Plan(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeederPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeederPlan plan) {
                        // Reads the old plan before the save below overwrites it; otherwise the
                        // comparison would be made against the new plan itself.
                        FeederPlan oldPlan = D2Utils.getD2PlanForDeviceId(deviceId);
                        D2Utils.saveD2PlanForDeviceId(deviceId, plan);
                        // Example: cached suspended 0 and fetched 1 triggers a refresh, while both
                        // 0 skips it.
                        if (oldPlan == null || (plan.getSuspended() != oldPlan.getSuspended())) {
                            mRootView.refreshView();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * days goes to the server unchanged as a string; its format is not checked here.
     */
    public void getFeedsList(long id, String days) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(id));
        map.put("days", days);
        mModel.getFeedsList(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<D2DailyFeeds>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<D2DailyFeeds> list) {
                        // When the view is gone, the list is neither cached nor shown, and errors
                        // are dropped the same way below.
                        if (mRootView != null) {
                            D2Utils.storeDailyFeedsRsp(id, list);
                            mRootView.refreshView();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base teardown, so the destroyed presenter keeps no handler or
        // application reference.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
