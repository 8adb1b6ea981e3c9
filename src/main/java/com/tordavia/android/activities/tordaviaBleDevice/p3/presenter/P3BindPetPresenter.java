/*
 * Loads the locally stored record for one device, collects the pets linked to it and hands them to
 * the view. The view receives null when no record exists. The constructor only keeps the error
 * handler and application. initParams must be called afterwards to fill deviceId, deviceType and
 * deviceInfos, and onDestroy drops the two injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.model.Pet;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class P3BindPetPresenter extends BasePresenter<P3BindPetContract.Model, P3BindPetContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public DeviceInfos deviceInfos;
    public long deviceId;
    public int deviceType;


    @Inject
    public P3BindPetPresenter(P3BindPetContract.Model model, P3BindPetContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(Long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The pet list comes from this stored record; nothing is requested from the server here.
        deviceInfos = P3Utils.getP3RecordByDeviceId(deviceId);
        if (deviceInfos != null) {
            List<Pet> pets = deviceInfos.findRelatedPets();
            if (pets != null) {
                // drop missing pet entries, iterating backwards so removal keeps indices valid
                for (int i = pets.size() - 1; i >= 0; i--) {
                    if (pets.get(i) == null) {
                        pets.remove(i);
                    }
                }
            }
            // The view gets the list with null entries removed, or null when findRelatedPets
            // returned null, so it must handle both.
            mRootView.initDogs(pets);
        } else {
            mRootView.initDogs(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy so the presenter stops holding the error handler
        // and application once the screen is torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
