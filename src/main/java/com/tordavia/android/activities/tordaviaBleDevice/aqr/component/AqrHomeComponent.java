/*
 * Dagger component for the AQR home screen: it combines AppComponent's app-wide bindings with
 * AqrHomeModule's view and model, and injects them into AqrHomeActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = AqrHomeModule.class, dependencies = AppComponent.class)
public interface AqrHomeComponent {
    void inject(AqrHomeActivity activity);
}
