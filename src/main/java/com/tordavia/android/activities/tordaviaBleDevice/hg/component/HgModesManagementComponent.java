/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * the screen bindings of HgModesManagementModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgModesManagementActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgModesManagementModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgModesManagementModule.class, dependencies = AppComponent.class)
public interface HgModesManagementComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgModesManagementActivity activity);
}
