/*
 * Binds T6HomeModeEditContract.Model to T6HomeModeEditModel, so presenters asking for the contract
 * get that model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeEditModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6HomeModeEditModule {

    @Binds
    public abstract T6HomeModeEditContract.Model bindT6HomeModeEditModel(T6HomeModeEditModel model);
}
