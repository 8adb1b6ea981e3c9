/*
 * Dagger module that binds VirtualT6EventPlayerModel as the implementation supplied wherever
 * VirtualT6EventPlayerContract.Model is requested, such as the event player presenter's
 * constructor.
 */
package com.tordavia.android.activities.virtual.t6.module;

import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;
import com.tordavia.android.activities.virtual.t6.model.VirtualT6EventPlayerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualT6EventPlayerModule {

    @Binds
    public abstract VirtualT6EventPlayerContract.Model bindVirtualT6EventPlayerModel(VirtualT6EventPlayerModel model);
}
