/*
 * Dagger component that injects T3ReplaceGuideActivity with bindings from T3ReplaceGuideModule and
 * AppComponent; Dagger's generated builder has a setter for each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3ReplaceGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ReplaceGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3ReplaceGuideModule.class, dependencies = AppComponent.class)
public interface T3ReplaceGuideComponent {
    void inject(T3ReplaceGuideActivity activity);
}
