/*
 * Loads one family group's details and shows its devices. initParams supplies the context and the
 * starting family info, and must run before getFamilyDetail, because the success path hands
 * mContext to FamilyUtils. getFamilyDetail requests data on the io scheduler, delivers it on the
 * main thread and binds the stream to the view's lifecycle through RxUtils. On success it updates
 * the kept familyInfor, refreshes the view and stores the result. onDestroy clears the injected
 * collaborators.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;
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
public class FamilyDevicesListPresenter extends BasePresenter<FamilyDevicesListContract.Model, FamilyDevicesListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set only by initParams; used when saving a successful result.
     */
    public Context mContext;

    /**
     * Latest family info known here: seeded by initParams and replaced only by a non-null server
     * result.
     */
    public FamilyInfor familyInfor;

    @Inject
    public FamilyDevicesListPresenter(FamilyDevicesListContract.Model model, FamilyDevicesListContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(Context context, FamilyInfor info) {
        mContext = context;
        familyInfor = info;
    }

    /**
     * The id travels as a string under "groupId"; for example, familyId 42 becomes {"groupId":
     * "42"}.
     */
    public void getFamilyDetail(long familyId) {
        Map<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(familyId));
        mModel.getFamilyInfor(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<FamilyInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(FamilyInfor familyInfor) {
                        // The parameter shadows the field, hence the outer-this qualifier; a null
                        // result keeps the old familyInfor, but the view and the storage below
                        // still receive the null.
                        if (familyInfor != null) {
                            FamilyDevicesListPresenter.this.familyInfor = familyInfor;
                        }
                        if (mRootView != null) {
                            mRootView.refreshDevicesList(familyInfor);
                        }
                        // Stored under the requested familyId, using the context from initParams.
                        FamilyUtils.getInstance().saveFamilyInfor(mContext, familyId, familyInfor);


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
