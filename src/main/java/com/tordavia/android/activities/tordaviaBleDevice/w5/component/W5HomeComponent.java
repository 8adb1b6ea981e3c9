/*
 * Dagger component injecting a W5HomeActivity from W5HomeModule and AppComponent's exposed
 * bindings, keeping one instance per ActivityScope binding per component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5HomeModule.class, dependencies = AppComponent.class)
public interface W5HomeComponent {
    void inject(W5HomeActivity activity);
}
