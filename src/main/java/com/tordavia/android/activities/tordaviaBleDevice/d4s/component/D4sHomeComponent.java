/*
 * Activity-scoped Dagger component that builds D4sHomeActivity's dependencies from D4sHomeModule
 * plus those exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sHomeModule.class, dependencies = AppComponent.class)
public interface D4sHomeComponent {
    void inject(D4sHomeActivity activity);
}
