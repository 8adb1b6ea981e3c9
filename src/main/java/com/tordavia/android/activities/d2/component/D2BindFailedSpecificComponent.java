/*
 * Dagger component for D2BindFailedSpecificActivity, pairing D2BindFailedSpecificModule with
 * AppComponent as a dependency and injecting the resulting objects into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindFailedSpecificActivity;
import com.tordavia.android.activities.d2.module.D2BindFailedSpecificModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindFailedSpecificModule.class, dependencies = AppComponent.class)
public interface D2BindFailedSpecificComponent {
    void inject(D2BindFailedSpecificActivity activity);
}
