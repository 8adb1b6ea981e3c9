/*
 * Dagger module that binds T6VlogContract.Model to T6VlogModel, so injecting the contract's model
 * yields a T6VlogModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VlogModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6VlogModule {

    @Binds
    public abstract T6VlogContract.Model bindT6VlogModel(T6VlogModel model);
}
