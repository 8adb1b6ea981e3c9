/*
 * Activity-scoped Dagger component joining VirtualT4RegularDeodorizationModule to the app
 * component.
 */
package com.tordavia.android.activities.virtual.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.VirtualT4RegularDeodorizationActivity;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4RegularDeodorizationModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualT4RegularDeodorizationModule.class, dependencies = AppComponent.class)
public interface VirtualT4RegularDeodorizationComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualT4RegularDeodorizationActivity activity);
}
