/*
 * Binds AiUploadContract.Model to AiUploadModel, so any injection point that asks for the contract
 * receives the AiUploadModel instance.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.AiUploadContract;
import com.tordavia.android.activities.device.model.AiUploadModel;

import dagger.Binds;
import dagger.Module;

/**
 * Ai上传模块
 */

@Module
public abstract class AiUploadModule {

    @Binds
    public abstract AiUploadContract.Model bindAiUploadModel(AiUploadModel model);
}
