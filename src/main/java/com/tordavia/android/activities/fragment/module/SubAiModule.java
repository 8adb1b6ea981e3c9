/*
 * Dagger module that binds SubAiModel as the SubAiContract.Model implementation, so the presenter
 * receives the model through the interface.
 */
package com.tordavia.android.activities.fragment.module;

import com.tordavia.android.activities.fragment.contract.SubAiContract;
import com.tordavia.android.activities.fragment.model.SubAiModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SubAiModule {

    //构建SubAiModel,返回给 SubAiContract.Model
    @Binds
    public abstract SubAiContract.Model bindSubAiModel(SubAiModel SubAiModel);

}
