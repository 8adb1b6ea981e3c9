/*
 * Dagger module for the P3 set-sound screen: it keeps the view given to its constructor and binds
 * that view and a Dagger-built P3SetSoundModel to the contract's View and Model types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetSoundContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3SetSoundModel;

import dagger.Module;
import dagger.Provides;

@Module
public class P3SetSoundModule {

    /**
     * Set once by the constructor; the View binding returns it.
     */
    public P3SetSoundContract.View view;

    /**
     * The activity passes itself here when building its component.
     */
    public P3SetSoundModule(P3SetSoundContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so each request within the component yields this same view.
     */
    @ActivityScope
    @Provides
    public P3SetSoundContract.View provideP3SetSoundView() {
        return this.view;
    }

    /**
     * Dagger supplies P3SetSoundModel and this exposes it as the contract's Model, one instance
     * per component.
     */
    @ActivityScope
    @Provides
    public P3SetSoundContract.Model provideP3SetSoundModel(P3SetSoundModel model) {
        return model;
    }
}
