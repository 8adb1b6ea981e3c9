/*
 * Dagger component for the AQR firmware upgrade screen: it combines AppComponent's app-wide
 * bindings with AqrOtaModule's view and model, and injects them into AqrOtaActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = AqrOtaModule.class, dependencies = AppComponent.class)
public interface AqrOtaComponent {
    void inject(AqrOtaActivity activity);
}
