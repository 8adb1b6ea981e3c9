/*
 * Supplies the bind-progress View and Model that fill the first two parameters of
 * CozyBindProgressPresenter's injected constructor, both once per activity component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindProgressContract;
import com.tordavia.android.activities.cozy.model.CozyBindProgressModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindProgressModule {

    public CozyBindProgressContract.View view;

    /**
     * The presenter casts this View to BaseActivity, so the instance passed here must be one, or
     * construction throws.
     */
    public CozyBindProgressModule(CozyBindProgressContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyBindProgressContract.View provideCozyBindProgressView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindProgressContract.Model provideCozyBindProgressModel(CozyBindProgressModel model) {
        return model;
    }
}
