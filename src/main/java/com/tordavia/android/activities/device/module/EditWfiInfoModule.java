/*
 * Binds EditWfiInfoModel to the EditWfiInfoContract.Model that Dagger injects; no scope is set
 * here, so reuse follows the model's own binding.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditWfiInfoContract;
import com.tordavia.android.activities.device.model.EditWfiInfoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditWfiInfoModule {

    @Binds
    public abstract EditWfiInfoContract.Model bindEditWfiInfoModel(EditWfiInfoModel model);
}
