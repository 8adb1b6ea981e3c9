/*
 * Maps T5HomeContract.Model onto T5HomeModel for Dagger. The abstract method only declares the
 * alias.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T5HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T5HomeModule {

    @Binds
    public abstract T5HomeContract.Model bindT5HomeModel(T5HomeModel model);
}
