/*
 * Dagger module binding VirtualT6ShitModel to VirtualT6ShitContract.Model, so requests for the
 * contract's Model type receive that class.
 */
package com.tordavia.android.activities.virtual.t6.module;

import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;
import com.tordavia.android.activities.virtual.t6.model.VirtualT6ShitModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualT6ShitModule {

    @Binds
    public abstract VirtualT6ShitContract.Model bindVirtualT6ShitModel(VirtualT6ShitModel model);
}
