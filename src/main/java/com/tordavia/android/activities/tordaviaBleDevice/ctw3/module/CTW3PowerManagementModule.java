/*
 * Binds CTW3PowerManagementModel to the power management contract's Model. The method has no body
 * because the binding is only a declaration.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3PowerManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3PowerManagementModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3PowerManagementModule {

    @Binds
    public abstract CTW3PowerManagementContract.Model bindCTW3PowerManagementModel(CTW3PowerManagementModel model);

}
