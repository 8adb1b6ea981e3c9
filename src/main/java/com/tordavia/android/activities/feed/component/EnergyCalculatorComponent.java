/*
 * Dagger component for the energy calculator fragment under activity scope; app-wide bindings come
 * from AppComponent, screen bindings from EnergyCalculatorModule, and inject fills the fragment's
 * fields.
 */
package com.tordavia.android.activities.feed.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.EnergyCalculatorFragment;
import com.tordavia.android.activities.feed.module.EnergyCalculatorModule;

import dagger.Component;

@ActivityScope
@Component(modules = EnergyCalculatorModule.class, dependencies = AppComponent.class)
public interface EnergyCalculatorComponent {
    void inject(EnergyCalculatorFragment fragment);
}
