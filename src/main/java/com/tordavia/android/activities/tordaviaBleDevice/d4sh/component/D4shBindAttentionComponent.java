/*
 * Dagger component that injects D4shBindAttentionFragment from D4shBindAttentionModule and
 * AppComponent's dependencies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shBindAttentionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shBindAttentionModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shBindAttentionModule.class, dependencies = AppComponent.class)
public interface D4shBindAttentionComponent {
    /**
     * No builder or view binding is declared, so Dagger's default builder takes the AppComponent
     * and the module.
     */
    void inject(D4shBindAttentionFragment fragment);
}
