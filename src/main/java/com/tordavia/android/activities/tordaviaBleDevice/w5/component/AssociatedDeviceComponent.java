/*
 * Dagger component filling an AssociatedDeviceActivity's injected fields from
 * AssociatedDeviceModule and AppComponent's exposed bindings, with ActivityScope bindings created
 * once per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.AssociatedDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AssociatedDeviceModule;

import dagger.Component;

@ActivityScope
@Component(modules = AssociatedDeviceModule.class, dependencies = AppComponent.class)
public interface AssociatedDeviceComponent {
    void inject(AssociatedDeviceActivity activity);
}
