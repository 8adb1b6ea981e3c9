/*
 * Dagger module for the smart-mode screen: it keeps the view given to its constructor and provides
 * it, and passes the injected W5SmartModeModel through as the contract Model, both under activity
 * scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SmartModeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5SmartModeModule {
    public W5SmartModeContract.View view;

    public W5SmartModeModule(W5SmartModeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5SmartModeContract.View provideW5SmartModeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5SmartModeContract.Model provideW5SmartModeModel(W5SmartModeModel model) {
        return model;
    }
}
