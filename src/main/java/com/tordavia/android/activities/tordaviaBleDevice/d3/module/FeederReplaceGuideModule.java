/*
 * Holds the FeederReplaceGuideContract view passed in at construction and offers it, together with
 * FeederReplaceGuideModel as the Model, in activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.FeederReplaceGuideModel;

import dagger.Provides;

@dagger.Module
public class FeederReplaceGuideModule {
    public FeederReplaceGuideContract.View view;

    /**
     * Within this class, the constructor is the only place the view is set, so each screen needs
     * its own module.
     */
    public FeederReplaceGuideModule(FeederReplaceGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeederReplaceGuideContract.View provideFeederReplaceGuideView() {
        return this.view;
    }


    /**
     * Returns the injected model as is, so consumers only ever see the contract's Model type.
     */
    @ActivityScope
    @Provides
    public FeederReplaceGuideContract.Model provideFeederReplaceGuideModel(FeederReplaceGuideModel model) {
        return model;
    }
}
