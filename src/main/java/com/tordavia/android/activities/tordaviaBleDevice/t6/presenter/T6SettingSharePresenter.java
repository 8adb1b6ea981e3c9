/*
 * Presenter for a T6 or T5 device's sharing screen: it loads the locally stored device record,
 * lists the users the device is shared with, and sends invite, cancel, remove and share-toggle
 * requests through the model. initParams must run first because every request reads deviceId,
 * deviceType and mContext set there. Each request uses the same Rx chain: a loading indicator
 * appears on subscribe and hides after termination, and results are delivered to the view on the
 * main thread. A deviceType of 27 selects the T6 endpoints, and any other value selects the T5
 * variants, except for createInvent, which always uses one endpoint.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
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

@ActivityScope
public class T6SettingSharePresenter extends BasePresenter<T6SettingShareContract.Model,T6SettingShareContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Record looked up in initParams, null when no stored record exists; shareOpen updates and
     * saves it.
     */
    public T6Record t6Record;
    /**
     * Sent as the "deviceId" string parameter in every request.
     */
    public long deviceId;
    public Context mContext;
    /**
     * 27 picks T6 endpoints and any other value picks T5 ones; createInvent also sends it to the
     * server as "deviceType".
     */
    public int  deviceType;

    @Inject
    public T6SettingSharePresenter(T6SettingShareContract.Model model, T6SettingShareContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sets the device fields, shows the stored record when one exists, and always starts loading
     * the share list.
     */
    public void initParams(Context context,long deviceId,int deviceType){
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.mContext = context;
        // Second argument is 0 for deviceType 27 and 1 for any other type, for example 21 maps to
        // 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27? 0 : 1);
        if(t6Record!=null) {
            mRootView.setT6Record(t6Record);
        }
            // Runs even when no record was found, so the user list still loads.
            getShareUserList();
    }

    /**
     * Revokes an accepted share for one user, sending the raw user id as "userIds"; on success the
     * view drops that user from its list.
     */
    public void shareRemove(NewShareUserInfor user){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("userIds",user.getUserId());
        Observable<HttpResult<String>> shareObserv = deviceType == 27 ? mModel.shareRemove(params) : mModel.shareT5Remove(params);
        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the thread that calls
        // subscribe, while hideLoading runs on the main thread after observeOn; the lifecycle
        // binding stops delivery when the view's lifecycle ends.
        shareObserv.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String json) {
                                   mRootView.removeUser(user);
                               }
                               @Override
                               public void _onError(ErrorInfor error) {
                                   mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * Chooses the request by invitation status: 0 and 2 cancel the invitation, 1 removes an active
     * share, and any other status sends nothing.
     */
    public void removeUser(NewShareUserInfor user){
        if(user.getStatus() == 0){
            cancelInvent(user);
        }else if(user.getStatus() == 1){
            shareRemove(user);
        }else if(user.getStatus() == 2){
            cancelInvent(user);
        }
    }

    /**
     * Cancels a pending invitation; unlike shareRemove it sends the id under the singular key
     * "userId".
     */
    public void cancelInvent(NewShareUserInfor user){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("userId",user.getUserId());
        Observable<HttpResult<String>> shareObserv =  deviceType ==27 ? mModel.cancelInvent(params) : mModel.cancelT5Invent(params);
        shareObserv.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String json) {
                                   mRootView.removeUser(user);
                               }
                               @Override
                               public void _onError(ErrorInfor error) {
                                   mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * Re-sends an invitation; the id is wrapped in a JSON array, so user id "42" is sent as
     * userIds ["42"].
     */
    public void addInvent(NewShareUserInfor user){
        Map<String,String> params = new HashMap<>();
        List<String> userIds = new ArrayList<>();
        userIds.add(user.getUserId());
        params.put("deviceId",String.valueOf(deviceId));
        params.put("userIds",new Gson().toJson(userIds));
        Observable<HttpResult<String>> shareObserv = deviceType == 27 ? mModel.addInvent(params) : mModel.addT5Invent(params);
        shareObserv.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String json) {
                                   // Reloads the whole list from the server instead of editing it
                                   // locally, then shows a success toast built from mContext.
                                   getShareUserList();
                                   TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Have_invented_again),R.drawable.top_toast_success_icon,0);
                               }
                               @Override
                               public void _onError(ErrorInfor error) {
                                   mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * Turns sharing on or off on the server, sending "open" as the string "true" or "false".
     */
    public void shareOpen(final boolean isChecked){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("open",isChecked?"true":"false");
        Observable<HttpResult<String>> shareObserv = deviceType == 27 ? mModel.t6ShareOpen(params) : mModel.t5ShareOpen(params);
        shareObserv.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String json) {
                                   // The local record only changes after the server accepts,
                                   // storing 1 for on and 0 for off.
                                   t6Record.setShareOpen(isChecked?1:0);
                                   // saveData gets 1 only when deviceType is 21 and 0 otherwise,
                                   // so type 27 saves with 0.
                                   t6Record.saveData(deviceType==21 ? 1 : 0);
                                   mRootView.setT6Record(t6Record);
                                   // Notifies local receivers of "BROADCAST_T6_STATE_MSG" that the
                                   // device state changed; it uses the application context, so it
                                   // does not depend on this screen.
                                   LocalBroadcastManager.getInstance(mApplication)
                                           .sendBroadcast(new Intent("BROADCAST_T6_STATE_MSG"));
                               }
                               @Override
                               public void _onError(ErrorInfor error) {
                                   // On failure the record is unchanged, and it is pushed back to
                                   // the view so the view shows the stored share state again.
                                   mRootView.setT6Record(t6Record);
                                   mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * Fetches the users the device is shared with and hands the full list to the view.
     */
    public void getShareUserList(){
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        // No request is made when the view is gone, since every step of the chain below calls
        // mRootView.
        if(mRootView !=null) {
            Observable<HttpResult<ArrayList<NewShareUserInfor>>> shareObserv = deviceType == 27 ?mModel.getShareUsers(params) : mModel.getT5ShareUsers(params);
            shareObserv.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                   .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                                   @Override
                                   public void onSuccess(ArrayList<NewShareUserInfor> users) {
                                       mRootView.updateSharedList(users);
                                   }

                                   @Override
                                   public void _onError(ErrorInfor error) {
                                       mRootView.showMessage(error.getMsg());
                                   }
                               }
                   );
        }
    }

    /**
     * Asks the server for an invitation link for this device, sending type 2, and opens a share
     * menu with it; unlike the other requests it does not branch on deviceType.
     */
    public void createInvent(){
        // The callback manager is created before the request so the share menu receives it on
        // success.
        final CallbackManager callbackManager = CallbackManager.Factory.create();
        Map<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("deviceType",String.valueOf(deviceType));
        params.put("type",String.valueOf(2));
        mModel.createInvent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String json) {
                                   // A null or empty response opens nothing and shows no message.
                                   if (json!=null && !json.isEmpty()){
                                       // The view is cast to Activity, so this path requires the
                                       // view to be an Activity; the response string is passed to
                                       // the menu as its content.
                                       ShareWebPopMenu menu = new ShareWebPopMenu(callbackManager, (Activity) mRootView, mContext.getString(R.string.Invent_notification), json, null, mContext.getString(R.string.Invent_tip));
                                       menu.show();
                                   }
                               }

                               @Override
                               public void _onError(ErrorInfor error) {
                                   // Checks the view before use, unlike the other error handlers.
                                   if(mRootView !=null) {
                                       mRootView.showMessage(error.getMsg());
                                   }
                               }
                           }
                );
    }


    /**
     * Calls the base cleanup first, then drops the three injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
