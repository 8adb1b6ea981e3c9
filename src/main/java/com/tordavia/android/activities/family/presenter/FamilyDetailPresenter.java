/*
 * Drives a family detail screen: it loads one family, removes a member, creates an invite to
 * share, dismisses the family or leaves it. Each action is a model request run on an IO thread,
 * with its result handled on the main thread. initParams must run first, because it stores the
 * Context and the FamilyInfor from which later calls read the group id, and it registers a local
 * broadcast receiver. That receiver refetches the detail whenever the refresh-family-list action
 * is broadcast, and several success paths send that same action. familyInfor is the shared copy
 * kept in step with the server reply and the FamilyUtils cache. onDestroy clears the injected
 * references and unregisters the receiver.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.contract.FamilyDetailContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.utils.HomeCardDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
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
public class FamilyDetailPresenter extends BasePresenter<FamilyDetailContract.Model, FamilyDetailContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;


    /**
     * Holds the family currently shown. Each non-null detail response replaces it, and removing a
     * member edits it in place.
     */
    public FamilyInfor familyInfor;
    /**
     * Holds the Context passed to initParams. It is used for toasts, the FamilyUtils cache and
     * receiver registration.
     */
    public Context mContext;


    @Inject
    public FamilyDetailPresenter(FamilyDetailContract.Model model, FamilyDetailContract.View rootView) {
        super(model, rootView);


    }


    public void initParams(Context context, FamilyInfor familyInfor) {
        this.mContext = context;
        this.familyInfor = familyInfor;
        // removeFamilyMember, createInvent, dismissFamily and quitFamily all read
        // familyInfor.getGroupId() without a null check. With a null family, this method stores it
        // and returns before registering the receiver.
        if (familyInfor == null){
            return;
        }
        // When the home card cache has no entry for this group id, a refresh broadcast asks
        // listeners to reload the family list. This path uses mApplication, so injection must
        // already have happened.
        if (HomeCardDataUtils.getInstance().getHomeCardFamilyDataThroughFamilyId(mContext, familyInfor.getGroupId()) == null) {
            Intent dataIntent = new Intent("com.tordavia.android.refreshFamilyList");
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(dataIntent);
        }
        // LocalBroadcastManager matches receivers when a broadcast is sent. Because this receiver
        // is registered after the broadcast above, that broadcast does not reach it.
        registerBoradcastReceiver();
    }

    /**
     * The broadcast receiver also uses this method as its reload path.
     */
    public void getFamilyDetail(long familyId){
        Map<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(familyId));
        mModel.getFamilyInfor(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  {
                    // Unlike the other requests in this class, this loading teardown checks the
                    // view for null first.
                    if (null != mRootView) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(FamilyInfor result) {
                        // A null result keeps the old familyInfor. The view still receives the
                        // null result, and the cache is still written with it.
                        if (result != null){
                            familyInfor = result;
                        }
                        if (null != mRootView) {
                            mRootView.refreshFamilyInfor(result);
                        }

                        // The cache entry is stored under the requested familyId, not under the id
                        // inside the result.
                        FamilyUtils.getInstance().saveFamilyInfor(mContext, familyId, result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void removeFamilyMember(long userId){
        Map<String, String> param = new HashMap<>();
        List<Long> tempList = new ArrayList<>();
        tempList.add(userId);
        // userList is the List's toString text, so user id 7 is sent as "[7]". This is not Gson
        // output.
        param.put("groupId", String.valueOf(familyInfor.getGroupId()));
        param.put("userList", String.valueOf(tempList));
        mModel.removeFamilyMember(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only the exact reply "success" updates the local state; any other
                        // successful reply changes nothing.
                        if (result.equals("success")){
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Family_remove_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            // Searches the cached member list linearly by userId and removes the
                            // match in place. The view, the family-list listeners and the
                            // FamilyUtils cache are then updated from the edited familyInfor.
                            for (int i = 0; i < familyInfor.getUserList().size(); i++) {
                                if (familyInfor.getUserList().get(i).getUserId() == userId){
                                    familyInfor.getUserList().remove(i);

                                    if (null != mRootView) {
                                        mRootView.refreshFamilyInfor(familyInfor);
                                    }
                                    // This broadcast also reaches this presenter's own receiver.
                                    // That receiver calls getFamilyDetail, which replaces the
                                    // edited copy with the server's version.
                                    Intent dataIntent = new Intent("com.tordavia.android.refreshFamilyList");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(dataIntent);
                                    FamilyUtils.getInstance().saveFamilyInfor(mContext, familyInfor.getGroupId(), familyInfor);
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void createInvent(){
        Map<String, String> param = new HashMap<>();
        // The invite request uses the key "familyId" rather than "groupId", with type 1.
        param.put("familyId", String.valueOf(familyInfor.getGroupId()));
        param.put("type", String.valueOf(1));
        mModel.createInvent(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // A null or empty reply shows nothing. Otherwise the reply is formatted
                        // into the invite string resource and offered as plain text through the
                        // system share chooser.
                        if (result != null && !result.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, mApplication.getString(R.string.Invite_share_family, result));
                            mRootView.launchActivity(Intent.createChooser(intent, "分享到"));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void dismissFamily(){
        Map<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(familyInfor.getGroupId()));
        mModel.dismissFamily(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only the reply "success" closes the screen. The refresh broadcast is
                        // sent before killMyself so that family lists can reload.
                        if (result.equals("success")){
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Dismiss_success), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            Intent dataIntent = new Intent("com.tordavia.android.refreshFamilyList");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(dataIntent);
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void quitFamily(){
        Map<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(familyInfor.getGroupId()));
        mModel.quitFamily(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->  mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Follows the same flow as dismissFamily but uses the leave-family prompt.
                        // LocalBroadcastManager.getInstance resolves to the application context,
                        // so mApplication and mContext give the same manager here.
                        if (result.equals("success")){
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Family_delete_success_prompt), R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
                            Intent dataIntent = new Intent("com.tordavia.android.refreshFamilyList");
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(dataIntent);
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }



    /**
     * registerBoradcastReceiver sets this field, and onDestroy unregisters it.
     */
    public BroadcastReceiver mBroadcastReceiver;
    public final void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter below admits only the refresh action, so that single case is the one
                // that runs.
                switch (action) {
                    case "com.tordavia.android.refreshFamilyList":
                        // Reloads using the current family's group id, so each refresh broadcast
                        // costs one getFamilyDetail request while the presenter is alive.
                        if (familyInfor != null) {
                            getFamilyDetail(familyInfor.getGroupId());
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.refreshFamilyList");
        // The receiver is registered on the app-wide LocalBroadcastManager, so refresh broadcasts
        // sent from any screen reach it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        // Unregistering runs after super.onDestroy and uses mContext, which this method does not
        // clear.
        unregisterBroadcastReceiver();
    }
}
