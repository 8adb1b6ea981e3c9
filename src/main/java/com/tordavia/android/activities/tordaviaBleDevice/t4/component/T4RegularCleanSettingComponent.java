/*
 * Dagger component in activity scope that fills the @Inject fields of
 * T4RegularCleanSettingActivity, combining T4RegularCleanSettingModule with AppComponent; with no
 * custom builder, Dagger generates one with a method for the module and one for AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4RegularCleanSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4RegularCleanSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4RegularCleanSettingModule.class, dependencies = AppComponent.class)
public interface T4RegularCleanSettingComponent {
    void inject(T4RegularCleanSettingActivity activity);
}
