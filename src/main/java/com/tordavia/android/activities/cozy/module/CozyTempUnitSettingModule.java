/*
 * Provides the temperature-unit setting contract's View, which is the constructor argument, and
 * its Model, which is the injected CozyTempUnitSettingModel, both cached once per activity-scoped
 * component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyTempUnitSettingContract;
import com.tordavia.android.activities.cozy.model.CozyTempUnitSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyTempUnitSettingModule {

    public CozyTempUnitSettingContract.View view;

    public CozyTempUnitSettingModule(CozyTempUnitSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyTempUnitSettingContract.View provideCozyTempUnitSettingView() {
        return this.view;
    }

    /**
     * Dagger obtains CozyTempUnitSettingModel from the graph; this method only narrows it to the
     * contract's Model type.
     */
    @ActivityScope
    @Provides
    public CozyTempUnitSettingContract.Model provideCozyTempUnitSettingModel(CozyTempUnitSettingModel model) {
        return model;
    }
}
