/*
 * Dagger component that fills K2ConsumablesActivity's @Inject members from K2ConsumablesModule and
 * AppComponent, through Dagger's generated builder since none is declared and no View is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2ConsumablesModule;

import dagger.Component;

@ActivityScope
@Component(modules = K2ConsumablesModule.class, dependencies = AppComponent.class)
public interface K2ConsumablesComponent {
    void inject(K2ConsumablesActivity activity);
}
