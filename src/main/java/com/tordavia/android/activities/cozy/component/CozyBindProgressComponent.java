/*
 * Dagger component whose inject() fills CozyBindProgressActivity's @Inject members from
 * CozyBindProgressModule and the provision methods of AppComponent.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindProgressActivity;
import com.tordavia.android.activities.cozy.module.CozyBindProgressModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindProgressModule.class, dependencies = AppComponent.class)
public interface CozyBindProgressComponent {
    void inject(CozyBindProgressActivity activity);
}
