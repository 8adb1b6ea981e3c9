/*
 * Binds AddD3VoiceContract.Model to AddD3VoiceModel, so a request for the contract's Model is met
 * by that class without a provider body.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.AddD3VoiceModel;

import dagger.Binds;

@dagger.Module
public abstract class AddD3VoiceModule {

    @Binds
    public abstract AddD3VoiceContract.Model bindAddD3VoiceModel(AddD3VoiceModel model);

}
