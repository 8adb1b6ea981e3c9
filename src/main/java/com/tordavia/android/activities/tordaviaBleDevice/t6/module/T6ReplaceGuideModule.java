/*
 * Aliases T6ReplaceGuideContract.Model to T6ReplaceGuideModel, so code that injects the contract
 * gets that implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ReplaceGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6ReplaceGuideModule {

    @Binds
    public abstract T6ReplaceGuideContract.Model bindT6ReplaceGuideModel(T6ReplaceGuideModel model);
}
