/*
 * Dagger component that injects Aqh1AiControlGuideFragment from Aqh1AiControlGuideModule and
 * AppComponent; it carries @ActivityScope although its target is a fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1AiControlGuideFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1AiControlGuideModule.class, dependencies = AppComponent.class)
public interface Aqh1AiControlGuideComponent {
    /**
     * Each built component keeps its own scoped instances.
     */
    void inject(Aqh1AiControlGuideFragment fragment);
}
