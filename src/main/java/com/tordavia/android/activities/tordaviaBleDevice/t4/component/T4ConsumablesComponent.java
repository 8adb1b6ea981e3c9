/*
 * Dagger component that injects T4ConsumablesActivity. It draws its bindings from
 * T4ConsumablesModule and from the objects AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ConsumablesModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4ConsumablesModule.class, dependencies = AppComponent.class)
public interface T4ConsumablesComponent {
    void inject(T4ConsumablesActivity activity);
}
