/*
 * Fills the usage-instructions activity's injected fields from UsingInstructionsModule and
 * AppComponent, keeping scoped objects per component instance.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.UsingInstructionsActivity;
import com.tordavia.android.activities.device.module.UsingInstructionsModule;

import dagger.Component;

@ActivityScope
@Component(modules = UsingInstructionsModule.class, dependencies = AppComponent.class)
public interface UsingInstructionsComponent {
    void inject(UsingInstructionsActivity activity);
}
