/*
 * Dagger graph for K2ReplaceGuideActivity; its generated default builder takes the AppComponent
 * plus a K2ReplaceGuideModule instance, and inject() fills the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2ReplaceGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2ReplaceGuideModule;

import dagger.Component;

@ActivityScope
@Component(modules = K2ReplaceGuideModule.class, dependencies = AppComponent.class)
public interface K2ReplaceGuideComponent {
    void inject(K2ReplaceGuideActivity activity);
}
