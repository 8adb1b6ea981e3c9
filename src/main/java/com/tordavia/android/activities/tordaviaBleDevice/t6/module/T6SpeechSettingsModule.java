/*
 * Dagger module that binds T6SpeechSettingsContract.Model to T6SpeechSettingsModel, so injecting
 * the contract's model yields a T6SpeechSettingsModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechSettingsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SpeechSettingsModule {

    @Binds
    public abstract T6SpeechSettingsContract.Model bindT6SpeechSettingsModel(T6SpeechSettingsModel model);
}
