/*
 * Gives the different-plan editing activity its injected fields from EditDeviceDifferentPlanModule
 * and AppComponent, sharing scoped objects within one component instance.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.EditDeviceDifferentPlanActivity;
import com.tordavia.android.activities.device.module.EditDeviceDifferentPlanModule;

import dagger.Component;

@ActivityScope
@Component(modules = EditDeviceDifferentPlanModule.class, dependencies = AppComponent.class)
public interface EditDeviceDifferentPlanComponent {
    void inject(EditDeviceDifferentPlanActivity activity);
}
