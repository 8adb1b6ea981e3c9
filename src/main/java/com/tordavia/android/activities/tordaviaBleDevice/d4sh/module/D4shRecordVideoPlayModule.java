/*
 * Binds D4shRecordVideoPlayModel as the record-video-play contract's Model, so Dagger supplies
 * that class for the interface; the abstract module holds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shRecordVideoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shRecordVideoPlayModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shRecordVideoPlayModule {

    @Binds
    public abstract D4shRecordVideoPlayContract.Model bindD4shRecordVideoPlayModel(D4shRecordVideoPlayModel model);
}
