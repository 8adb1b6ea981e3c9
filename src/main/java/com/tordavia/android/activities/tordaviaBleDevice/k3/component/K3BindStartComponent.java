/*
 * Activity-scoped Dagger component for the K3 binding start screen. It is built from
 * K3BindStartModule plus what AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3BindStartModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3BindStartModule.class, dependencies = AppComponent.class)
public interface K3BindStartComponent {
    void inject(K3BindStartActivity activity);
}
