/*
 * Binds D4shIntelligentDetectionModel to the intelligent-detection contract's Model, so Dagger
 * injects that class wherever the interface is requested; the module keeps no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shIntelligentDetectionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shIntelligentDetectionModule {

    @Binds
    public abstract D4shIntelligentDetectionContract.Model bindD4shIntelligentDetectionModel(D4shIntelligentDetectionModel model);
}
