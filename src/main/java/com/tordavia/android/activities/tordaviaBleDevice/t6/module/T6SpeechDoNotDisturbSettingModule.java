/*
 * Dagger module that binds T6SpeechDoNotDisturbSettingContract.Model to
 * T6SpeechDoNotDisturbSettingModel, so any injection point asking for that contract's model
 * receives a T6SpeechDoNotDisturbSettingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechDoNotDisturbSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SpeechDoNotDisturbSettingModule {

    @Binds
    public abstract T6SpeechDoNotDisturbSettingContract.Model bindT6SpeechDoNotDisturbSettingModel(T6SpeechDoNotDisturbSettingModel model);
}
