/*
 * Dagger component that injects T4CatLitterSettingFragment at activity scope.
 * T4CatLitterSettingModule and AppComponent provide everything its @Inject fields need.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4CatLitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CatLitterSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4CatLitterSettingModule.class, dependencies = AppComponent.class)
public interface T4CatLitterSettingComponent {
    void inject(T4CatLitterSettingFragment fragment);
}
