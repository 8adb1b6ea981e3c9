/*
 * Binds CTW3GuideModel to CTW3GuideContract.Model, so a request for the interface gets the
 * concrete model that Dagger builds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3GuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3GuideModule {

    @Binds
    public abstract CTW3GuideContract.Model bindCTW3GuideModel(CTW3GuideModel model);

}
