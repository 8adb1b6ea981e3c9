/*
 * Binds T6DownLoadContract.Model to T6DownLoadModel. The module is abstract and holds no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DownLoadModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6DownLoadModule {

    @Binds
    public abstract T6DownLoadContract.Model bindT6DownLoadModel(T6DownLoadModel model);
}
