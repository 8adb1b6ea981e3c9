/*
 * Dagger module that binds T6VideoPlayerContract.Model to T6VideoPlayerModel, so injecting the
 * contract's model yields a T6VideoPlayerModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VideoPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VideoPlayerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6VideoPlayerModule {

    @Binds
    public abstract T6VideoPlayerContract.Model bindT6VideoPlayerModel(T6VideoPlayerModel model);
}
