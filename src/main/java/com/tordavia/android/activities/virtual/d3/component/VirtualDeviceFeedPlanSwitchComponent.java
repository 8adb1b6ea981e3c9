/*
 * Dagger component that injects VirtualDeviceFeedPlanSwitchActivity in activity scope. The builder
 * needs the module instance, which holds the view, and AppComponent.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedPlanSwitchActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedPlanSwitchModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualDeviceFeedPlanSwitchModule.class, dependencies = AppComponent.class)
public interface VirtualDeviceFeedPlanSwitchComponent {
    void inject(VirtualDeviceFeedPlanSwitchActivity activity);
}
