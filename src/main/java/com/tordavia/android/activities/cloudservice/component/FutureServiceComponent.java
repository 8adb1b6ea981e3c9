/*
 * Dagger component for the screen of products still to take effect; it draws on
 * FutureServiceModule and AppComponent, with objects scoped to the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.FutureServiceActivity;
import com.tordavia.android.activities.cloudservice.module.FutureServiceModule;

import dagger.Component;

@ActivityScope
@Component(modules = FutureServiceModule.class, dependencies = AppComponent.class)
public interface FutureServiceComponent {
    /**
     * Fills the activity's injected fields and must run before they are used.
     */
    void inject(FutureServiceActivity activity);
}
