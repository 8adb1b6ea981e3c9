/*
 * Activity-scoped Dagger component that joins AppComponent's bindings with those of
 * HgModeEditModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgModeEditActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgModeEditModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgModeEditModule.class, dependencies = AppComponent.class)
public interface HgModeEditComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgModeEditActivity activity);
}
