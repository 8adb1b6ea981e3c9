/*
 * Binds D4shPersonalizedDressingModel to the personalized-dressing contract's Model, so Dagger
 * supplies that class wherever the interface is injected; the module is never instantiated.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPersonalizedDressingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shPersonalizedDressingModule {

    @Binds
    public abstract D4shPersonalizedDressingContract.Model bindD4shPersonalizedDressingModel(D4shPersonalizedDressingModel model);
}
