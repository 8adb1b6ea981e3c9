/*
 * Activity-scoped Dagger component that draws bindings from D4sAlarmTimeModule and the app-wide
 * AppComponent and fills the injected fields of D4sAlarmTimeActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sAlarmTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sAlarmTimeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sAlarmTimeModule.class, dependencies = AppComponent.class)
public interface D4sAlarmTimeComponent {
    void inject(D4sAlarmTimeActivity activity);
}
