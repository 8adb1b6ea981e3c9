/*
 * Maps T6FullScreenListContract.Model onto T6FullScreenListModel, so code injecting the contract
 * receives that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6FullScreenListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6FullScreenListModule {

    @Binds
    public abstract T6FullScreenListContract.Model bindT6FullScreenListModel(T6FullScreenListModel model);
}
