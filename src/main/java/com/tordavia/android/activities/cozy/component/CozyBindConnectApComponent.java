/*
 * Dagger component for CozyBindConnectApActivity: inject() fills the activity's @Inject members
 * using CozyBindConnectApModule and the provisions that AppComponent exposes.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindConnectApActivity;
import com.tordavia.android.activities.cozy.module.CozyBindConnectApModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindConnectApModule.class, dependencies = AppComponent.class)
public interface CozyBindConnectApComponent {
    void inject(CozyBindConnectApActivity activity);
}
