/*
 * Dagger component whose inject fills D2BindProgressActivity, using D2BindProcessModule together
 * with the dependencies that AppComponent exposes.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindProgressActivity;
import com.tordavia.android.activities.d2.module.D2BindProcessModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindProcessModule.class, dependencies = AppComponent.class)
public interface D2BindProcessComponent {
    void inject(D2BindProgressActivity activity);
}
