/*
 * Dagger component for T4CalibrateLitterActivity at activity scope. Its bindings come from
 * T4CalibrateLitterModule and from the objects AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4CalibrateLitterActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4CalibrateLitterModule.class, dependencies = AppComponent.class)
public interface T4CalibrateLitterComponent {
    void inject(T4CalibrateLitterActivity activity);
}
