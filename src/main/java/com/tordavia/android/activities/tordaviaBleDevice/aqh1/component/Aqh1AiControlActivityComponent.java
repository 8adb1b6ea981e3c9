/*
 * Activity-scoped Dagger component that injects Aqh1AiControlActivity from
 * Aqh1AiControlActivityModule plus whatever bindings AppComponent exposes through its provision
 * methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1AiControlActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlActivityModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1AiControlActivityModule.class, dependencies = AppComponent.class)
public interface Aqh1AiControlActivityComponent {
    void inject(Aqh1AiControlActivity activity);
}
