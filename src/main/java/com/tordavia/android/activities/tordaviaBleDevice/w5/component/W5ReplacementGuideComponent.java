/*
 * Dagger component that injects a W5ReplacementGuideActivity using W5ReplacementGuideModule and
 * the bindings AppComponent exposes, with ActivityScope bindings shared inside one component
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5ReplacementGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5ReplacementGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5ReplacementGuideModule.class, dependencies = AppComponent.class)
public interface W5ReplacementGuideComponent {
    void inject(W5ReplacementGuideActivity activity);
}
