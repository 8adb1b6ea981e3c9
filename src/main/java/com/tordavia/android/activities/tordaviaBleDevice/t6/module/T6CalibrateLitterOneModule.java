/*
 * Tells Dagger to hand out T6CalibrateLitterOneModel for T6CalibrateLitterOneContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterOneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6CalibrateLitterOneModule {

    @Binds
    public abstract T6CalibrateLitterOneContract.Model bindT6CalibrateLitterOneModel(T6CalibrateLitterOneModel model);
}
