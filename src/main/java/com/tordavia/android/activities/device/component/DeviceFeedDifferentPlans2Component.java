/*
 * Dagger component that injects DeviceFeedDifferentPlans2Fragment from its module and
 * AppComponent. It uses the activity scope and declares no custom builder.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedDifferentPlans2Fragment;
import com.tordavia.android.activities.device.module.DeviceFeedDifferentPlans2Module;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedDifferentPlans2Module.class, dependencies = AppComponent.class)
public interface DeviceFeedDifferentPlans2Component {
    void inject(DeviceFeedDifferentPlans2Fragment fragment);
}
