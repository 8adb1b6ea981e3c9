/*
 * Drives the sharing screen for one device. initParams records the device id, the type code and a
 * context, loads the locally stored D4shRecord, and asks the server for the list of users the
 * device is shared with. The other actions build a parameter map keyed by "deviceId" and pick a
 * model call by typeCode: 0 selects one endpoint set and any other value selects the d4h set.
 * These actions are removing a shared user, cancelling or resending an invitation, creating an
 * invite link and toggling sharing. Every request runs on the io scheduler, shows loading on
 * subscribe, delivers on the main thread and hides loading afterwards, with results reported back
 * through the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The injected fields below are set after construction, so they are still null inside the
 * constructor.
 */
@ActivityScope
public class D4shSettingSharePresenter extends BasePresenter<D4shSettingShareContract.Model, D4shSettingShareContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Selects the endpoint family: 0 uses the plain model calls and every other value uses the
     * d4h-prefixed ones. It defaults to 0 until initParams sets it.
     */
    public int typeCode;
    /**
     * Sent as the "deviceId" string in every request; it stays 0 if initParams has not run.
     */
    public long deviceId;
    /**
     * Read only by the success toast in addInvent, which therefore needs initParams to have set
     * it.
     */
    public Context mContext;
    /**
     * Local record for the device, which is null when D4shUtils finds none. Code here tests it
     * before reading its fields.
     */
    public D4shRecord d4shRecord;

    @Inject
    public D4shSettingSharePresenter(D4shSettingShareContract.Model model, D4shSettingShareContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before any other action, since it sets the fields that all requests read. It pushes
     * the record to the view only when one was found, and always starts a fetch of the share list.
     */
    public void initParams(Context mContext,long deviceId, int typeCode) {
        this.typeCode = typeCode;
        this.deviceId = deviceId;
        this.mContext = mContext;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord != null) {
            mRootView.setD4shRecord(d4shRecord);
        }
        getShareUserList();
    }

    /**
     * Revokes an accepted share; removeUser reaches it for status 1. The "userIds" value here is
     * the bare user id, whereas addInvent sends a JSON array under the same key. On success the
     * view drops the user locally rather than refetching the list.
     */
    public void shareRemove(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", user.getUserId());
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.shareRemove(params);
        } else {
            observable = mModel.d4hShareRemove(params);
        }
        // showLoading sits after subscribeOn, so it runs on the subscribing thread, not on io.
        // doAfterTerminate follows observeOn, so hideLoading runs on the main thread after
        // onSuccess or _onError.
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        mRootView.removeUser(user);
                    }

                    // Server errors surface only as a message, and the list shown is left as it
                    // was.
                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }


    /**
     * Chooses the call by invitation status: 0 and 2 cancel the invite, 1 revokes the share, and
     * any other value does nothing and sends no request.
     */
    public void removeUser(NewShareUserInfor user) {
        if (user.getStatus() == 0) {
            cancelInvent(user);
        } else if (user.getStatus() == 1) {
            shareRemove(user);
        } else if (user.getStatus() == 2) {
            cancelInvent(user);
        }
    }

    /**
     * Withdraws a pending invitation; unlike shareRemove, the id goes under the singular key
     * "userId".
     */
    public void cancelInvent(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", user.getUserId());
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.cancelInvent(params);
        } else {
            observable = mModel.d4hCancelInvent(params);
        }
        observable
                .subscribeOn(Schedulers.io())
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
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Resends an invitation. The single id is wrapped in a list and serialized with Gson, so for
     * user id abc the "userIds" value is ["abc"].
     */
    public void addInvent(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(user.getUserId());
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", new Gson().toJson(list));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.addInvent(params);
        } else {
            observable = mModel.d4hAddInvent(params);
        }
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Refetches the whole list instead of editing it locally, then shows a success
                    // toast built from mContext.
                    @Override
                    public void onSuccess(String s) {
                        getShareUserList();
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Have_invented_again), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Asks the server for an invite text to share. deviceType comes from the stored record's own
     * typeCode, not the presenter field: a record with typeCode 0 gives 25, and any other record
     * or a missing record gives 26. "type" is always 2. This call has no d4h variant, so the
     * presenter's typeCode is not consulted.
     */
    public void createInvent() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf((d4shRecord != null && d4shRecord.getTypeCode() == 0) ? 25 : 26));
        params.put("type", String.valueOf(2));

        mModel.createInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // A null or empty reply launches nothing. Otherwise the reply is formatted
                        // into the invite string resource and offered through a text/plain
                        // ACTION_SEND chooser.
                        if (s != null && !s.isEmpty()) {
                            Intent textIntent = new Intent(Intent.ACTION_SEND);
                            textIntent.setType("text/plain");
                            textIntent.putExtra(Intent.EXTRA_TEXT, mApplication.getString(R.string.Invite_share_device, s));
                            mRootView.launchActivity(Intent.createChooser(textIntent, "分享到"));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Skips the message when mRootView is null at the time the error arrives.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Toggles whether the device is shared, sending "open" as the literal text "true" or "false".
     */
    public void shareOpen(boolean open) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("open", open ? "true" : "false");

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.d4shShareOpen(params) : mModel.d4hShareOpen(params);
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Only after the server accepts is the local flag set (1 for open, 0 for
                    // closed), saved, and pushed to the view.
                    @Override
                    public void onSuccess(String s) {
                        if (d4shRecord != null) {
                            d4shRecord.setShareOpen(open ? 1 : 0);
                            d4shRecord.save();
                            mRootView.setD4shRecord(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // On failure the unchanged record is handed back to the view before the
                        // message is shown.
                        mRootView.setD4shRecord(d4shRecord);
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * The whole request is skipped when the view is null. It is called from initParams and after a
     * successful addInvent.
     */
    public void getShareUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));

        if (mRootView != null) {
            Observable<HttpResult<ArrayList<NewShareUserInfor>>> observable;
            if (typeCode == 0) {
                observable = mModel.getShareUsers(params);
            } else {
                observable = mModel.getD4hShareUsers(params);
            }
            observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    })
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> newShareUserInfors) {
                            // Replaces the view's list with the server's result as given.
                            mRootView.updateSharedList(newShareUserInfors);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
