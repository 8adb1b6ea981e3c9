/*
 * Binds VirtualD4shHomeModel as the contract's Model. The View is not provided here; it comes from
 * VirtualD4shHomeComponent's builder.
 */
package com.tordavia.android.activities.virtual.d4sh.module;

import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shHomeContract;
import com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shHomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualD4shHomeModule {

    @Binds
    public abstract VirtualD4shHomeContract.Model bindVirtualD4shHomeModel(VirtualD4shHomeModel model);
}
