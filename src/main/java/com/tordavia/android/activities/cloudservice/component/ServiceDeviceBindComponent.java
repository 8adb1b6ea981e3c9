/*
 * Dagger component of the screen that binds a service to a device; it combines
 * ServiceDeviceBindModule with AppComponent, with objects scoped to the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.ServiceDeviceBindActivity;
import com.tordavia.android.activities.cloudservice.module.ServiceDeviceBindModule;

import dagger.Component;

@ActivityScope
@Component(modules = ServiceDeviceBindModule.class, dependencies = AppComponent.class)
public interface ServiceDeviceBindComponent {
    /**
     * Sets the activity's injected fields before the screen uses them.
     */
    void inject(ServiceDeviceBindActivity activity);
}
