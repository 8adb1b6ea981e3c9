/*
 * Binds KidLockContract.Model to KidLockModel, so a presenter injecting the contract receives that
 * model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.KidLockContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.KidLockModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class KidLockModule {

    @Binds
    public abstract KidLockContract.Model bindKidLockModel(KidLockModel model);
}
