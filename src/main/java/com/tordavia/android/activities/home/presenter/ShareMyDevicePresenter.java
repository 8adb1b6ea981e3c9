/*
 * Builds request parameters for three remote operations on the share-device screen: searching
 * users, adding one member to a family group, and inviting one user to a device. Each call goes to
 * mModel, does its work on an io thread, and delivers results on the main thread. Around each
 * request the view's loading indicator is shown and then hidden, and failures are sent to
 * TordaviaErrorHandleSubscriber together with the injected mErrorHandler. onDestroy clears the
 * injected fields, so requests must be started only before the presenter is destroyed.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.mode.FamilyInviteMemberParam;
import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;
import com.tordavia.android.activities.home.mode.InviteFamilyMemberMsg;
import com.tordavia.android.activities.home.mode.SearchResultInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ShareMyDevicePresenter extends BasePresenter<ShareMyDeviceContract.Model, ShareMyDeviceContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public ShareMyDevicePresenter(ShareMyDeviceContract.Model model, ShareMyDeviceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Builds the search map and hands the result to the view together with the term that produced
     * it. "s" is always put, even when searchKey is null, because HashMap accepts null values.
     */
    public void searchUsers(String searchKey,int family,String deviceId){
        // Captured in a final local so the callback can pass the same term back to
        // getSearchResult.
        final String key = searchKey;
        Map<String,String> params = new HashMap<>();
        if(deviceId != null){
            params.put("deviceId",deviceId);
        }
        params.put("s", searchKey);
        // -1 means no type filter. For example, family 3 is sent as "type"="3", while -1 leaves
        // the key out altogether.
        if(family != -1) {
            params.put("type", family+"");
        }
        mModel.searchUsers(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<SearchResultInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(SearchResultInfo infor) {
                        if (mRootView != null) {
                            mRootView.getSearchResult(infor,key);
                                           }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }

                    }
                });
    }

    /**
     * Sends a single user as a one-element JSON array under "from". A null groupId goes through
     * String.valueOf(Object) and is sent as the text "null".
     */
    public void inviteFamilyMember(Long groupId,FamilyInviteMemberParam user){
        Map<String,String> param = new HashMap<>();
        List<FamilyInviteMemberParam> test = new ArrayList<>();
        test.add(user);
        param.put("groupId",String.valueOf(groupId));
        param.put("from",new Gson().toJson(test));
        mModel.modifyGroupFamily(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String str) {
                        // Posted before the view check, so EventBus subscribers are told of the
                        // new member even when this screen is already gone.
                        EventBus.getDefault().post(new InviteFamilyMemberMsg());
                        if (mRootView != null) {//防止出现请求太晚导致该页面被销毁，然后出现空指针
                            mRootView.shareSuccess();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }

                    }
                });

    }


    /**
     * Sends one user id as a JSON array, for example "5" becomes ["5"]. invite is used in two
     * places: it is passed to addInvent, and it decides whether friendOrFamily is included.
     */
    public void inviteMember(String id,String deviceId,int invite,String friendOrFamily){
        Map<String,String> param = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        param.put("deviceId",deviceId);
        param.put("userIds",new Gson().toJson(ids));
        // friendOrFamily is added only when invite is 2. Any other value ignores it.
        if(invite == 2){
            param.put("friendOrFamily",friendOrFamily);
        }
        mModel.addInvent(param,invite)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String str) {
                        if (mRootView != null) {//防止出现请求太晚导致该页面被销毁，然后出现空指针
                            mRootView.shareSuccess();
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
