/*
 * Dagger module that binds T7HomeModel wherever T7HomeContract.Model is injected, so the presenter
 * depends only on the interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7HomeModule {

    @Binds
    public abstract T7HomeContract.Model bindT7HomeModel(T7HomeModel model);
}
