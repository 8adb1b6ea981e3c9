/*
 * Maps DeviceBindPetContract.Model onto DeviceBindPetModel for Dagger. The method name plays no
 * part in the binding; only its parameter and return types do.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceBindPetContract;
import com.tordavia.android.activities.device.model.DeviceBindPetModel;

import dagger.Binds;
import dagger.Module;

/**
 * 设备绑定宠物的Module
 */

@Module
public abstract class DeviceBindPetModule {
    @Binds
    public abstract DeviceBindPetContract.Model bindD2BindPetModel(DeviceBindPetModel model);
}
