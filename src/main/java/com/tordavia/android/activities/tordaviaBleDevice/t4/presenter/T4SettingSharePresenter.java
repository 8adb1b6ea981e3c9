/*
 * Manages who shares one T4 device. initParams stores the device id and context, hands the local
 * record to the view if found, and loads the share list. removeUser picks, by the user's status,
 * between revoking an invitation and unbinding an accepted user. addInvent re-sends an invitation,
 * createInvent obtains a link and opens a share menu, and shareOpen switches sharing on or off and
 * mirrors it in the record. Every request shows loading while it runs and reports server errors
 * through the view's message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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

/**
 * Presenter for the share settings of one T4 device. Every request is keyed by deviceId, which is
 * set in initParams.
 */
@ActivityScope
public class T4SettingSharePresenter extends BasePresenter<T4SettingShareContract.Model, T4SettingShareContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public T4Record t4Record;
    /**
     * Set in initParams. addInvent uses it for a toast, and createInvent casts it to Activity, so
     * the caller must pass an Activity.
     */
    public Context mContext;
    @Inject
    public T4SettingSharePresenter(T4SettingShareContract.Model model, T4SettingShareContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Must run before any other method. Until then deviceId is 0 and mContext and t4Record are
     * null. The share list is fetched even when no local record is found.
     */
    public void initParams(Context context, long deviceId) {
        this.deviceId = deviceId;
        this.mContext = context;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record != null) {
            mRootView.setT4Record(t4Record);
        }
        getShareUserList();
    }


    /**
     * Unbinds an accepted user. userIds carries a single plain id here, unlike the JSON array text
     * that addInvent sends. The view drops the row only after the server agrees.
     */
    public void shareRemove(NewShareUserInfor infor) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", infor.getUserId());
        mModel.shareRemove(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.removeUser(infor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }


    /**
     * Statuses 0 and 2 both go to cancelInvent, and 1 goes to shareRemove. Any other status sends
     * nothing and changes nothing.
     */
    public void removeUser(NewShareUserInfor infor) {
        if (infor.getStatus() == 0) { //取消邀请码
            cancelInvent(infor);
        } else if (infor.getStatus() == 1) { //解绑定
            shareRemove(infor);
        } else if (infor.getStatus() == 2) { // 取消分享码
            cancelInvent(infor);
        }
    }

    /**
     * The user is sent under the singular key userId, not userIds as in the other two user
     * requests.
     */
    public void cancelInvent(NewShareUserInfor infor) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", infor.getUserId());
        mModel.cancelInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.removeUser(infor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * userIds is JSON array text built by Gson from a one-element list; for example, user id 42
     * gives ["42"].
     */
    public void addInvent(NewShareUserInfor infor) {
        Map<String, String> params = new HashMap<>();
        List<String> fromUserIds = new ArrayList<>();
        fromUserIds.add(infor.getUserId());
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", new Gson().toJson(fromUserIds));
        mModel.addInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The list is fetched again from the server rather than edited locally.
                        // The toast then uses mContext, which initParams must have set.
                        getShareUserList();
                        TordaviaToast.showTopToast(mContext,
                                mContext.getResources().getString(R.string.Have_invented_again),
                                R.drawable.top_toast_success_icon,
                                0);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }


    /**
     * Both callbacks dereference t4Record, so initParams must have found a record for this device.
     */
    public void shareOpen(boolean share) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // open goes as the text true or false, while the record stores the same choice as 1 or 0.
        params.put("open", share ? "true" : "false");
        mModel.t4ShareOpen(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        t4Record.setShareOpen(share ? 1 : 0);
                        t4Record.save();
                        mRootView.setT4Record(t4Record);
                        // Uses the same action and device id extra as the light settings
                        // presenter, so listeners for T4 state changes hear of the share switch
                        // too.
                        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Handing back the unchanged record lets the view show the stored share
                        // state again after the failed switch.
                        mRootView.setT4Record(t4Record);
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Called from initParams and again after a successful addInvent. When the view is null, no
     * request is made at all.
     */
    public void getShareUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (mRootView != null) {
            mModel.getShareUsers(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> result) {
                            mRootView.updateSharedList(result);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            mRootView.showMessage(error.getMsg());
                        }
                    });
        }
    }

    public void createInvent() {
        Map<String, String> params = new HashMap<>();
        // deviceId is the only per-device value; deviceType and type are fixed in this request.
        params.put("deviceId",String.valueOf(deviceId));
        params.put("deviceType",String.valueOf(15));
        params.put("type",String.valueOf(2));
        mModel.createInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // A null or empty link opens nothing and shows no message. Otherwise a new
                        // CallbackManager is made for each menu, and mContext is cast to Activity
                        // for it.
                        if (result != null && !result.isEmpty()) {
                            CallbackManager callbackManager = CallbackManager.Factory.create();
                            ShareWebPopMenu shareWebPopMenu = new ShareWebPopMenu(callbackManager, (Activity) mContext,
                                    mContext.getString(R.string.Invent_notification), result, null,
                                    mContext.getString(R.string.Invent_tip));
                            shareWebPopMenu.show();
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Unlike the other requests here, this error path checks mRootView for
                        // null before showing the message.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the handler and application references after the base cleanup.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
