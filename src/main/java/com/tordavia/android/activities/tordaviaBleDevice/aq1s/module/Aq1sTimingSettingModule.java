/*
 * Dagger module for the AQ1S timing-setting screen, exposing the constructor's view as the
 * contract View and Aq1sTimingSettingModel as the contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sTimingSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aq1sTimingSettingModule {

    public Aq1sTimingSettingContract.View view;

    public Aq1sTimingSettingModule(Aq1sTimingSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aq1sTimingSettingContract.View provideAq1sTimingSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aq1sTimingSettingContract.Model provideAq1sTimingSettingModel(Aq1sTimingSettingModel model) {
        return model;
    }
}
