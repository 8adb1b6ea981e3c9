/*
 * Lets Dagger answer requests for T6PackGuideContract.Model with T6PackGuideModel, using a type
 * alias only.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6PackGuideModule {

    @Binds
    public abstract T6PackGuideContract.Model bindT6PackGuideModel(T6PackGuideModel model);
}
