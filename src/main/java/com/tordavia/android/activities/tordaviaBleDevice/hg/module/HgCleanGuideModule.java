/*
 * Dagger module for the HG cleaning guide screen. It keeps the view given to its constructor and
 * provides it, together with the Dagger-built model, as activity-scoped contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgCleanGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgCleanGuideModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgCleanGuideModule {

    public HgCleanGuideContract.View view;

    public HgCleanGuideModule(HgCleanGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgCleanGuideContract.View provideHgCleanGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgCleanGuideContract.Model provideHgCleanGuideModel(HgCleanGuideModel model) {
        return model;
    }
}
