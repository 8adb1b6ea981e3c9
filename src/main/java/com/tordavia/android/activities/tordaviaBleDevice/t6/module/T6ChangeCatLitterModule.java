/*
 * Binds T6ChangeCatLitterContract.Model to T6ChangeCatLitterModel for Dagger, so the contract's
 * consumers receive that implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ChangeCatLitterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6ChangeCatLitterModule {

    @Binds
    public abstract T6ChangeCatLitterContract.Model bindT6ChangeCatLitterModel(T6ChangeCatLitterModel model);
}
