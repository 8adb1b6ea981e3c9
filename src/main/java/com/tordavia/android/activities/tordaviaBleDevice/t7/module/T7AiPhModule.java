/*
 * Dagger module that binds T7AiPhModel wherever T7AiPhContract.Model is injected, so the presenter
 * depends only on the interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7AiPhModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7AiPhModule {

    @Binds
    public abstract T7AiPhContract.Model bindT7AiPhModel(T7AiPhModel model);
}
