/*
 * Links CTW3HomeContract.Model to CTW3HomeModel, so whatever asks for the home contract's Model
 * receives this implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3HomeModule {

    @Binds
    public abstract CTW3HomeContract.Model bindCtw3HomeModel(CTW3HomeModel model);

}
