/*
 * Presents the sharing settings of one device. It loads the stored D4sRecord and the list of users
 * the device is shared with. It sends requests that remove a user, cancel or re-send an
 * invitation, switch sharing on or off, and create an invitation text. initParams must run first,
 * because it sets deviceId and mContext, which the requests and the re-invite toast read. Each
 * request runs on the io scheduler, shows loading when subscribed, delivers on the main thread and
 * hides loading when it ends, then updates the view or shows the error message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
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
public class D4sSettingSharePresenter extends BasePresenter<D4sSettingShareContract.Model, D4sSettingShareContract.View> {
    /**
     * Device that every request refers to; it stays 0 until initParams sets it.
     */
    public long deviceId;
    /**
     * Local record for the device; it may be null when none is stored, so initParams and shareOpen
     * check it before using it.
     */
    public D4sRecord d4sRecord;

    public RxErrorHandler mErrorHandler;
    /**
     * Set only by initParams and read for the toast after a re-invite.
     */
    public Context mContext;
    public Application mApplication;

    @Inject
    public D4sSettingSharePresenter(D4sSettingShareContract.Model model, D4sSettingShareContract.View view, RxErrorHandler handler, Application application) {
        super(model, view);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Stores the id and context and pushes the stored record to the view only when one exists. It
     * then always fetches the share list, so the list loads even without a local record.
     */
    public void initParams(Context context, long deviceId) {
        this.deviceId = deviceId;
        this.mContext = context;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord != null) {
            mRootView.setD4sRecord(d4sRecord);
        }
        getShareUserList();
    }

    /**
     * Removes a user who already holds the share; the id is sent as a plain string under userIds,
     * while addInvent sends a JSON array under the same key.
     */
    public void shareRemove(NewShareUserInfor user) {
        final Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("userIds", user.getUserId());
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the subscribing thread
        // rather than the io thread. observeOn moves the callbacks to the main thread before they
        // touch the view, and doAfterTerminate hides loading after success or error alike.
        mModel.shareRemove(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // On success only this user is dropped from the view; the list is not
                        // reloaded.
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Routes by status: 1 goes to shareRemove, 0 and 2 go to cancelInvent, and any other status
     * sends no request.
     */
    public void removeUser(NewShareUserInfor user) {
        if (user.getStatus() == 0) {
            cancelInvent(user);
        } else if (user.getStatus() == 1) {
            shareRemove(user);
        }else if (user.getStatus() == 2) {
            cancelInvent(user);
        }
    }

    /**
     * Cancels an invitation; this request names the user under userId, singular.
     */
    public void cancelInvent(NewShareUserInfor user) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("userId", user.getUserId());
        mModel.cancelInvent(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public void addInvent(NewShareUserInfor user) {
        Map<String, String> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(user.getUserId());
        map.put("deviceId", String.valueOf(deviceId));
        // Gson turns the one-item list into a JSON array, so user id "42" is sent as ["42"].
        map.put("userIds", new Gson().toJson(list));
        mModel.addInvent(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Reloads the whole list instead of patching one entry, so the user's new
                        // state comes from the server.
                        getShareUserList();
                        // Uses mContext, so this needs initParams to have run.
                        TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Have_invented_again), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Switches sharing on or off; the flag travels as the text true or false.
     */
    public void shareOpen(boolean shareOpen) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("open", shareOpen ? "true" : "false");
        mModel.d4sShareOpen(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String msg) {
                        // The local record is written only after the server accepts, as 1 for on
                        // and 0 for off. It is then saved and pushed back to the view.
                        if (d4sRecord != null) {
                            d4sRecord.setShareOpen(shareOpen ? 1:0);
                            d4sRecord.save();
                            mRootView.setD4sRecord(d4sRecord);
                        }
                        // Sent through the application context, and sent even when no local record
                        // exists.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record still holds the old value, so redrawing from it returns the
                        // view to its state before the attempt.
                        mRootView.setD4sRecord(d4sRecord);
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Asks the server for an invitation text and hands it to the system share sheet; deviceType
     * and type go out as the fixed values 20 and 2.
     */
    public void createInvent() {
        final Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", String.valueOf(20));
        map.put("type", String.valueOf(2));
        mModel.createInvent(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String content) {
                        // A null or empty answer stops here, with no share sheet and no message.
                        if (content == null || content.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The server text is formatted into the Invite_share_device string
                        // resource.
                        intent.putExtra(Intent.EXTRA_TEXT, mApplication.getString(R.string.Invite_share_device,content));
                        // createChooser makes the user pick the target app each time, under a
                        // fixed title literal.
                        mRootView.launchActivity(Intent.createChooser(intent, "分享到"));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Checks the view before showing the message, since the error may arrive
                        // when the view is gone.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the users the device is shared with and hands the whole list to the view.
     */
    public void getShareUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        // With no view, no request is made at all.
        if (mRootView != null) {
            mModel.getShareUsers(map).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> shareUsers) {
                            mRootView.updateSharedList(shareUsers);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            mRootView.showMessage(error.getMsg());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler and application references once the base class has torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
