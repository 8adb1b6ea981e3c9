/*
 * Dagger component injecting a W5CleanGuidanceActivity; it combines W5CleanGuidanceModule with
 * what AppComponent exposes, and ActivityScope bindings stay single per component instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5CleanGuidanceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5CleanGuidanceModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5CleanGuidanceModule.class, dependencies = AppComponent.class)
public interface W5CleanGuidanceComponent {
    void inject(W5CleanGuidanceActivity activity);
}
