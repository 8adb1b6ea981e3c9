/*
 * Dagger component that injects R2OtaActivity at activity scope, joining R2OtaModule's view and
 * model bindings with what AppComponent exposes. The module holds the view, so the builder must be
 * given a module instance before build().
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2OtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = R2OtaModule.class, dependencies = AppComponent.class)
public interface R2OtaComponent {
    void inject(R2OtaActivity activity);
}
