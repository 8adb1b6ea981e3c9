/*
 * Activity-scoped Dagger component that injects Aqh1AiControlFirstActivity using
 * Aqh1AiControlFirstActivityModule and the bindings AppComponent exposes as a component
 * dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1AiControlFirstActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlFirstActivityModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1AiControlFirstActivityModule.class, dependencies = AppComponent.class)
public interface Aqh1AiControlFirstActivityComponent {
    void inject(Aqh1AiControlFirstActivity activity);
}
