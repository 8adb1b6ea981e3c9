/*
 * Dagger component injecting a W5SmartModeActivity, using W5SmartModeModule and AppComponent's
 * exposed bindings; ActivityScope bindings stay single per component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5SmartModeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5SmartModeModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5SmartModeModule.class, dependencies = AppComponent.class)
public interface W5SmartModeComponent {
    void inject(W5SmartModeActivity activity);
}
