/*
 * Drives the D4 device sharing settings screen. It loads the stored record for one device and
 * fetches the users the device is shared with. It then sends remove, cancel, re-invite,
 * create-invite and sharing on/off requests through the model. initParams must run first, because
 * every request reads deviceId and shareOpen writes into d4Record, and initParams sets both.
 * Successful changes go back to the view, either one user at a time or by reloading the whole
 * list, and each server error is shown to the view as a message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4SettingSharePresenter extends BasePresenter<D4SettingShareContract.Model, D4SettingShareContract.View> {


    /**
     * Set by the constructor and cleared in onDestroy; every subscriber below receives it to route
     * its errors.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Zero until initParams runs; every request sends it as a decimal string.
     */
    public long deviceId;
    public Context mContext;
    /**
     * Local record for deviceId, or null when none is stored; shareOpen changes and saves it.
     */
    public D4Record d4Record;

    @Inject
    public D4SettingSharePresenter(D4SettingShareContract.Model model, D4SettingShareContract.View rootView, RxErrorHandler handler
            , Application application
    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }

    /**
     * Shows the stored record only when one exists, but starts the share-list request either way,
     * so the list loads even for a device with no local record.
     */
    public void initParams(Context mContext,long deviceId) {
        this.deviceId = deviceId;
        this.mContext = mContext;
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record != null)
            mRootView.setD4Record(d4Record);
        getShareUserList();
    }


    /**
     * Sends the single id as a plain string under "userIds", while addInvent sends a JSON array
     * under the same key; on success the view drops just this user without a reload.
     */
    public void shareRemove(NewShareUserInfor shareUserInfor) {//移除分享用户

        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("userIds", shareUserInfor.getUserId());

        // Every request uses this chain: subscribe on io, show loading when subscribed, bind to
        // the view lifecycle, switch to the main thread so callbacks can touch the view, and hide
        // loading after success or error, checking for a null view because the view may be gone by
        // then.
        mModel.shareRemove(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String infor) {
                        mRootView.removeUser(shareUserInfor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Chooses the request by the user's status: 1 goes to shareRemove, 0 and 2 go to cancelInvent,
     * and any other value sends nothing and leaves the list as it is.
     */
    public void removeUser(NewShareUserInfor shareUserInfor) {
        if (shareUserInfor.getStatus() == 0) {
            cancelInvent(shareUserInfor);
        } else if (shareUserInfor.getStatus() == 1) {
            shareRemove(shareUserInfor);
        } else if (shareUserInfor.getStatus() == 2) {
            cancelInvent(shareUserInfor);
        }
    }

    /**
     * Sends the id under the singular key "userId"; on success the view removes this user the same
     * way as after shareRemove.
     */
    public void cancelInvent(NewShareUserInfor shareUserInfor) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("userId", shareUserInfor.getUserId());

        mModel.cancelInvent(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String infor) {
                        mRootView.removeUser(shareUserInfor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Wraps the one id in a list and serializes it with Gson, so user "42" is sent as
     * userIds=["42"]; on success the whole list is reloaded instead of one row being edited.
     */
    public void addInvent(NewShareUserInfor shareUserInfor) {
        Map<String, String> param = new HashMap<>();

        List<String> userIds = new ArrayList<>();
        userIds.add(shareUserInfor.getUserId());
        param.put("deviceId", String.valueOf(deviceId));
        param.put("userIds", new Gson().toJson(userIds));

        mModel.addInvent(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String infor) {
                        getShareUserList();
                        // Reads resources from the context stored by initParams, so it needs that
                        // call to have run.
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Have_invented_again), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });

    }

    /**
     * Requests an invitation for this device with fixed deviceType and type values; the string the
     * server returns becomes part of the invite text.
     */
    public void createInvent() {

        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("deviceType", String.valueOf(11));
        param.put("type", String.valueOf(2));
        mModel.createInvent(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // A null or empty result opens nothing and shows no message.
                        if (result != null && !result.isEmpty()) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // The result fills the format argument of the invite string, and the
                            // chooser lets the user pick the app that sends it.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, mApplication.getString(R.string.Invite_share_device, result));
                            mRootView.launchActivity(Intent.createChooser(sendIntent, "分享到"));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Unlike the other error handlers here, this one checks for a null view
                        // before showing the message.
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });

    }


    public void shareOpen(int open) {

        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        // Only the value 1 is sent as "true"; 0, 2 or any other number is sent as "false".
        param.put("open", (open == 1) ? "true" : "false");
        mModel.d4ShareOpen(param).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The local record is changed and saved only after the server accepts the
                        // change; then the view redraws from it and a local broadcast tells other
                        // listeners that the state changed.
                        d4Record.setShareOpen(open);
                        d4Record.save();
                        mRootView.setD4Record(d4Record);
                        LocalBroadcastManager.getInstance(mApplication)
                                .sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));

                        
                    }

                    @Override // 失败时的状态调整回去 需要通知viewholder数据变化
                    public void _onError(ErrorInfor error) {
                        // The record has not been touched, so sending it again redraws the view
                        // with the previous sharing state.
                        mRootView.setD4Record(d4Record);

                        mRootView.showMessage(error.getMsg());
                    }
                });


    }

    /**
     * Called from initParams and after a successful re-invite to refresh the full list.
     */
    public void getShareUserList() {

        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));

        // The params are built before this check, but no request starts once the view is gone.
        if (mRootView == null)
            return;
        mModel.getShareUsers(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<NewShareUserInfor> infors) {
                        // The server's full list is passed to the view as it arrives.
                        mRootView.updateSharedList(infors);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Releases the handler and application so the presenter no longer holds them after the
        // screen ends.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
