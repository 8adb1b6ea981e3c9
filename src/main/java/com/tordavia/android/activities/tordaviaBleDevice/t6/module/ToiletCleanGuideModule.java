/*
 * Dagger module that binds ToiletCleanGuideContract.Model to ToiletCleanGuideModel, so injecting
 * the contract's model yields a ToiletCleanGuideModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.ToiletCleanGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ToiletCleanGuideModule {

    @Binds
    public abstract ToiletCleanGuideContract.Model bindToiletCleanGuideModel(ToiletCleanGuideModel model);
}
