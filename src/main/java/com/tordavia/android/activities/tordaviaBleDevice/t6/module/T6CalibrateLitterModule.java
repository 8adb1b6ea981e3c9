/*
 * Aliases T6CalibrateLitterContract.Model to T6CalibrateLitterModel, whose Gson and Application
 * fields Dagger then fills when it builds the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6CalibrateLitterModule {

    @Binds
    public abstract T6CalibrateLitterContract.Model bindT6CalibrateLitterModel(T6CalibrateLitterModel model);
}
