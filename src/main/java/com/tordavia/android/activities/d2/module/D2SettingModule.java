/*
 * Serves the D2 settings screen's view, kept from construction, and D2SettingModel as
 * D2SettingContract.Model to Dagger at activity scope.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2SettingContract;
import com.tordavia.android.activities.d2.model.D2SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2SettingModule {

    public D2SettingContract.View view;

    public D2SettingModule(D2SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2SettingContract.View provideD2SettingView() {
        return this.view;
    }

    /**
     * The concrete model arrives through Dagger, so its construction is set up elsewhere in the
     * graph.
     */
    @ActivityScope
    @Provides
    public D2SettingContract.Model provideD2SettingModel(D2SettingModel model) {
        return model;
    }
}
