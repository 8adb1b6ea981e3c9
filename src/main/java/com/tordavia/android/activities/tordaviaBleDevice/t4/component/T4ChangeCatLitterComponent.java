/*
 * Dagger component for T4ChangeCatLitterActivity at activity scope. inject() fills its @Inject
 * fields from T4ChangeCatLitterModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ChangeCatLitterActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ChangeCatLitterModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4ChangeCatLitterModule.class, dependencies = AppComponent.class)
public interface T4ChangeCatLitterComponent {
    void inject(T4ChangeCatLitterActivity activity);
}
