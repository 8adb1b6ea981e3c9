/*
 * Dagger module binding D4SkinSelectModel as the skin select contract's Model, so requests for the
 * interface receive that class from Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SkinSelectModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4SkinSelectModule {

    @Binds
    public abstract D4SkinSelectContract.Model bindD4SkinSelectModel(D4SkinSelectModel model);
}
