/*
 * Dagger module for the AQ1S home screen: it hands back the view passed to its constructor as the
 * contract View and exposes Aq1sHomeModel as the contract Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aq1sHomeModule {

    public Aq1sHomeContract.View view;

    public Aq1sHomeModule(Aq1sHomeContract.View view) {
        this.view = view;
    }

    /**
     * Activity-scoped, so one component instance keeps returning the first view it got, even if
     * the public field is later reassigned.
     */
    @ActivityScope
    @Provides
    public Aq1sHomeContract.View provideAq1sHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aq1sHomeContract.Model provideAq1sHomeModel(Aq1sHomeModel model) {
        return model;
    }
}
