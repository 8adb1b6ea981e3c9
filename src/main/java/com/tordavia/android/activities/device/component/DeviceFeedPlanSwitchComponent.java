/*
 * Dagger component, scoped to the activity, that injects DeviceFeedPlanSwitchActivity from its
 * module and AppComponent. No view is bound, since no custom builder is declared.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedPlanSwitchActivity;
import com.tordavia.android.activities.device.module.DeviceFeedPlanSwitchModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedPlanSwitchModule.class, dependencies = AppComponent.class)
public interface DeviceFeedPlanSwitchComponent {
    void inject(DeviceFeedPlanSwitchActivity activity);
}
