/*
 * Drives a device's sharing screen: it loads the device's cached record and shared-user list, and
 * sends share-open, invite and removal requests keyed by deviceId through the model. initParams
 * must run first, because it sets deviceId, mContext and cozyRecord, which every other method
 * reads. Each request uses the same Rx chain: work runs on the io scheduler, loading is shown at
 * subscription and hidden after termination, and results and errors arrive on the main thread.
 * Errors are shown as the server message. A successful removal updates the view's list in place,
 * while a successful re-invite refetches the whole list.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.cozy.contract.CozySettingShareContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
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

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CozySettingSharePresenter extends BasePresenter<CozySettingShareContract.Model, CozySettingShareContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Local copy of the device's record, looked up by deviceId in initParams. It stays null when
     * none is found, and share-open changes are then sent to the server but not stored.
     */
    public CozyRecord cozyRecord;
    /**
     * Used for strings and toasts in success handlers. It is null until initParams runs.
     */
    public Context mContext;
    /**
     * Sent as the deviceId parameter of every request. It is 0 until initParams sets it.
     */
    public long deviceId;

    @Inject
    public CozySettingSharePresenter(CozySettingShareContract.Model model, CozySettingShareContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Pushes the record to the view only if one was found, then always starts a share-list fetch.
     */
    public void initParams(Context context, long deviceId) {
        this.deviceId = deviceId;
        mContext = context;
        cozyRecord = CozyUtils.getCozyRecordByDeviceId(this.deviceId);
        if (cozyRecord != null) {
            mRootView.setCozyRecord(cozyRecord);
        }
        getShareUserList();
    }


    public void shareRemove(NewShareUserInfor user){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("deviceId", String.valueOf(deviceId));
        // userIds carries the single raw id here, while addInvent sends a JSON array under the
        // same key.
        stringStringHashMap.put("userIds", user.getUserId());
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the calling thread at
        // subscription while the request runs on io. observeOn puts onSuccess, _onError and the
        // hideLoading in doAfterTerminate on the main thread, so loading is hidden after either
        // outcome.
        mModel.shareRemove(stringStringHashMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Drops the user from the view's list directly instead of refetching it.
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Chooses the request by status: 0 and 2 go to cancelInvent and 1 goes to shareRemove. Any
     * other value sends nothing and leaves the view's list unchanged.
     */
    public void removeUser(NewShareUserInfor user){
        if(user.getStatus() == 0){
            cancelInvent(user);
        }else if (user.getStatus() == 1){
            shareRemove(user);
        }else if(user.getStatus() == 2){
            cancelInvent(user);
        }
    }

    /**
     * Uses the same chain as shareRemove, but the single id goes under the key userId, not
     * userIds.
     */
    public void cancelInvent(NewShareUserInfor user){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("deviceId", String.valueOf(deviceId));
        stringStringHashMap.put("userId", user.getUserId());
        mModel.cancelInvent(stringStringHashMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        mRootView.removeUser(user);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    public void addInvent(NewShareUserInfor user){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        List<String> kedys = new ArrayList<>();
        kedys.add(user.getUserId());
        stringStringHashMap.put("deviceId", String.valueOf(deviceId));
        // Wraps the one id in a list so that Gson yields a JSON array; an id of 42 is sent as
        // ["42"].
        stringStringHashMap.put("userIds", new Gson().toJson(kedys));
        mModel.addInvent(stringStringHashMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Refetches the whole list so the view reflects the server's state, then
                        // shows a success toast at the top.
                        getShareUserList();
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Have_invented_again),
                                R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    public void shareOpen(final boolean open) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // The flag is sent as the text "true" or "false".
        params.put("open", open ? "true" : "false");
        mModel.cozyShareOpen(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The cached record changes only after the server accepts: it is set to 1
                        // for open or 0 for closed, saved and pushed to the view. With no cached
                        // record, only the broadcast below happens.
                        if (cozyRecord != null) {
                            cozyRecord.setShareOpen(open ? 1 : 0);
                            cozyRecord.save();
                            mRootView.setCozyRecord(cozyRecord);
                        }
                        // Sent through LocalBroadcastManager, so only receivers in this app
                        // process that are registered for this action get it.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                    }
                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Pushes the unchanged record back, so the view can show the stored state
                        // again.
                        mRootView.setCozyRecord(cozyRecord);
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    public void getShareUserList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // When the view is gone, the request is skipped entirely and nothing is shown.
        if(mRootView != null){
            mModel.getShareUsers(params).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> result) {
                            // Replaces the view's list with the server's result.
                            mRootView.updateSharedList(result);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    });
        }
    }


    /**
     * Requests an invitation for this device with fixed deviceType 5 and type 2. The callback
     * manager is created before the request and handed to the share menu on success.
     */
    public void createInvent() {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("deviceId", String.valueOf(deviceId));
        stringStringHashMap.put("deviceType", String.valueOf(5));
        stringStringHashMap.put("type", String.valueOf(2));
        mModel.createInvent(stringStringHashMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // A null or empty result shows nothing. Otherwise the result becomes the
                        // share menu's content, with the invite title and tip strings. The cast
                        // requires the view to be an Activity.
                        if (result != null && !result.isEmpty()) {
                            ShareWebPopMenu shareWebPopMenu = new ShareWebPopMenu(callbackManager,((Activity)mRootView),
                                    mContext.getString(R.string.Invent_notification), result,
                                    null, mContext.getString(R.string.Invent_tip));
                            shareWebPopMenu.show();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Checks for the view because it may be gone by the time the error
                        // arrives.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler and application references after the base class's teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
