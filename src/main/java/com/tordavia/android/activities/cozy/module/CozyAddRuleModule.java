/*
 * Supplies an activity-scoped Dagger component with the add-rule contract's View, which is the
 * instance given to the constructor, and its Model, which is the injected CozyAddRuleModel.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyAddRuleContract;
import com.tordavia.android.activities.cozy.model.CozyAddRuleModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyAddRuleModule {

    public CozyAddRuleContract.View view;

    public CozyAddRuleModule(CozyAddRuleContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyAddRuleContract.View provideCozyAddRuleView() {
        return this.view;
    }

    /**
     * Scoped, so the component creates one model and reuses it for its whole life.
     */
    @ActivityScope
    @Provides
    public CozyAddRuleContract.Model provideCozyAddRuleModel(CozyAddRuleModel model) {
        return model;
    }
}
