/*
 * Lets Dagger resolve T6DailyHighLightSettingContract.Model to T6DailyHighLightSettingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DailyHighLightSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6DailyHighLightSettingModule {

    /**
     * The abstract method is never invoked, and Dagger constructs the model and returns it as the
     * contract type.
     */
    @Binds
    public abstract T6DailyHighLightSettingContract.Model bindT6DailyHighLightSettingModel(T6DailyHighLightSettingModel model);
}
