/*
 * Dagger component for D2HomeActivity; it joins D2HomeModule with AppComponent's dependencies and
 * injects them via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.module.D2HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2HomeModule.class, dependencies = AppComponent.class)
public interface D2HomeComponent {
    void inject(D2HomeActivity activity);
}
