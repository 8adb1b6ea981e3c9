/*
 * Dagger component scoped to T4ReplaceGuideActivity; inject fills the activity's fields from
 * T4ReplaceGuideModule plus whatever AppComponent exposes, using a Dagger-generated default
 * builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ReplaceGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ReplaceGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4ReplaceGuideModule.class, dependencies = AppComponent.class)
public interface T4ReplaceGuideComponent {
    void inject(T4ReplaceGuideActivity activity);
}
