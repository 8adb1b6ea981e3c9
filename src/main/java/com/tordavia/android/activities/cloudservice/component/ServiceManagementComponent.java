/*
 * Dagger component of the service list screen; it merges ServiceManagementModule with the app-wide
 * AppComponent and keeps scoped objects for one activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.ServiceManagementActivity;
import com.tordavia.android.activities.cloudservice.module.ServiceManagementModule;

import dagger.Component;

@ActivityScope
@Component(modules = ServiceManagementModule.class, dependencies = AppComponent.class)
public interface ServiceManagementComponent {
    /**
     * Fills the activity's injected fields, so call it before they are used.
     */
    void inject(ServiceManagementActivity activity);
}
