/*
 * Dagger component for T4WithK3IntroduceActivity in activity scope; inject resolves the activity's
 * fields from T4WithK3IntroduceModule and from AppComponent as a dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4WithK3IntroduceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4WithK3IntroduceModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4WithK3IntroduceModule.class, dependencies = AppComponent.class)
public interface T4WithK3IntroduceComponent {
    void inject(T4WithK3IntroduceActivity activity);
}
