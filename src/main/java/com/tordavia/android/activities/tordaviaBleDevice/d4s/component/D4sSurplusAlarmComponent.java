/*
 * Activity-scoped Dagger component that injects D4sSurplusAlarmActivity, drawing bindings from
 * D4sSurplusAlarmModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSurplusAlarmActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSurplusAlarmModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sSurplusAlarmModule.class, dependencies = AppComponent.class)
public interface D4sSurplusAlarmComponent {
    void inject(D4sSurplusAlarmActivity activity);
}
