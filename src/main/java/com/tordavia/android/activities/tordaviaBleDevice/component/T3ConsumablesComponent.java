/*
 * Dagger component that assigns T3ConsumablesActivity's @Inject fields from T3ConsumablesModule
 * and AppComponent, using Dagger's generated builder because no custom one is declared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ConsumablesModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3ConsumablesModule.class, dependencies = AppComponent.class)
public interface T3ConsumablesComponent {
    void inject(T3ConsumablesActivity activity);
}
