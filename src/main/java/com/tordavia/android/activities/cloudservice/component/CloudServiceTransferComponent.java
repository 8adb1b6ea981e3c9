/*
 * Dagger component that builds the transfer screen's dependencies from CloudServiceTransferModule
 * and the app-wide AppComponent, keeping its scoped objects for the life of one activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.CloudServiceTransferActivity;
import com.tordavia.android.activities.cloudservice.module.CloudServiceTransferModule;

import dagger.Component;

@ActivityScope
@Component(modules = CloudServiceTransferModule.class, dependencies = AppComponent.class)
public interface CloudServiceTransferComponent {
    /**
     * Fills the activity's injected fields, and must run before any of them is used.
     */
    void inject(CloudServiceTransferActivity activity);
}
