/*
 * Activity-scoped Dagger component that injects T4RegularDeodorizationActivity, drawing its
 * bindings from T4RegularDeodorizationModule and from AppComponent as a component dependency;
 * Dagger generates the default builder for both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4RegularDeodorizationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4RegularDeodorizationModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4RegularDeodorizationModule.class, dependencies = AppComponent.class)
public interface T4RegularDeodorizationComponent {
    void inject(T4RegularDeodorizationActivity activity);
}
