/*
 * Dagger component for D2BindCompleteActivity: it joins D2BindCompleteModule with what
 * AppComponent exposes and fills the activity's injected fields through inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindCompleteActivity;
import com.tordavia.android.activities.d2.module.D2BindCompleteModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindCompleteModule.class, dependencies = AppComponent.class)
public interface D2BindCompleteComponent {
    void inject(D2BindCompleteActivity activity);
}
