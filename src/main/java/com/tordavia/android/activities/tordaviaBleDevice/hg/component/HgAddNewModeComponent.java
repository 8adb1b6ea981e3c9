/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * the screen bindings of HgAddNewModeModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgAddNewModeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgAddNewModeModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgAddNewModeModule.class, dependencies = AppComponent.class)
public interface HgAddNewModeComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgAddNewModeActivity activity);
}
