/*
 * Activity-scoped Dagger component for the K3 settings screen. It combines K3SettingModule with
 * the AppComponent bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3SettingModule.class, dependencies = AppComponent.class)
public interface K3SettingComponent {
    /**
     * Injects the activity's dependencies, which stay unset until this call.
     */
    void inject(K3SettingActivity activity);
}
