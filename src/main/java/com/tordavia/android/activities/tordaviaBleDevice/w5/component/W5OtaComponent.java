/*
 * Dagger component injecting a W5OtaActivity from W5OtaModule plus AppComponent's exposed
 * bindings; ActivityScope bindings are single per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5OtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5OtaModule.class, dependencies = AppComponent.class)
public interface W5OtaComponent {
    void inject(W5OtaActivity activity);
}
