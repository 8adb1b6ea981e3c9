/*
 * Binds MediaDownloadManagerContract.Model to MediaDownloadManagerModel, so Dagger supplies that
 * model wherever the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDownloadManagerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MediaDownloadManagerModule {
    @Binds
    public abstract MediaDownloadManagerContract.Model bindMediaDownloadManagerModel(MediaDownloadManagerModel model);

}
