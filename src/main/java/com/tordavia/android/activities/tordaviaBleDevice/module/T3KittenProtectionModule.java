/*
 * Gives Dagger the kitten-protection screen's View, passed in when the module is created, and its
 * Model, each kept as one instance per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3KittenProtectionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3KittenProtectionModule {

    /**
     * Held from construction and returned unchanged by the View provider.
     */
    public T3KittenProtectionContract.View view;

    public T3KittenProtectionModule(T3KittenProtectionContract.View view) {
        this.view = view;
    }

    /**
     * A null View makes injection fail, since Dagger rejects nulls from such methods.
     */
    @ActivityScope
    @Provides
    public T3KittenProtectionContract.View provideT3KittenProtectionView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3KittenProtectionContract.Model provideT3KittenProtectionModel(T3KittenProtectionModel model) {
        return model;
    }
}
