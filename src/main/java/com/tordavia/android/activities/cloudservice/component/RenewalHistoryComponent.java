/*
 * Dagger component of the renewal history screen; it merges RenewalHistoryModule with
 * AppComponent, and its scoped objects live as long as the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.RenewalHistoryActivity;
import com.tordavia.android.activities.cloudservice.module.RenewalHistoryModule;

import dagger.Component;

@ActivityScope
@Component(modules = RenewalHistoryModule.class, dependencies = AppComponent.class)
public interface RenewalHistoryComponent {
    /**
     * Fills the activity's injected fields, so call it before using them.
     */
    void inject(RenewalHistoryActivity activity);
}
