/*
 * Activity-scoped Dagger component for the K3 timed deodorizing screen. It combines
 * K3TimingDeodorantModule with the AppComponent bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3TimingDeodorantActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3TimingDeodorantModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3TimingDeodorantModule.class, dependencies = AppComponent.class)
public interface K3TimingDeodorantComponent {
    /**
     * Must run before the activity reads its injected fields.
     */
    void inject(K3TimingDeodorantActivity activity);
}
