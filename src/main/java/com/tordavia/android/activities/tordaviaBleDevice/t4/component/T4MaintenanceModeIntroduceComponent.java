/*
 * Dagger component for T4MaintenanceModeIntroduceActivity at activity scope. inject() fills its
 * @Inject fields from T4MaintenanceModeIntroduceModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4MaintenanceModeIntroduceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4MaintenanceModeIntroduceModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4MaintenanceModeIntroduceModule.class, dependencies = AppComponent.class)
public interface T4MaintenanceModeIntroduceComponent {
    void inject(T4MaintenanceModeIntroduceActivity activity);
}
