/*
 * Dagger component that injects UnderweightNotCleanActivity using UnderweightNotCleanModule and
 * AppComponent; without a declared builder, Dagger generates one with setters for both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.UnderweightNotCleanModule;

import dagger.Component;

@ActivityScope
@Component(modules = UnderweightNotCleanModule.class, dependencies = AppComponent.class)
public interface UnderweightNotCleanComponent {
    void inject(UnderweightNotCleanActivity activity);
}
