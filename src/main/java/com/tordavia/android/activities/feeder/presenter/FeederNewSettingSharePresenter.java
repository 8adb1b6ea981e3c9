/*
 * Drives the feeder share settings screen: initParams loads the device's stored record, hands it
 * to the view and fetches the list of users the device is shared with. Each action puts deviceId
 * into a form map, runs the model call on the io scheduler, shows loading on subscribe, binds to
 * the view's lifecycle, delivers on the main thread and hides loading when the request ends. On
 * success the view is updated; on failure it shows the server's message. removeUser chooses
 * between cancelling an invite and ending a share by the user's status, and shareOpen keeps the
 * stored record's share switch in step with the server.
 */
package com.tordavia.android.activities.feeder.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.contract.FeederNewSettingShareContract;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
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

/**
 * Presenter for the feeder share settings screen. Call initParams first: until then deviceId is 0 and
 * feederRecord is null, and every request below sends deviceId.
 */
@ActivityScope
public class FeederNewSettingSharePresenter extends BasePresenter<FeederNewSettingShareContract.Model, FeederNewSettingShareContract.View> {

    /**
     * Sent as a decimal string under "deviceId" in every request map.
     */
    public long deviceId;
    public Context mContext;
    /**
     * Stored record of the device, or null when none is stored; shareOpen only writes the new
     * switch state back when it is present.
     */
    public FeederRecord feederRecord;

    /**
     * Handed to each request's subscriber; cleared again in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public FeederNewSettingSharePresenter(FeederNewSettingShareContract.Model model, FeederNewSettingShareContract.View rootView
            , RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the screen-scoped presenter no longer keeps the handler and application once
        // the screen is gone.
        this.mErrorHandler = null;
        this.mApplication =  null;
    }


    /**
     * The view only gets the record when one is stored, but the share list is fetched in either
     * case.
     */
    public void initParams(Context context, long feederDeviceId) {
        deviceId = feederDeviceId;
        mContext = context;
        feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
        if (feederRecord != null) {
            mRootView.setFeederRecord(feederRecord);
        }
        getShareUserList();
    }



    /**
     * Ends the share of a user who has joined. The id goes under "userIds" as a plain string here,
     * while addInvent sends a JSON array under the same key; on success the view drops that user.
     */
    public void shareRemove(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", user.getUserId());
        mModel.shareRemove(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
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
     * Status 0 and 2 both cancel the invite and status 1 ends the share; any other status sends no
     * request. Example: a user with status 2 goes through cancelInvent with "userId".
     */
    public void removeUser(NewShareUserInfor user) {
        if (user.getStatus() == 0) {
            cancelInvent(user);
        }else if (user.getStatus() == 1) {
            shareRemove(user);
        }else if (user.getStatus() == 2) {
            cancelInvent(user);
        }
    }


    /**
     * Asks for a new invite with deviceType "6" and type "2" fixed. The returned string is put
     * into the Invite_share_device text and offered through the system share chooser.
     */
    public void createInvent() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(6));
        params.put("type", String.valueOf(2));
        mModel.createInvent(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String s) {

                       // A null or empty reply opens no chooser and shows nothing.
                       if (s == null || s.isEmpty()) {
                           return;
                       }
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT,mApplication.getString(R.string.Invite_share_device, s));

                        mRootView.launchActivity(Intent.createChooser(sendIntent, "分享到"));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Withdraws a pending or refused invite, sending the single id under "userId"; on success the
     * view removes that user.
     */
    public void cancelInvent(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", user.getUserId());
        mModel.cancelInvent(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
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
     * Invites a user again. The id is wrapped in a one-item list and turned into JSON by Gson, so
     * id "42" is sent as ["42"].
     */
    public void addInvent(NewShareUserInfor user) {
        Map<String, String> params = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(user.getUserId());

        params.put("deviceId", String.valueOf(deviceId));
        params.put("userIds", new Gson().toJson(ids));
        mModel.addInvent(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String s) {
                        // The whole list is fetched again rather than patched, and the success
                        // toast uses mContext, which only initParams sets.
                        getShareUserList();
                        TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Have_invented_again),R.drawable.top_toast_success_icon, 0);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                       mRootView.showMessage(infor.getMsg());
                    }
                });
    }


    /**
     * Turns sharing on or off, sending "true" or "false" under "open".
     */
    public void shareOpen(boolean state) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("open",state?"true":"false");
        mModel.feederShareOpen(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String result) {
                        if (feederRecord != null) {
                            // The switch is stored as 1 or 0 in the record and saved, so screens
                            // reading the stored record see the new state.
                            feederRecord.setShareOpen(state?1:0);
                            feederRecord.save();
                            mRootView.setFeederRecord(feederRecord);
                        }
                        // Receivers of this action learn that the feeder's state changed, whether
                        // or not a record was stored.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("BROADCAST_FEEDER_STATE_CHANGED"));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // On failure the view gets the unchanged record back, so it can show the
                        // stored switch state again.
                        mRootView.setFeederRecord(feederRecord);
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Sends no request when the view is already gone; otherwise the list from the server is handed
     * to updateSharedList.
     */
    public void getShareUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (mRootView != null) {
            mModel.getShareUsers(params).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<NewShareUserInfor>>(mErrorHandler) {
                        @Override
                        public void onSuccess(ArrayList<NewShareUserInfor> list) {
                            mRootView.updateSharedList(list);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    });
        }
    }
}
