/*
 * Dagger module that binds the skin-select contract's Model interface to its W5SkinSelectModel
 * implementation without creating any instance itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SkinSelectModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W5SkinSelectModule {

    @Binds
    public abstract W5SkinSelectContract.Model bindW5SkinSelectModel(W5SkinSelectModel model);
}
