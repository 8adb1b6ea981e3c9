/*
 * Fetches one family's details from the server for a pets-list screen and keeps the newest copy in
 * memory and in local storage. initParams must run first, because the success path hands the
 * stored mContext to FamilyUtils. getFamilyDetail sends the request on an I/O thread and shows the
 * loading indicator when it starts. It delivers the outcome on the main thread, hides the
 * indicator when the request ends, then updates familyInfor, refreshes the view and saves the
 * result. onDestroy clears the three injected references after the base cleanup.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilyPetsListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilyPetsListPresenter extends BasePresenter<FamilyPetsListContract.Model, FamilyPetsListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Latest known family; only a non-null server result replaces it, so a null response leaves
     * the earlier value in place.
     */
    public FamilyInfor familyInfor;
    public Context mContext;

    @Inject
    public FamilyPetsListPresenter(FamilyPetsListContract.Model model, FamilyPetsListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must be called before getFamilyDetail; otherwise saveFamilyInfor receives a null context.
     */
    public void initParams(Context context, FamilyInfor familyInfor) {
        this.mContext = context;
        this.familyInfor = familyInfor;
    }

    public void getFamilyDetail(long groupId) {
        Map<String, String> params = new HashMap<>();
        // The id travels as its decimal string, e.g. 42L becomes "42".
        params.put("groupId", String.valueOf(groupId));
        mModel.getFamilyInfor(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();//显示进度条
                })
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作ui
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(FamilyInfor result) {
                        // A null result still reaches refreshPetsList and saveFamilyInfor below;
                        // it is only kept out of familyInfor.
                        if (result != null) {
                            familyInfor = result;
                        }
                        // The view can be gone by the time the response arrives, so it is checked
                        // before use.
                        if (mRootView != null) {
                            mRootView.refreshPetsList(result);
                        }
                        // Runs even when the view is gone, using the groupId captured from this
                        // call.
                        FamilyUtils.getInstance().saveFamilyInfor(mContext, groupId, result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Failures only surface as a message; familyInfor and stored data are
                            // left unchanged.
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the base class finishes its own teardown with these
        // still set.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
