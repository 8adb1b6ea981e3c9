/*
 * Presenter for renaming a family. It sends the new name to the server through the model. On
 * success it updates the locally stored family record, broadcasts a list refresh and closes the
 * screen. initParams must run before a successful reply arrives, because the success path reads
 * mContext from it. onDestroy drops the injected references after the base class cleanup.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.SetFamilyNameContract;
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
public class SetFamilyNamePresenter extends BasePresenter<SetFamilyNameContract.Model, SetFamilyNameContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    /**
     * Set only by initParams and used as the Context for reading and saving the stored family
     * info.
     */
    Context mContext;
    Long familyId;

    @Inject
    public SetFamilyNamePresenter(SetFamilyNameContract.Model model, SetFamilyNameContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Must be called before modifyFamilyName succeeds; otherwise mContext is still null when
     * onSuccess passes it to FamilyUtils.
     */
    public void initParams(Context context, long familyId) {
        this.mContext = context;
        this.familyId = familyId;
    }

    /**
     * The success callback captures the familyId argument, not the field, so the record updated is
     * the one named in this call.
     */
    public void modifyFamilyName(long familyId, String familyName) {

        // Both values are sent as strings; for example, familyId 42 goes out as "42" under
        // groupId.
        Map params = new HashMap();
        params.put("groupId", String.valueOf(familyId));
        params.put("name", familyName);
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that calls
        // subscribe. doAfterTerminate sits after observeOn, so the loading view is hidden on the
        // main thread after either success or error.
        mModel.modifyFamilyInfor(params)
                .subscribeOn(Schedulers.io())

                .doOnSubscribe(disposable ->
                        mRootView.showLoading())//显示进度条

                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() ->
                        mRootView.hideLoading())//隐藏进度条

                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInfor(mContext, familyId);
                        familyInfor.setName(familyName);
                        // The name is changed in the stored copy and written back under the same
                        // id, so later reads through FamilyUtils for that id return the new name.
                        FamilyUtils.getInstance().saveFamilyInfor(mContext, familyId, familyInfor);


                        Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
                        // The broadcast goes through the Application's LocalBroadcastManager, so
                        // only receivers registered in this process for this action receive it.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        mRootView.killMyself();




                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the server message is shown and the screen stays open; no
                        // local data is touched.
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
