/*
 * Dagger module for the R2 OTA screen. It holds the view handed to its constructor and provides
 * R2OtaModel as R2OtaContract.Model, so injected code sees only the contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.model.R2OtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class R2OtaModule {

    public R2OtaContract.View view;

    public R2OtaModule(R2OtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public R2OtaContract.View provideR2OtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public R2OtaContract.Model provideR2OtaModel(R2OtaModel model) {
        return model;
    }
}
