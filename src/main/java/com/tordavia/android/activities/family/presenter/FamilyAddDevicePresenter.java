/*
 * Sends a family's updated source list to the server and reports the outcome on screen. Callers
 * must pass a Context to initParams first, because the success path reads a string and shows a
 * toast through it. modifyFamily then builds a form map, runs the model request on an io thread
 * and handles the result on the main thread. Loading shows when the request is subscribed and
 * hides after it ends either way. Success closes the screen, and a server error is shown as a
 * message.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;
import com.tordavia.android.activities.family.mode.FamilyFromParam;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilyAddDevicePresenter extends BasePresenter<FamilyAddDeviceContract.Model, FamilyAddDeviceContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set only by initParams and null until then; the success toast in modifyFamily needs it.
     */
    public Context mContext;

    @Inject
    public FamilyAddDevicePresenter(FamilyAddDeviceContract.Model model, FamilyAddDeviceContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void initParams(Context context) {
        mContext = context;
    }

    /**
     * Example: familyId 42 with an empty list sends groupId "42" and from "[]", while a null list
     * is serialized by Gson as "null"; the map carries only these two keys.
     */
    public void modifyFamily(long familyId, List<FamilyFromParam> from) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", String.valueOf(familyId));
        Gson gson = new Gson();
        String fromJson = gson.toJson(from);
        paramMap.put("from", fromJson);

        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that subscribes,
        // not the io thread. hideLoading follows observeOn, so it runs on the main thread after
        // success or error.
        mModel.modifyFamily(paramMap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Add_success), R.drawable.top_toast_success_icon,0);
                        mRootView.killMyself();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
