/*
 * Dagger module binding the share screen's contract types: the view is the object the screen hands
 * to the constructor, and the model is the injectable FeederNewSettingShareModel.
 */
package com.tordavia.android.activities.feeder.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feeder.contract.FeederNewSettingShareContract;
import com.tordavia.android.activities.feeder.model.FeederNewSettingShareModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeederNewSettingShareModule {

    public FeederNewSettingShareContract.View view;

    public FeederNewSettingShareModule(FeederNewSettingShareContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeederNewSettingShareContract.View provideFeederNewSettingShareView() {
        return this.view;
    }

    /**
     * Activity scope gives one model instance per component, shared by everything it injects.
     */
    @ActivityScope
    @Provides
    public FeederNewSettingShareContract.Model provideFeederNewSettingShareModel(FeederNewSettingShareModel model) {
        return model;
    }
}
