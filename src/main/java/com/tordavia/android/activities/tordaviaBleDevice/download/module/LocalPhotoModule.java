/*
 * Binds LocalPhotoContract.Model to LocalPhotoModel, so Dagger supplies a LocalPhotoModel wherever
 * the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalPhotoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LocalPhotoModule {
    @Binds
    public abstract LocalPhotoContract.Model bindLocalPhotoModel(LocalPhotoModel model);

}
