package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.HorizontalVideoModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HorizontalVideoModule {
    public HorizontalVideoContract.View view;



    /**
     * Holds the view for the module's lifetime. A null view throws once the view provider runs.
     */
    public HorizontalVideoModule(HorizontalVideoContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HorizontalVideoContract.View provideHorizontalVideoView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HorizontalVideoContract.Model provideHorizontalVideoModel(HorizontalVideoModel model) {
        return model;
    }
}
