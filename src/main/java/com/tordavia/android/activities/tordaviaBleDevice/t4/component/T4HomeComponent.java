/*
 * Dagger component for T4HomeActivity at activity scope. It is built on T4HomeModule and
 * AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4HomeModule.class, dependencies = AppComponent.class)
public interface T4HomeComponent {
    void inject(T4HomeActivity activity);
}
