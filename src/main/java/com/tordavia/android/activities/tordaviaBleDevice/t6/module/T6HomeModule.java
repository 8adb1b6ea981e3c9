/*
 * Supplies T6HomeModel for T6HomeContract.Model. Dagger constructs the model, and this method only
 * declares the link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6HomeModule {

    @Binds
    public abstract T6HomeContract.Model bindT6HomeModel(T6HomeModel model);
}
