/*
 * Binds DeviceAcceptInviteModel as the implementation of DeviceAcceptInviteContract.Model, so
 * Dagger injects it wherever that interface is needed, without a method body.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;
import com.tordavia.android.activities.home.model.DeviceAcceptInviteModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceAcceptInviteModule {

    @Binds
    public abstract DeviceAcceptInviteContract.Model bindDeviceAcceptInventModel(DeviceAcceptInviteModel model);
}
