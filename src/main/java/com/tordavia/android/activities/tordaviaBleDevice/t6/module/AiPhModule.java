/*
 * Binds AiPhContract.Model to AiPhModel. The module only aliases the type, and Dagger constructs
 * the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiPhModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AiPhModule {

    @Binds
    public abstract AiPhContract.Model bindAiPhModel(AiPhModel model);
}
