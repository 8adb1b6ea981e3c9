/*
 * Dagger component for D2BindConnectApActivity, combining D2BindConnectApModule with
 * AppComponent's exposed bindings and injecting them into the activity via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindConnectApActivity;
import com.tordavia.android.activities.d2.module.D2BindConnectApModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindConnectApModule.class, dependencies = AppComponent.class)
public interface D2BindConnectApComponent {
    void inject(D2BindConnectApActivity activity);
}
