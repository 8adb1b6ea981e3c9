/*
 * Dagger component scoped to T4TagSettingActivity that injects it from T4TagSettingModule and
 * AppComponent through Dagger's generated default builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4TagSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4TagSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4TagSettingModule.class, dependencies = AppComponent.class)
public interface T4TagSettingComponent {
    void inject(T4TagSettingActivity activity);
}
