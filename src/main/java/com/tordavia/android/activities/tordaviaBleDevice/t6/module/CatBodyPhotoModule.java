/*
 * Tells Dagger that CatBodyPhotoContract.Model is provided by CatBodyPhotoModel. This module holds
 * no state and builds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.CatBodyPhotoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CatBodyPhotoModule {

    @Binds
    public abstract CatBodyPhotoContract.Model bindCatBodyPhotoModel(CatBodyPhotoModel model);
}
