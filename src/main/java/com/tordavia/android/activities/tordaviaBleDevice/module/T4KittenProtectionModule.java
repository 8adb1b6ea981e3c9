/*
 * Dagger module for the T4 kitten protection screen. It carries the View passed to its constructor
 * and offers it as an activity-scoped binding. It also returns the injected
 * T4KittenProtectionModel as its contract Model, under the same scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T4KittenProtectionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4KittenProtectionModule {
    /**
     * Must be non-null, because the view factory's null check rejects a null value.
     */
    public T4KittenProtectionContract.View view;

    public T4KittenProtectionModule(T4KittenProtectionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4KittenProtectionContract.View provideT4KittenProtectionView() {
        return view;
    }

    @ActivityScope
    @Provides
    public T4KittenProtectionContract.Model provideT4KittenProtectionModel(T4KittenProtectionModel t4KittenProtectionModel) {
        return t4KittenProtectionModel;
    }

}
