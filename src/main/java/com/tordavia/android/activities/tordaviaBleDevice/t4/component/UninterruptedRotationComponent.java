/*
 * Activity-scoped Dagger component that fills UninterruptedRotationActivity's injected fields
 * using UninterruptedRotationModule and AppComponent, through the builder Dagger generates when
 * none is declared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.UninterruptedRotationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.UninterruptedRotationModule;

import dagger.Component;

@ActivityScope
@Component(modules = UninterruptedRotationModule.class, dependencies = AppComponent.class)
public interface UninterruptedRotationComponent {
    void inject(UninterruptedRotationActivity activity);
}
