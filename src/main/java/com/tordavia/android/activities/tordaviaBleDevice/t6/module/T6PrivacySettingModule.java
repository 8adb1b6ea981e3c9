/*
 * Binds T6PrivacySettingContract.Model to T6PrivacySettingModel, and Dagger builds the instance
 * itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PrivacySettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6PrivacySettingModule {

    @Binds
    public abstract T6PrivacySettingContract.Model bindT6PrivacySettingModel(T6PrivacySettingModel model);
}
