/*
 * Dagger component, scoped to ActivityScope, that builds the P3 bind-pet screen's objects from
 * P3BindPetModule plus whatever AppComponent exposes to it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3BindPetFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3BindPetModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3BindPetModule.class, dependencies = AppComponent.class)
public interface P3BindPetComponent {
    /**
     * Fills the fragment's injected fields; call it before those fields are read.
     */
    void inject(P3BindPetFragment fragment);
}
