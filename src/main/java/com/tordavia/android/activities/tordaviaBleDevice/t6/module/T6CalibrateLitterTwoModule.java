/*
 * Tells Dagger to hand out T6CalibrateLitterTwoModel for T6CalibrateLitterTwoContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterTwoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6CalibrateLitterTwoModule {

    /**
     * Like the other modules here, this is a type alias only, and Dagger builds the parameter
     * itself.
     */
    @Binds
    public abstract T6CalibrateLitterTwoContract.Model bindT6CalibrateLitterTwoModel(T6CalibrateLitterTwoModel model);
}
