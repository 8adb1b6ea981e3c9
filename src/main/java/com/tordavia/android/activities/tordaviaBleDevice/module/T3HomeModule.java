/*
 * Tells Dagger which class serves the Model contract of the litter-box home page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3HomeModule {

    @Binds
    public abstract T3HomeContract.Model bindT3HomeModel(T3HomeModel model);
}
