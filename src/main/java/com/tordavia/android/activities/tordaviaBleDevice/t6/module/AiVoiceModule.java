/*
 * Lets Dagger satisfy any request for AiVoiceContract.Model with AiVoiceModel, without creating
 * instances in the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.AiVoiceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AiVoiceModule {

    @Binds
    public abstract AiVoiceContract.Model bindAiVoiceModel(AiVoiceModel model);
}
