/*
 * Activity-scoped Dagger component that joins AppComponent's bindings with HgHomeModule's.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgHomeModule.class, dependencies = AppComponent.class)
public interface HgHomeComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgHomeActivity activity);
}
