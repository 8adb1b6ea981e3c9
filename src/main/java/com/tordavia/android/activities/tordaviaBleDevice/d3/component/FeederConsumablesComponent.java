/*
 * Dagger component that injects FeederConsumablesActivity from FeederConsumablesModule and
 * AppComponent; it declares no builder and binds no view instance, so every binding must come from
 * the module or from AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.FeederConsumablesModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeederConsumablesModule.class, dependencies = AppComponent.class)
public interface FeederConsumablesComponent {
    void inject(FeederConsumablesActivity activity);
}
