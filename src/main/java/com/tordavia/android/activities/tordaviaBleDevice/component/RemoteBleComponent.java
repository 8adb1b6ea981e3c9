/*
 * Dagger component that injects BleHomeActivity with bindings from RemoteBleModule and
 * AppComponent; the generated default builder takes both and binds no view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.RemoteBleModule;

import dagger.Component;

@ActivityScope
@Component(modules = RemoteBleModule.class, dependencies = AppComponent.class)
public interface RemoteBleComponent {
    void inject(BleHomeActivity activity);
}
