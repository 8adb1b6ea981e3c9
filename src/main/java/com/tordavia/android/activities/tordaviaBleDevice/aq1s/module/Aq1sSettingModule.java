/*
 * Dagger module for the AQ1S settings screen; it returns the view passed in at construction as the
 * contract View and Aq1sSettingModel as the contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aq1sSettingModule {

    /**
     * Public and mutable; a reassignment before the first injection changes which view the scoped
     * provider caches.
     */
    public Aq1sSettingContract.View view;

    public Aq1sSettingModule(Aq1sSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aq1sSettingContract.View provideAq1sSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aq1sSettingContract.Model provideAq1sSettingModel(Aq1sSettingModel model) {
        return model;
    }
}
