/*
 * Binds VirtualMediaDisplayModel as the contract's Model. The View comes from
 * VirtualMediaDisplayComponent's builder, not from this module.
 */
package com.tordavia.android.activities.virtual.d4sh.module;

import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;
import com.tordavia.android.activities.virtual.d4sh.model.VirtualMediaDisplayModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualMediaDisplayModule {

    @Binds
    public abstract VirtualMediaDisplayContract.Model bindVirtualMediaDisplayModel(VirtualMediaDisplayModel model);
}
