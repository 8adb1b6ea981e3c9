/*
 * Maps AddCatPhotoContract.Model to AddCatPhotoModel for Dagger, so anything injecting the
 * contract's Model gets this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCatPhotoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddCatPhotoModule {

    @Binds
    public abstract AddCatPhotoContract.Model bindAddCatPhotoModel(AddCatPhotoModel model);
}
