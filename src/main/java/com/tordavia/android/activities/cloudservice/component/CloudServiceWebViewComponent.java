/*
 * Dagger component for the cloud service web page screen; it joins CloudServiceWebViewModule with
 * the app-wide AppComponent and scopes its objects to the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.module.CloudServiceWebViewModule;

import dagger.Component;

@ActivityScope
@Component(modules = CloudServiceWebViewModule.class, dependencies = AppComponent.class)
public interface CloudServiceWebViewComponent {
    /**
     * Sets the activity's injected fields, so it must be called before they are read.
     */
    void inject(CloudServiceWebViewActivity activity);
}
