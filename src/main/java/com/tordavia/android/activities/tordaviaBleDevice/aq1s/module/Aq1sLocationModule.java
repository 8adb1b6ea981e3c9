/*
 * Dagger module for the AQ1S location screen, pairing the view given at construction with
 * Aq1sLocationModel as the screen's contract View and Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sLocationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aq1sLocationModule {

    public Aq1sLocationContract.View view;

    public Aq1sLocationModule(Aq1sLocationContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aq1sLocationContract.View provideAq1sLocationView() {
        return this.view;
    }

    /**
     * Dagger must be able to build Aq1sLocationModel itself; the scope then keeps one model per
     * component instance.
     */
    @ActivityScope
    @Provides
    public Aq1sLocationContract.Model provideAq1sLocationModel(Aq1sLocationModel model) {
        return model;
    }
}
