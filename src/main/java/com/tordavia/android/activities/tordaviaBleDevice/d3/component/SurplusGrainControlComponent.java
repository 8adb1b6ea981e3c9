/*
 * Dagger component that injects SurplusGrainControlActivity from SurplusGrainControlModule and
 * AppComponent under ActivityScope, and Dagger generates its builder because none is declared
 * here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.SurplusGrainControlActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.SurplusGrainControlModule;

import dagger.Component;

@ActivityScope
@Component(modules = SurplusGrainControlModule.class, dependencies = AppComponent.class)
public interface SurplusGrainControlComponent {
    void inject(SurplusGrainControlActivity activity);
}
