/*
 * Activity-scoped Dagger component that joins AppComponent's bindings with HgOtaModule's.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = HgOtaModule.class, dependencies = AppComponent.class)
public interface HgOtaComponent {
    /**
     * Fills the activity's injected fields, so it must run before those fields are used.
     */
    void inject(HgOtaActivity activity);
}
