/*
 * Dagger component, scoped to ActivityScope, that wires the P3 set-sound activity from
 * P3SetSoundModule and the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3SetSoundActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SetSoundModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3SetSoundModule.class, dependencies = AppComponent.class)
public interface P3SetSoundComponent {
    /**
     * Fills the activity's injected fields; call it before they are read.
     */
    void inject(P3SetSoundActivity activity);
}
