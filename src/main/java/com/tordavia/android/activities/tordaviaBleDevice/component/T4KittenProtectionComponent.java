/*
 * Dagger component that injects T4KittenProtectionFragment from T4KittenProtectionModule and
 * AppComponent; it declares no builder, so Dagger's generated one takes the module and the
 * AppComponent dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T4KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.T4KittenProtectionModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4KittenProtectionModule.class, dependencies = AppComponent.class)
public interface T4KittenProtectionComponent {
    void inject(T4KittenProtectionFragment fragment);
}
