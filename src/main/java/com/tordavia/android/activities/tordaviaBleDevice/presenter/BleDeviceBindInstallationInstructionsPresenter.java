/*
 * Builds the list of installation steps for the install-instructions screen and hands it to the
 * view. initParams picks a source by device model code. For 27 it parses cached JSON into a T6
 * result, for 28 it takes the result held by T7DataUtils, and for any other code the list stays
 * empty. Each camera install guide step becomes one entry with its step URL and description, in
 * source order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.InstallationInstructionsData;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindInstallationInstructionsPresenter extends BasePresenter<BleDeviceBindInstallationInstructionsContract.Model, BleDeviceBindInstallationInstructionsContract.View> {
    /**
     * These fields are filled by member injection after the constructor returns, so they are still
     * null inside the constructor and must not be used there.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public BleDeviceBindInstallationInstructionsPresenter(BleDeviceBindInstallationInstructionsContract.Model model, BleDeviceBindInstallationInstructionsContract.View rootView) {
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
     * Example: model code 27 with three cached guide steps gives a three-entry list, while any
     * code other than 27 or 28 gives an empty one.
     */
    public void initParams(int deviceModel, int feeder, boolean hasFeed) {
        List<InstallationInstructionsData> installationInstructionsDataList = new ArrayList<>();
        switch (deviceModel) {
            case 27: {
                String url = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
                // A missing or empty cached string skips parsing and leaves the list empty for
                // this model.
                if (!TextUtils.isEmpty(url)) {
                    T6CopyWritingGifVideoResult result = new Gson().fromJson(String.valueOf(url), T6CopyWritingGifVideoResult.class);
                    // A parse that yields null, or a result without a guide list, also leaves the
                    // list empty instead of failing.
                    if (result != null && result.getCameraInstallGuide() != null) {
                        for (int i = 0; i < result.getCameraInstallGuide().size(); i++) {
                            installationInstructionsDataList.add(new InstallationInstructionsData(result.getCameraInstallGuide().get(i).getStepUrl(), result.getCameraInstallGuide().get(i).getStepDesc()));
                        }
                    }
                }
            }
            break;
            case 28: {
                T7CopyWritingGifVideoResult result = T7DataUtils.getInstance().getT7AllGif();
                if (result != null && result.getCameraInstallGuide() != null) {
                    for (int i = 0; i < result.getCameraInstallGuide().size(); i++) {
                        installationInstructionsDataList.add(new InstallationInstructionsData(result.getCameraInstallGuide().get(i).getStepUrl(), result.getCameraInstallGuide().get(i).getStepDesc()));
                    }
                }
            }
            default: {
                break;
            }
        }
        // The view is refreshed even when the list is empty, but only while mRootView is set.
        if (mRootView!=null)
        mRootView.refreshInstallData(installationInstructionsDataList);

    }


}
