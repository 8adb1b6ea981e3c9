/*
 * Dagger component for the K3-to-T4 binding step. It uses the activity scope even though its
 * target is a fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindT4Fragment;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3BindT4Module;

import dagger.Component;

@ActivityScope
@Component(modules = K3BindT4Module.class, dependencies = AppComponent.class)
public interface K3BindT4Component {
    void inject(K3BindT4Fragment fragment);
}
