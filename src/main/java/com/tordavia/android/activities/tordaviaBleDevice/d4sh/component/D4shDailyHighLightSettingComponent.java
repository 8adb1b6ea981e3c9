/*
 * Activity-scoped Dagger component that injects the daily highlight setting activity from its
 * module and AppComponent; having no custom builder, it gets Dagger's generated one, with setters
 * for both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shDailyHighLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shDailyHighLightSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shDailyHighLightSettingModule.class, dependencies = AppComponent.class)
public interface D4shDailyHighLightSettingComponent {
    void inject(D4shDailyHighLightSettingActivity activity);
}
