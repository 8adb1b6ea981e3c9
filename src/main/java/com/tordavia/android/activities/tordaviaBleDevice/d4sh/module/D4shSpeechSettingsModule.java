/*
 * Binds D4shSpeechSettingsModel as the speech-settings contract's Model, so Dagger injects that
 * class wherever the interface is requested; no state is held.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSpeechSettingsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shSpeechSettingsModule {

    @Binds
    public abstract D4shSpeechSettingsContract.Model bindD4shSpeechSettingsModel(D4shSpeechSettingsModel model);
}
