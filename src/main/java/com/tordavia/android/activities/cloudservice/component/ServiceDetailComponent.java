/*
 * Dagger component of the service detail screen; it joins ServiceDetailModule with the app-wide
 * AppComponent and scopes its objects to the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.cloudservice.module.ServiceDetailModule;

import dagger.Component;

@ActivityScope
@Component(modules = ServiceDetailModule.class, dependencies = AppComponent.class)
public interface ServiceDetailComponent {
    /**
     * Fills the activity's injected fields, so it must run before they are read.
     */
    void inject(ServiceDetailActivity activity);
}
