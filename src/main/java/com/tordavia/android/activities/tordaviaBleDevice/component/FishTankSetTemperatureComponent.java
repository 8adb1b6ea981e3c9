/*
 * Dagger component that fills FishTankSetTemperatureFragment's @Inject members from
 * FishTankSetTemperatureModule and AppComponent under @ActivityScope; Dagger's generated builder
 * is used, as none is declared and no View is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetTemperatureFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.FishTankSetTemperatureModule;

import dagger.Component;

@ActivityScope
@Component(modules = FishTankSetTemperatureModule.class, dependencies = AppComponent.class)
public interface FishTankSetTemperatureComponent {
    void inject(FishTankSetTemperatureFragment fragment);
}
