/*
 * Activity-scoped Dagger component for the K3–T4 association screen. It combines
 * K3AssociatedWithT4Module with the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3AssociatedWithT4Activity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3AssociatedWithT4Module;

import dagger.Component;

@ActivityScope
@Component(modules = K3AssociatedWithT4Module.class, dependencies = AppComponent.class)
public interface K3AssociatedWithT4Component {
    void inject(K3AssociatedWithT4Activity activity);
}
