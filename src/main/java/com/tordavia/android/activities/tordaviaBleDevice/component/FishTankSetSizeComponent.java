/*
 * Dagger component that injects FishTankSetSizeFragment from FishTankSetSizeModule and
 * AppComponent under @ActivityScope, with no declared builder and no bound View, so Dagger's
 * generated builder is used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetSizeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.FishTankSetSizeModule;

import dagger.Component;

@ActivityScope
@Component(modules = FishTankSetSizeModule.class, dependencies = AppComponent.class)
public interface FishTankSetSizeComponent {
    void inject(FishTankSetSizeFragment fragment);
}
