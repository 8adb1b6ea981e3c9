/*
 * Sends the user's privacy choices to the server through the model and mirrors each confirmed
 * choice into local state and the view. Each request runs on the io scheduler and delivers its
 * result on the Android main thread. On success it updates flags in AiDataUtil, AuditDataUtil or
 * DoctorUtils and reports a boolean through subSuccess; on failure it shows the server message.
 * Local flags change only after the server call succeeds. The error handler, AppManager and
 * Application are set by field injection after the constructor returns, so they are still null
 * inside the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.doctor.utils.DoctorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PrivacyPresenter extends BasePresenter<PrivacyContract.Model, PrivacyContract.View> {

    /**
     * Set by field injection after construction; every subscriber uses it for errors, and
     * onDestroy nulls it.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public PrivacyPresenter(PrivacyContract.Model model, PrivacyContract.View rootView) {
        super(model, rootView);
    }

    /**
     * On success, both the AI and the audit data utilities are marked as accepted before the view
     * is told true.
     */
    public void acceptPrivacy(){
        mModel.privacyAccept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object object) {
                        AiDataUtil.getInstance().setPrivacyTrue();
                        AuditDataUtil.getInstance().setPrivacyTrue();
                        if (mRootView != null) {
                            mRootView.subSuccess(true);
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

    public void acceptMedicalPrivacy(){
        HashMap<String, String> params = new HashMap<>();
        // The version sent comes from DoctorUtils and is read through the Application, so the
        // injected field must already be set.
        params.put("versionNo", String.valueOf(DoctorUtils.getInstance().getVersionId(mApplication)));
        // "1" means accept; refuseMedicalPrivacy sends "2" through the same model call.
        params.put("agree","1");
        mModel.medicalPrivacyAccept(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object object) {
                        // The local agreement flag is stored only after the server accepts.
                        DoctorUtils.getInstance().setIsAgreePrivacy(mApplication,true);
                        if (mRootView != null) {
                            mRootView.subSuccess(true);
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
     * Sends the same request as acceptMedicalPrivacy but with agree "2"; success stores false and
     * reports false to the view.
     */
    public void refuseMedicalPrivacy(){
        HashMap<String, String> params = new HashMap<>();
        params.put("versionNo", String.valueOf(DoctorUtils.getInstance().getVersionId(mApplication)));
        params.put("agree","2");
        mModel.medicalPrivacyAccept(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object object) {
                        DoctorUtils.getInstance().setIsAgreePrivacy(mApplication,false);
                        if (mRootView != null) {
                            mRootView.subSuccess(false);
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
     * The counterpart of acceptPrivacy: success clears both privacy flags and reports false.
     */
    public void refusedPrivacy(){
        mModel.refusedAccept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object object) {
                        AiDataUtil.getInstance().setPrivacyFalse();
                        AuditDataUtil.getInstance().setPrivacyFalse();

                        if (mRootView != null) {
                            mRootView.subSuccess(false);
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
     * A zero for either number is sent as "-1". Example: userPolicyNo 0, privacyNo 3 and agree 1
     * send userPolicyNo "-1", privacyNo "3" and agree "1", and success reports true.
     */
    public void agreePrivacyAgreement(int userPolicyNo, int privacyNo, int agree) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userPolicyNo", userPolicyNo == 0? "-1": "" + userPolicyNo);
        params.put("privacyNo", privacyNo == 0? "-1": "" + privacyNo);
        params.put("agree", "" + agree);

        mModel.getPrivacyAccept(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            // Only agree equal to 1 counts as acceptance; any other value, 2 or 0
                            // included, reports false.
                            mRootView.subSuccess(agree == 1);
                        }
                    }


                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                            // Only this request also notifies the view through a dedicated error
                            // callback, after showing the message.
                            mRootView.onAgreePrivacyAgreementError();
                        }
                    }
                });
    }

    /**
     * Clears the three injected references after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
