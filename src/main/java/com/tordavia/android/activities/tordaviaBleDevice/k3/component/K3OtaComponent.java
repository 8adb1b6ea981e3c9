/*
 * Activity-scoped Dagger component for the K3 firmware update screen. It uses K3OtaModule and
 * AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3OtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3OtaModule.class, dependencies = AppComponent.class)
public interface K3OtaComponent {
    void inject(K3OtaActivity activity);
}
