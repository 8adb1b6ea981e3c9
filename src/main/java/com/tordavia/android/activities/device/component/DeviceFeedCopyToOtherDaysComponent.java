/*
 * Dagger component, scoped to the activity, that injects DeviceFeedCopyToOtherDaysActivity from
 * its module and AppComponent. No custom builder is declared, so no view is bound here.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedCopyToOtherDaysActivity;
import com.tordavia.android.activities.device.module.DeviceFeedCopyToOtherDaysModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedCopyToOtherDaysModule.class, dependencies = AppComponent.class)
public interface DeviceFeedCopyToOtherDaysComponent {
    void inject(DeviceFeedCopyToOtherDaysActivity activity);
}
