/*
 * Dagger component that fills a W5FilterRemainingActivity from W5FilterRemainingModule and the
 * bindings exposed by AppComponent; ActivityScope bindings are single within one component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5FilterRemainingModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5FilterRemainingModule.class, dependencies = AppComponent.class)
public interface W5FilterRemainingComponent {
    void inject(W5FilterRemainingActivity activity);
}
