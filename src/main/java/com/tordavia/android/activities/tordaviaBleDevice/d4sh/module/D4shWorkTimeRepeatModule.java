/*
 * Binds D4shWorkTimeRepeatModel as the work-time-repeat contract's Model, letting Dagger inject
 * that class wherever the interface is requested; the module holds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkTimeRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shWorkTimeRepeatModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shWorkTimeRepeatModule {

    @Binds
    public abstract D4shWorkTimeRepeatContract.Model bindD4shWorkTimeRepeatModel(D4shWorkTimeRepeatModel model);
}
