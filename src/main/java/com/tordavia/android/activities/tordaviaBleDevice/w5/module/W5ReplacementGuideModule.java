/*
 * Dagger module that wires the W5 replacement-guide contract. Its View comes from the constructor
 * argument, and its Model is the injectable W5ReplacementGuideModel; both are scoped to the
 * activity component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5ReplacementGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5ReplacementGuideModule {

    public W5ReplacementGuideContract.View view;

    /**
     * Whatever is passed here becomes the View that the component later injects wherever one is
     * asked for.
     */
    public W5ReplacementGuideModule(W5ReplacementGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5ReplacementGuideContract.View provideW5ReplacementGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5ReplacementGuideContract.Model provideW5ReplacementGuideModel(W5ReplacementGuideModel model) {
        return model;
    }
}
