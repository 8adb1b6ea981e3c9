/*
 * Abstract Dagger module that binds the AQ1S pump-setting contract Model to Aq1sPumpSettingModel;
 * it supplies no view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sPumpSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class Aq1sPumpSettingModule {

    /**
     * No scope annotation here, so any sharing of the model follows Aq1sPumpSettingModel's own
     * scope.
     */
    @Binds
    public abstract Aq1sPumpSettingContract.Model bindAq1sPumpSettingModel(Aq1sPumpSettingModel model);
}
