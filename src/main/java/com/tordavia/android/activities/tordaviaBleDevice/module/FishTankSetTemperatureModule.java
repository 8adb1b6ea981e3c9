package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.FishTankSetTemperatureModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FishTankSetTemperatureModule {
    public FishTankSetTemperatureContract.View view;


    /**
     * The view is fixed when the module is built. Passing null makes the view provider throw when
     * it is injected.
     */
    public FishTankSetTemperatureModule(FishTankSetTemperatureContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FishTankSetTemperatureContract.View provideFishTankSetTemperatureView() {
        return this.view;
    }

    /**
     * This only narrows the injected concrete model to the contract type.
     */
    @ActivityScope
    @Provides
    public FishTankSetTemperatureContract.Model provideFishTankSetTemperatureModel(FishTankSetTemperatureModel model) {
        return model;
    }
}
