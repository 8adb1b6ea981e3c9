/*
 * Reports one user action on a device to the server, tagged with the family group that the device
 * belongs to. On success it posts a K3AssociateEvent on the default EventBus. On failure it shows
 * the server's message on the view. The request runs on the io scheduler and its callbacks on the
 * main thread. Injected references are dropped in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class WarningListPresenter extends BasePresenter<WarningListContract.Model, WarningListContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public WarningListPresenter(WarningListContract.Model model, WarningListContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void recordUserAction(int actionType, long deviceId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("type", String.valueOf(actionType));
        // The family id is looked up on the calling thread, before the request is made, with
        // device type fixed at 15. For example, actionType 2, deviceId 42 and group 7 produce
        // deviceId "42", type "2" and familyId "7".
        param.put("familyId", String.valueOf(FamilyUtils.getInstance().getFamilyInforThroughDevice(CommonUtils.getAppContext(), deviceId, 15).getGroupId()));
        mModel.recordUserAction(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String object) {
                        // The event is posted only after the server succeeds, and it carries no
                        // data.
                        EventBus.getDefault().post(new K3AssociateEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Guards against the view being detached before the reply arrives.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first, then the handler and Application references are released.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
