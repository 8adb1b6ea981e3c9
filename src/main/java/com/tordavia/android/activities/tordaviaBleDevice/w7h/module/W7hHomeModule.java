/*
 * Dagger binding that satisfies every W7hHomeContract.Model injection with a W7hHomeModel; the
 * module is abstract because @Binds needs no method body.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hHomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hHomeModule {

    @Binds
    public abstract W7hHomeContract.Model bindW7hHomeModel(W7hHomeModel model);
}
