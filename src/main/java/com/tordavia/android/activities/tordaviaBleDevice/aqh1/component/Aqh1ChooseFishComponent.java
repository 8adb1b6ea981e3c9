/*
 * Activity-scoped Dagger component injecting Aqh1ChooseFishFragment with bindings from
 * Aqh1ChooseFishModule and from AppComponent as a dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1ChooseFishFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1ChooseFishModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1ChooseFishModule.class, dependencies = AppComponent.class)
public interface Aqh1ChooseFishComponent {
    /**
     * Call once the component is built, before the fragment uses injected fields.
     */
    void inject(Aqh1ChooseFishFragment fragment);
}
