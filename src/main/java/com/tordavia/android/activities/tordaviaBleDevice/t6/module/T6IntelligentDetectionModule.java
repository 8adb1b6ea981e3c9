/*
 * Makes Dagger resolve T6IntelligentDetectionContract.Model to T6IntelligentDetectionModel, which
 * it builds itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6IntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6IntelligentDetectionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6IntelligentDetectionModule {

    @Binds
    public abstract T6IntelligentDetectionContract.Model bindT6IntelligentDetectionModel(T6IntelligentDetectionModel model);
}
