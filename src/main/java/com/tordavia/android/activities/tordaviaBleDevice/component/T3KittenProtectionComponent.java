/*
 * Dagger component that injects T3KittenProtectionFragment under @ActivityScope, so
 * T3KittenProtectionModule's scoped bindings must use that scope; the generated builder takes
 * AppComponent and the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3KittenProtectionModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3KittenProtectionModule.class, dependencies = AppComponent.class)
public interface T3KittenProtectionComponent {
    void inject(T3KittenProtectionFragment fragment);
}
