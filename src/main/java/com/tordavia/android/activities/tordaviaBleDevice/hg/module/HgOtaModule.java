/*
 * Dagger module for the HG firmware update screen. It provides the view handed to its constructor
 * and the injected HgOtaModel under their contract types, each scoped to the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgOtaModule {

    public HgOtaContract.View view;

    public HgOtaModule(HgOtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgOtaContract.View provideHgOtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgOtaContract.Model provideHgOtaModel(HgOtaModel model) {
        return model;
    }
}
