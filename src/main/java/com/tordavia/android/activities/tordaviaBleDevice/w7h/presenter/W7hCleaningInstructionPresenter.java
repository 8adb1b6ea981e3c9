/*
 * Drives the list of cleaning guides. initPresenter reads the device's stored record and draws it
 * at once. It then fills whichever of the two W7hDataUtils caches, guide media and related
 * products, is still empty. The two fetches run independently and only write to the cache; neither
 * redraws this screen, and only the media fetch reports an error to the user.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the W7h's list of cleaning guides. It shows the stored record and fetches the
 * guides and the related products into W7hDataUtils for the guide screens, when not yet cached.
 */
@ActivityScope
public class W7hCleaningInstructionPresenter extends BasePresenter<W7hCleaningInstructionContract.Model, W7hCleaningInstructionContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Activity activity;
    public long deviceId;
    public int deviceType;
    /**
     * Read once from the store in initPresenter; nothing here changes it afterwards.
     */
    public W7hRecord w7hRecord;

    @Inject
    public W7hCleaningInstructionPresenter(W7hCleaningInstructionContract.Model model, W7hCleaningInstructionContract.View rootView) {
        super(model, rootView);
    }

    public void initPresenter(Activity activity, long deviceId, int deviceType) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        // The record is drawn without a null check, so setupViews must accept a null record for a
        // device the store does not know.
        mRootView.setupViews(w7hRecord);
        // A cache that is already filled is not requested again, so reopening this screen makes no
        // extra call for it.
        if (W7hDataUtils.getInstance().getW7hAllGif() == null) {
            getCopyWritingGifVideo();
        }
        if (W7hDataUtils.getInstance().getRelativeProductInfo() == null) {
            getRelatedProductsInfor();
        }
    }

    public void getCopyWritingGifVideo() {
        mModel.getCopyWritingGifVideo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hCopyWritingGifVideoResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hCopyWritingGifVideoResult result) {
                        // The result is stored as delivered, without a null check.
                        W7hDataUtils.getInstance().setW7hAllGif(result);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        // deviceType is sent as the fixed string W7H, not taken from the int deviceType field;
        // userId comes from UserInforUtils for the current user.
        params.put("deviceType", "W7H");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        // Only the shared cache is filled; this screen does not read the products
                        // itself.
                        W7hDataUtils.getInstance().setRelativeProductInfo(result);
                    }

                    // Errors are dropped without a message, leaving the product cache as it was.
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity reference is cleared too, so this presenter does not keep it after the
        // screen ends.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        this.activity = null;
    }
}
