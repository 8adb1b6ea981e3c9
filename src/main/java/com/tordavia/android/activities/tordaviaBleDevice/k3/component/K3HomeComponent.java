/*
 * Activity-scoped Dagger component for the K3 home screen. It is built from K3HomeModule and
 * AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3HomeModule.class, dependencies = AppComponent.class)
public interface K3HomeComponent {
    /**
     * Must be called before the activity reads any injected field.
     */
    void inject(K3HomeActivity activity);
}
