/*
 * Shows an invitation to join a family group and lets the user accept or refuse it. initParam
 * stores the context and the ids, then chooses the first load. With an invite id, it fetches the
 * invite details and then loads the group by the group id those details carry. Without one, it
 * loads the group by shareId. Every request runs on the io scheduler, is bound to the view's
 * lifecycle, delivers on the main thread and is wrapped in showLoading and hideLoading. initParam
 * must run before any accept or refuse call, because their success handlers read mContext and
 * refuseInvite reads inviteId.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilyAcceptInvitePresenter extends BasePresenter<FamilyAcceptInviteContract.Model, FamilyAcceptInviteContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Set by initParam. When non-null, it selects the invite-id path both for the first load and
     * for refuseInvite.
     */
    public String inviteId;
    public long familyId;
    public long shareId;
    /**
     * Used for the toast text and for LocalBroadcastManager in the success handlers. It stays null
     * until initParam stores it.
     */
    public Context mContext;
    @Inject
    public FamilyAcceptInvitePresenter(FamilyAcceptInviteContract.Model model, FamilyAcceptInviteContract.View rootView) {
        super(model, rootView);
    }

    /**
     * A non-null inviteId always wins, even if shareId is also set. For example, initParam(ctx, 5,
     * 9, "abc") loads by "abc" and never looks up share 5. familyId is only stored.
     */
    public void initParam(Context context,long shareId,long familyId, String inviteId) {
        this.mContext=context;
        this.shareId=shareId;
        this.inviteId=inviteId;
        this.familyId=familyId;
        if (inviteId != null) {
            getInviteDetail(inviteId);
        } else {
            getFamilyDetail(shareId);
        }
    }

    /**
     * Fetches the invite under the key "inventId". A null payload loads nothing further. An
     * expired invite first switches the view to its expired state, and the group is then still
     * loaded by data.getGroupId(). On error, the message is shown and the screen closes.
     */
    public void getInviteDetail(String inviteId) {
        Map<String, String> params = new HashMap<>();
        params.put("inventId", inviteId);
        mModel.getInventDetail(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<OutSideInviteData>(mErrorHandler) {
            @Override
            public void onSuccess(OutSideInviteData data) {
                if (data!=null) {
                    if(data.isExpired()){
                        mRootView.refreshExpiredView();
                    }
                    getFamilyDetailInfor(data.getGroupId());
                }
            }

            @Override
            public void _onError(ErrorInfor infor) {
                    if (mRootView != null) {
                        mRootView.showMessage(infor.getMsg());
                        mRootView.killMyself();
                    }
            }
        });
    }

    /**
     * Second step of the invite path. It loads the group through the model's getFamilyDetail,
     * whereas getFamilyDetail in this class calls getFamilyInfor instead. On error it only shows
     * the message and leaves the screen open, unlike the first-step failures.
     */
    public void getFamilyDetailInfor(long id){
        Map<String, String> params = new HashMap<>();
        // The params map holds only strings, so the long id is sent as its decimal text; for
        // example, 42 becomes "42".
        params.put("groupId", String.valueOf(id));
        mModel.getFamilyDetail(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
            @Override
            public void onSuccess(FamilyInfor result) {
                if (mRootView != null){
                    mRootView.refreshView(result);
                }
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
     * Share-id path: initParam passes shareId here, and it is sent under the "groupId" key. A null
     * result is ignored. On error, the message is shown and the screen closes.
     */
    public void getFamilyDetail(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(id));
        mModel.getFamilyInfor(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {if (mRootView != null) mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
            @Override
            public void onSuccess(FamilyInfor result) {
                if (result != null && mRootView != null){
                    mRootView.refreshView(result);
                }
            }

            @Override
            public void _onError(ErrorInfor infor) {
                if (mRootView != null) {
                    mRootView.showMessage(infor.getMsg());
                    mRootView.killMyself();
                }
            }
        });
    }

    /**
     * Only the exact body "success" counts. On that result it shows a top toast, sends a local
     * broadcast with the family-list refresh action and tells the view the invite was accepted.
     * Any other body does nothing at all.
     */
    public void acceptInvite(long shareId) {
        Map<String, String> params = new HashMap<>();
        params.put("shareId", String.valueOf(shareId));
        mModel.acceptFamilyInvite(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                if (result.equals("success")) {
                    TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Accept_success),R.drawable.top_toast_success_icon,0);
                    Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    mRootView.acceptInvite();
                }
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
     * Accepts by inventId through acceptDeviceInvent. Here success is the body "0" rather than
     * "success". The follow-up steps (toast, broadcast, view callback) are the same as in
     * acceptInvite.
     */
    public void acceptGroupInvent(String inventId){
        Map<String, String> params = new HashMap<>();
        params.put("inventId", inventId);
        mModel.acceptDeviceInvent(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                if (result.equals("0")) {
                    TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Accept_success),R.drawable.top_toast_success_icon,0);
                    Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    mRootView.acceptInvite();
                }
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
     * The shareId argument is sent only when initParam got no invite id. The type argument only
     * picks the toast text: 1 shows the refuse message, any other value shows the ignore message.
     * The body is not checked, so any non-error reply closes the screen.
     */
    public void refuseInvite(long shareId,int type) {
        Map<String, String> params = new HashMap<>();
        // An invitation opened from a link is named by its invite id, as accepting it is.
        if (inviteId != null) {
            params.put("inventId", inviteId);
        } else {
            params.put("shareId", String.valueOf(shareId));
        }
        mModel.refuseFamilyInvite(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  {mRootView.showLoading();})
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { mRootView.hideLoading();}).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                if (type==1) {
                    TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Refuse_success),R.drawable.top_toast_success_icon,0);
                }else{
                    TordaviaToast.showTopToast(mContext,mContext.getResources().getString(R.string.Invent_ignore_success),R.drawable.top_toast_success_icon,0);
                }
                mRootView.killMyself();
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
     * After the base teardown, the three injected references are dropped. The ids and mContext
     * keep the values initParam gave them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
