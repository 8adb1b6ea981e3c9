/*
 * Presents the sharing screen for one device: it loads the locally stored record for the device,
 * fetches the users the device is shared with, and sends remove, cancel, re-invite, invite-link
 * and share-open requests through the model. Every request uses the same chain: it runs on an IO
 * thread, shows loading on subscribe, is tied to the view's lifecycle, delivers results on the
 * main thread, and hides loading after success or error. initParams must run first, because it
 * sets deviceId and aqh1Record, which later requests read. On success the view is updated directly
 * or the list is reloaded; on error the server message is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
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
public class Aqh1SettingSharePresenter extends BasePresenter<Aqh1SettingShareContract.Model, Aqh1SettingShareContract.View> {

    /**
     * Set to null in onDestroy, together with mApplication.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Zero until initParams sets it; each request sends it as a decimal string, so 1024 becomes
     * "1024".
     */
    public long deviceId;
    /**
     * Null when no stored record matches deviceId; shareOpen changes and saves it after a
     * successful request.
     */
    public Aqh1Record aqh1Record;
    /**
     * Kept from initParams for the toast shown after a re-invite.
     */
    public Context mContext;

    @Inject
    public Aqh1SettingSharePresenter(Aqh1SettingShareContract.Model model, Aqh1SettingShareContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Records the device, shows its stored record if one exists, then starts loading the
     * shared-user list.
     */
    public void initParams(Context context, long deviceId) {
        this.deviceId = deviceId;
        mContext = context;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        // Without a stored record the view is not told, but the list is still fetched.
        if (aqh1Record != null) {
            mRootView.setAqh1Record(aqh1Record);
        }
        getShareUserList();
    }

    /**
     * 移除被分享用户
     */
    public void shareRemove(NewShareUserInfor user) {
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceId", String.valueOf(deviceId));
        parms.put("userIds", user.getUserId());
        // On success the view drops this one user locally instead of reloading the whole list.
        mModel.shareRemove(parms)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 删除被分享用户(status为0 1 2)
     */
    public void removeUser(NewShareUserInfor info) {
        // Status 0 and 2 go to cancelInvent and status 1 goes to shareRemove; any other status
        // sends no request and changes nothing.
        if (info.getStatus() == 0) {
            cancelInvent(info);
        } else if (info.getStatus() == 1) {
            shareRemove(info);
        } else if (info.getStatus() == 2) {
            cancelInvent(info);
        }
    }

    /**
     * 提供参数生成邀请链接
     */
    public void createInvent() {
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceId", String.valueOf(deviceId));
        parms.put("deviceType", String.valueOf(19));
        parms.put("type", String.valueOf(2));
        mModel.createInvent(parms)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String content) {
                        // A null or empty link opens no share sheet and shows no message.
                        if (content != null && !content.isEmpty()) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            // The link is inserted into the Invite_share_device string resource,
                            // and the text is offered through a system chooser so the user picks
                            // the app that sends it.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, mApplication.getString(R.string.Invite_share_device,content));
                            mRootView.launchActivity(Intent.createChooser(shareIntent, "分享到"));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The message is shown only while a view is still attached.
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });

    }

    /**
     * 取消邀请
     */
    public void cancelInvent(NewShareUserInfor user) {
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceId", String.valueOf(deviceId));
        parms.put("userId", user.getUserId());
        mModel.cancelInvent(parms)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String content) {
                        // As in shareRemove, the view removes the user locally rather than
                        // reloading the list.
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Sends one user's id in an addInvent request, then reloads the list and shows a success
     * toast.
     */
    public void addInvent(NewShareUserInfor item) {
        Map<String, String> params = new HashMap<>();
        List<String> userIds = new ArrayList<>();
        userIds.add(item.getUserId());
        params.put("deviceId", String.valueOf(deviceId));
        // The id list is sent as a JSON array string, so user id "42" becomes ["42"]; shareRemove
        // sends a bare id under the same key.
        params.put("userIds", new Gson().toJson(userIds));

        mModel.addInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The list is fetched again rather than patched, so the view shows
                        // whatever the server now reports for this user.
                        getShareUserList();
                        TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Have_invented_again),R.drawable.top_toast_success_icon,Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Turns sharing on or off for the device; open is sent as the string "true" or "false".
     */
    public void shareOpen(boolean open) {
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceId", String.valueOf(deviceId));
        parms.put("open", open ? "true" : "false");
        mModel.aqh1ShareOpen(parms)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The local record changes only after the server accepts: true stores 1
                        // and false stores 0. The record is saved before the view and listeners of
                        // the local broadcast are told.
                        aqh1Record.setShareOpen(open ? 1 : 0);
                        aqh1Record.save();
                        mRootView.setAqh1Record(aqh1Record);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the unchanged record is pushed back, so the view shows the
                        // stored value again instead of the one just chosen.
                        mRootView.setAqh1Record(aqh1Record);
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 获取分享用户
     */
    public void getShareUserList() {
        Map<String, String> parms = new HashMap<>();
        parms.put("deviceId", String.valueOf(deviceId));
        // Without an attached view no request is made, because each step of the chain calls into
        // the view.
        if (mRootView != null) {
            mModel.getShareUsers(parms)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> data) {
                            // The whole server list is handed to the view in one call.
                            mRootView.updateSharedList(data);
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
        // The fields are set to null after the base presenter has run its own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
