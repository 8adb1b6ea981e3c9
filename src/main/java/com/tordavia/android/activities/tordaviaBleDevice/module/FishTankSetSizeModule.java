/*
 * Gives Dagger the fish-tank size screen's View, passed in when the module is made, and its Model,
 * each held once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.FishTankSetSizeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FishTankSetSizeModule {

    /**
     * Stored by the constructor and handed out as is by the provider below.
     */
    public FishTankSetSizeContract.View view;

    public FishTankSetSizeModule(FishTankSetSizeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FishTankSetSizeContract.View provideFishTankSetSizeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FishTankSetSizeContract.Model provideFishTankSetSizeModel(FishTankSetSizeModel model) {
        return model;
    }
}
