/*
 * Presenter for the AI-instruction screen. It asks the model for a pet's message data by petId and
 * stores the result in the PetMessageInfoUtils singleton. It passes the result to the view, or
 * shows the error message on failure. The model and view arrive through the constructor, and the
 * error handler, application and app manager arrive later by field injection.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.pet.contract.PetAiInstructionContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetAiInstructionPresenter extends BasePresenter<PetAiInstructionContract.Model, PetAiInstructionContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public PetAiInstructionPresenter(PetAiInstructionContract.Model model, PetAiInstructionContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The request runs on an io thread and results arrive on the main thread. The lifecycle
     * binding ties delivery to the view's lifecycle. The only parameter sent is petId.
     */
    public void  getPetMessageInfo(String petId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("petId", petId);
        mModel.getPetMessage(params).subscribeOn(Schedulers.io()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<PetMessage>(mErrorHandler) {
            @Override
            public void onSuccess(PetMessage petMessage) {
                // The shared copy is stored before the view check, so PetMessageInfoUtils is
                // updated even when the view is already gone.
                PetMessageInfoUtils.getInstance().setPetMessage(petMessage);
                if(mRootView == null){
                    return;
                }
                mRootView.getPetMessageInfo(petMessage);
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    // The view stays as it is; only the error's message text is shown.
                    mRootView.showMessage(error.getMsg());
                }
            }

        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are cleared after the base class teardown, so nothing may use them once
        // onDestroy has run.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
