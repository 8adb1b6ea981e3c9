/*
 * Dagger component for D2BindStartActivity; it builds from D2BindStartModule and AppComponent's
 * dependencies and injects them via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindStartActivity;
import com.tordavia.android.activities.d2.module.D2BindStartModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindStartModule.class, dependencies = AppComponent.class)
public interface D2BindStartComponent {
    void inject(D2BindStartActivity activity);
}
