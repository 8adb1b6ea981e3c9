/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * the screen bindings of HgFinishDryModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgFinishDryActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgFinishDryModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgFinishDryModule.class, dependencies = AppComponent.class)
public interface HgFinishDryComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgFinishDryActivity activity);
}
