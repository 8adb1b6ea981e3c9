/*
 * Binds LocalAlbumContract.Model to LocalAlbumModel, so Dagger supplies a LocalAlbumModel wherever
 * the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalAlbumContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalAlbumModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LocalAlbumModule {
    @Binds
    public abstract LocalAlbumContract.Model bindLocalAlbumModel(LocalAlbumModel model);

}
