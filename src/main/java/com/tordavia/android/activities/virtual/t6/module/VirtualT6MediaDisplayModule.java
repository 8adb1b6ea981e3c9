/*
 * Dagger module that makes VirtualT6MediaDisplayModel the implementation injected for
 * VirtualT6MediaDisplayContract.Model, which lets dependents ask only for the contract type.
 */
package com.tordavia.android.activities.virtual.t6.module;

import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;
import com.tordavia.android.activities.virtual.t6.model.VirtualT6MediaDisplayModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualT6MediaDisplayModule {

    @Binds
    public abstract VirtualT6MediaDisplayContract.Model bindVirtualT6MediaDisplayModel(VirtualT6MediaDisplayModel model);
}
