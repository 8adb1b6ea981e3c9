/*
 * Dagger module binding VirtualT6HomeModel to VirtualT6HomeContract.Model, so any request for the
 * home contract's Model type receives that class.
 */
package com.tordavia.android.activities.virtual.t6.module;

import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;
import com.tordavia.android.activities.virtual.t6.model.VirtualT6HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualT6HomeModule {

    @Binds
    public abstract VirtualT6HomeContract.Model bindVirtualT6HomeModel(VirtualT6HomeModel model);
}
