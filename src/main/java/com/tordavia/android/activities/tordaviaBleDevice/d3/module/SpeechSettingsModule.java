/*
 * Binds SpeechSettingsContract.Model to SpeechSettingsModel, whose fields are filled by
 * SpeechSettingsModel_MembersInjector after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.SpeechSettingsModel;

import dagger.Binds;

@dagger.Module
public abstract class SpeechSettingsModule {
    @Binds
    public abstract SpeechSettingsContract.Model bindSpeechSettingsModel(SpeechSettingsModel model);
}
