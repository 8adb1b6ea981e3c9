/*
 * Dagger module for the P3 upgrade screen: it holds the view passed in by the caller and binds the
 * view and the concrete P3OtaModel to the contract's View and Model types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3OtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class P3OtaModule {

    /**
     * Set once by the constructor and handed out by provideP3OtaView.
     */
    public P3OtaContract.View view;

    /**
     * The screen passes itself here when it builds its component, since Dagger cannot create the
     * view.
     */
    public P3OtaModule(P3OtaContract.View view) {
        this.view = view;
    }

    /**
     * ActivityScope makes the component hand out this one view each time it is asked.
     */
    @ActivityScope
    @Provides
    public P3OtaContract.View provideP3OtaView() {
        return this.view;
    }

    /**
     * Dagger builds P3OtaModel itself and this method exposes it as the contract's Model, one per
     * component.
     */
    @ActivityScope
    @Provides
    public P3OtaContract.Model provideP3OtaModel(P3OtaModel model) {
        return model;
    }
}
