/*
 * Abstract Dagger module binding the AQ1S sterilize-setting contract Model to
 * Aq1sSterilizeSettingModel, with no view provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSterilizeSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class Aq1sSterilizeSettingModule {

    @Binds
    public abstract Aq1sSterilizeSettingContract.Model bindAq1sSterilizeSettingModel(Aq1sSterilizeSettingModel model);
}
