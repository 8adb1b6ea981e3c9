/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * the screen bindings of HgCleanGuideModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgCleanGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgCleanGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgCleanGuideModule.class, dependencies = AppComponent.class)
public interface HgCleanGuideComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgCleanGuideActivity activity);
}
