/*
 * Tells Dagger to provide an OtherSettingModel wherever OtherSettingContract.Model is requested;
 * the module is abstract and holds no state.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.OtherSettingContract;
import com.tordavia.android.activities.home.model.OtherSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OtherSettingModule {

    @Binds
    public abstract OtherSettingContract.Model bindOtherSettingModel(OtherSettingModel model);
}
