/*
 * Activity-scoped Dagger component that injects D4sNotificationActivity, drawing bindings from
 * D4sNotificationModule and the app-level AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sNotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sNotificationModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sNotificationModule.class, dependencies = AppComponent.class)
public interface D4sNotificationComponent {
    void inject(D4sNotificationActivity activity);
}
