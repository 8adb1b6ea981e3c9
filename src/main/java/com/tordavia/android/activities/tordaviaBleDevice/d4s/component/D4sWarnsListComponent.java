/*
 * Activity-scoped Dagger component that fills D4sWarnsListActivity's injected fields from
 * D4sWarnsListModule and the AppComponent bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sWarnsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sWarnsListModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sWarnsListModule.class, dependencies = AppComponent.class)
public interface D4sWarnsListComponent {
    void inject(D4sWarnsListActivity activity);
}
