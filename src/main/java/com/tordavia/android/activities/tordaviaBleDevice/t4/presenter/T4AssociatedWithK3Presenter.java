/*
 * Lets the user link a T4 device to one of the K3 devices in its family, and closes the screen
 * once a link succeeds or a bind result event arrives. initParams finds the family, pairs each K3
 * record with any T4 already linked to it and hands the list to the view. associateK3 then sends
 * the link request, using the deviceId stored by initParams. Unlike the sibling presenters, the
 * error handler and application arrive through the constructor rather than through field
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class T4AssociatedWithK3Presenter extends BasePresenter<T4AssociatedWithK3Contract.Model, T4AssociatedWithK3Contract.View> {

    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    @Inject
    public T4AssociatedWithK3Presenter(T4AssociatedWithK3Contract.Model model, T4AssociatedWithK3Contract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }
    
    public void initParams(long deviceId){
        // The view is cast to BaseActivity, so it must be an activity of that type or a
        // ClassCastException is thrown.
        activity= (BaseActivity) mRootView;
        this.deviceId=deviceId;
        // The family is first looked up from this device with type 15, and the current family is
        // used when that lookup returns null.
        familyInfor= FamilyUtils.getInstance().getFamilyInforThroughDevice(activity,deviceId,15);
        if(familyInfor==null){
            familyInfor=FamilyUtils.getInstance().getCurrentFamilyInfo(activity);
        }
        k3Records= K3Utils.getAllK3DeviceInFamily(activity,familyInfor);
        // A null or empty K3 list closes the screen, since there is nothing to link to.
        if(k3Records!=null&&k3Records.size()!=0){
            List<T4Record> t4Records=T4Utils.getAllT4DeviceInFamily(activity,familyInfor);
            for(K3Record k3Record:k3Records){
                // Each link is cleared before matching so stale pairings are not kept, and a K3
                // then gets the first T4 whose non-zero k3Id equals its device id; for example K3
                // ids 5 and 8 with T4 k3Ids 5 and 0 link K3 5 to that T4 and leave K3 8 unlinked.
                k3Record.setT4Device(null);
                for(T4Record t4Record:t4Records){
                    if (t4Record.getK3Id() != 0 && k3Record.getDeviceId() == t4Record.getK3Id()) {
                        k3Record.setT4Device(t4Record);
                        break;
                    }
                }
            }
            mRootView.setupDevicesView(k3Records);
        }else {
            mRootView.killMyself();
        }
    }

    public void associateK3(final K3Record k3Record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("k3Id", String.valueOf(k3Record.getDeviceId()));
        // id is the T4 device id stored by initParams; without that call it is sent as 0.
        params.put("id", String.valueOf(deviceId));
        mModel.relateT4(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // On success the K3 record's dialog flag is set to 0 and saved, then a
                        // K3AssociateEvent is posted for other subscribers before the screen
                        // closes.
                        k3Record.setShowBindT4Dialog(0);
                        k3Record.save();
                        EventBus.getDefault().post(new K3AssociateEvent());
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors go to the log and to a toast instead of the view.
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Receives K3BindResultEvent posts from the org.simple.eventbus bus and closes the screen; the
     * event's contents are ignored.
     */
    @Subscriber
    public void handleBindResult(K3BindResultEvent resultEvent) {
        if (mRootView != null) {
            mRootView.killMyself();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
    public BaseActivity activity;
    public FamilyInfor familyInfor;
    public List<K3Record> k3Records=new ArrayList<>();
    public K3Record k3Record;
    public boolean confirmBind=false;
    public long deviceId;
}
