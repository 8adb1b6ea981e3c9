/*
 * Holds the View passed into its constructor and hands it out as MediaDisplayContract.View. It
 * also exposes a Dagger-built MediaDisplayModel as the contract's Model. Both provider methods are
 * activity scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDisplayModel;

import dagger.Module;
import dagger.Provides;

@Module
//构建MediaDisplayActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
public class MediaDisplayModule {
    public MediaDisplayContract.View view;

    /**
     * 构建MediaDisplayActivityModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public MediaDisplayModule(MediaDisplayContract.View view) {
        // Kept as given; if this is null, the view factory's not-null check throws when the View
        // is requested.
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MediaDisplayContract.View provideMediaDisplayActivityView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MediaDisplayContract.Model provideMediaDisplayActivityModel(MediaDisplayModel model) {
        // Returns the injected model unchanged; only its type is widened to the contract
        // interface.
        return model;
    }
}
