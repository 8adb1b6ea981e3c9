/*
 * Supplies CleanEventTimePointModel wherever CleanEventTimePointContract.Model is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CleanEventTimePointContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.CleanEventTimePointModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CleanEventTimePointModule {

    /**
     * Dagger uses this declaration only to alias the type, and the method body is never generated
     * or run.
     */
    @Binds
    public abstract CleanEventTimePointContract.Model bindCleanEventTimePointModel(CleanEventTimePointModel model);
}
