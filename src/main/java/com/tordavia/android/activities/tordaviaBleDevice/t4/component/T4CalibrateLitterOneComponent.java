/*
 * Dagger component that injects T4CalibrateLitterOneFragment. Despite @ActivityScope, its scoped
 * objects live exactly as long as this component instance, wherever that is kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4CalibrateLitterOneFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterOneModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4CalibrateLitterOneModule.class, dependencies = AppComponent.class)
public interface T4CalibrateLitterOneComponent {
    void inject(T4CalibrateLitterOneFragment fragment);
}
