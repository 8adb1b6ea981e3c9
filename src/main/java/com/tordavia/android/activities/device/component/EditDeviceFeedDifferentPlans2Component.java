/*
 * Supplies EditDeviceFeedDifferentPlans2Activity with objects from its module and from
 * AppComponent. inject must run before the activity uses any of them.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.EditDeviceFeedDifferentPlans2Activity;
import com.tordavia.android.activities.device.module.EditDeviceFeedDifferentPlans2Module;

import dagger.Component;

@ActivityScope
@Component(modules = EditDeviceFeedDifferentPlans2Module.class, dependencies = AppComponent.class)
public interface EditDeviceFeedDifferentPlans2Component {
    void inject(EditDeviceFeedDifferentPlans2Activity activity);
}
