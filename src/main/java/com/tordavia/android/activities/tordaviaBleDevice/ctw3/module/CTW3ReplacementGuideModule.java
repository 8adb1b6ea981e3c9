/*
 * Binds CTW3ReplacementGuideModel as the replacement guide contract's Model, so requests for the
 * interface are served by the concrete class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3ReplacementGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3ReplacementGuideModule {

    @Binds
    public abstract CTW3ReplacementGuideContract.Model bindCTW3ReplacementGuideModel(CTW3ReplacementGuideModel model);

}
