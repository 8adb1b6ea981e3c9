/*
 * Dagger component that injects FeederReplaceGuideActivity using FeederReplaceGuideModule and
 * AppComponent; Dagger generates its builder, and because no view is bound, the module or
 * AppComponent must provide every binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederReplaceGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.FeederReplaceGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeederReplaceGuideModule.class, dependencies = AppComponent.class)
public interface FeederReplaceGuideComponent {
    void inject(FeederReplaceGuideActivity activity);
}
