/*
 * Tells Dagger which class stands behind the Model interface of the regular-clean repeat screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3RegularCleanRepeatModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3RegularCleanRepeatModule {

    /**
     * Dagger creates that model on its own, so the class needs a constructor it can inject.
     */
    @Binds
    public abstract T3RegularCleanRepeatContract.Model bindT3RegularCleanRepeatModel(T3RegularCleanRepeatModel model);
}
