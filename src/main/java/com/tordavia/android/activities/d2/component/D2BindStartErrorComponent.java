/*
 * Dagger component for D2BindStartErrorActivity, combining D2BindStartErrorModule with
 * AppComponent's exposed bindings and injecting them into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindStartErrorActivity;
import com.tordavia.android.activities.d2.module.D2BindStartErrorModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindStartErrorModule.class, dependencies = AppComponent.class)
public interface D2BindStartErrorComponent {
    void inject(D2BindStartErrorActivity activity);
}
