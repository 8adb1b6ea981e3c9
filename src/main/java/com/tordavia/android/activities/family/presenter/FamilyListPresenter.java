/*
 * Loads the user's family list and shows it. initParams stores the context and starts a load right
 * away, so that context is set before any success callback needs it. The fetch runs on io and is
 * observed on the main thread, bound to the view's lifecycle. On success the list is saved through
 * FamilyUtils, then fed to HomeCardDataUtils, and finally shown on the view. Errors only produce a
 * message. onDestroy clears the injected collaborators.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilyListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.utils.HomeCardDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilyListPresenter extends BasePresenter<FamilyListContract.Model, FamilyListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Supplied by initParams; both storage helpers in the success path need it.
     */
    public Context mContext;

    @Inject
    public FamilyListPresenter(FamilyListContract.Model model, FamilyListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Also triggers the first load, so callers need not call getFamilyList separately.
     */
    public void initParams(Context context) {
        mContext = context;

        getFamilyList();
    }

    public void getFamilyList() {
        mModel.getFamilyList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Shows the loading indicator on subscription, on the calling thread.
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<List<FamilyInfor>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<FamilyInfor> list) {
                        //save into local
                        FamilyUtils.getInstance().saveFamilyList(mContext, list);
                        // Home card data is derived from the same list after it is saved, and the
                        // view is refreshed only after both steps.
                        HomeCardDataUtils.getInstance().updateHomeCardDataThroughFamilyListData(mContext, list);
                        if (mRootView != null) {
                            mRootView.refreshFamilyList(list);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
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
