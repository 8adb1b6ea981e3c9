/*
 * Dagger component for T4DeodorizationTagSettingActivity at activity scope. The activity's @Inject
 * fields are filled from T4DeodorizationTagSettingModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4DeodorizationTagSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4DeodorizationTagSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4DeodorizationTagSettingModule.class, dependencies = AppComponent.class)
public interface T4DeodorizationTagSettingComponent {
    void inject(T4DeodorizationTagSettingActivity activity);
}
