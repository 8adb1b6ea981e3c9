/*
 * Dagger component for D2BindFailedDesciptionActivity: it merges D2BindFailedDesciptionModule with
 * AppComponent's exposed dependencies and injects them through the single inject method.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindFailedDesciptionActivity;
import com.tordavia.android.activities.d2.module.D2BindFailedDesciptionModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindFailedDesciptionModule.class, dependencies = AppComponent.class)
public interface D2BindFailedDesciptionComponent {
    void inject(D2BindFailedDesciptionActivity activity);
}
