/*
 * Dagger component for the K3 regular deodorizing step. It is activity-scoped although it injects
 * a fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3RegularDeodorantFragment;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3RegularDeodorantModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3RegularDeodorantModule.class, dependencies = AppComponent.class)
public interface K3RegularDeodorantComponent {
    void inject(K3RegularDeodorantFragment fragment);
}
