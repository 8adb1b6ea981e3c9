/*
 * Activity-scoped Dagger component that joins AppComponent's bindings with those of
 * HgSettingModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgSettingModule.class, dependencies = AppComponent.class)
public interface HgSettingComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgSettingActivity activity);
}
