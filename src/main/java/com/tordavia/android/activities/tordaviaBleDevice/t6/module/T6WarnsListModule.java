/*
 * Dagger module that binds T6WarnsListContract.Model to T6WarnsListModel, so injecting the
 * contract's model yields a T6WarnsListModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WarnsListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6WarnsListModule {

    @Binds
    public abstract T6WarnsListContract.Model bindT6WarnsListModel(T6WarnsListModel model);
}
