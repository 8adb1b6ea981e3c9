/*
 * Tells Dagger that any request for VirtualCTW3HomeContract.Model is met with a
 * VirtualCTW3HomeModel instance, so no provider method body is needed.
 */
package com.tordavia.android.activities.virtual.ctw3.module;

import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.model.VirtualCTW3HomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VirtualCTW3HomeModule {

    @Binds
    public abstract VirtualCTW3HomeContract.Model bindVirtualCTW3HomeModel(VirtualCTW3HomeModel model);
}
