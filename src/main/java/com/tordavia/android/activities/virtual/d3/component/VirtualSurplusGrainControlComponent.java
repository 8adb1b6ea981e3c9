/*
 * Dagger component that injects VirtualSurplusGrainControlActivity in activity scope. The module
 * holding the view and the AppComponent must both reach its builder.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualSurplusGrainControlActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualSurplusGrainControlModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualSurplusGrainControlModule.class, dependencies = AppComponent.class)
public interface VirtualSurplusGrainControlComponent {
    void inject(VirtualSurplusGrainControlActivity activity);
}
