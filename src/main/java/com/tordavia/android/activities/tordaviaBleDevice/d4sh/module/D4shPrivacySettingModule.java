/*
 * Binds D4shPrivacySettingModel as the privacy-setting contract's Model, letting Dagger inject
 * that class wherever the interface is requested; no state is kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPrivacySettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shPrivacySettingModule {

    @Binds
    public abstract D4shPrivacySettingContract.Model bindD4shPrivacySettingModel(D4shPrivacySettingModel model);
}
