/*
 * Binds D4shSurplusGrainControlModel to the surplus-grain-control contract's Model, so Dagger
 * supplies that class wherever the interface is injected; being abstract, the module keeps no
 * state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusGrainControlModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shSurplusGrainControlModule {

    @Binds
    public abstract D4shSurplusGrainControlContract.Model bindD4shSurplusGrainControlModel(D4shSurplusGrainControlModel model);
}
