/*
 * Tells Dagger to satisfy requests for AiContract.Model with the injected AiModel, with no
 * provider method body.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.AiContract;
import com.tordavia.android.activities.device.model.AiModel;

import dagger.Binds;
import dagger.Module;

/**
 * AI 模块
 */

@Module
public abstract class AiModule {

    @Binds
    public abstract AiContract.Model bindAiModel(AiModel model);
}
