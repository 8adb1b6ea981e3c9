/*
 * Maps T6PackContract.Model to T6PackModel for Dagger, so injection of the contract receives that
 * class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6PackModule {

    @Binds
    public abstract T6PackContract.Model bindT6PackModel(T6PackModel model);
}
