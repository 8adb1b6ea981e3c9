/*
 * Dagger component for D4SurplusAlarmActivity, scoped with ActivityScope, building from
 * D4SurplusAlarmModule plus AppComponent's exported bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SurplusAlarmActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SurplusAlarmModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4SurplusAlarmModule.class, dependencies = AppComponent.class)
public interface D4SurplusAlarmComponent {
    /**
     * Fills the activity's injected members.
     */
    void inject(D4SurplusAlarmActivity activity);
}
