/*
 * Dagger component marked with the activity scope that injects D4sBindAttentionFragment, using
 * D4sBindAttentionModule together with bindings exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sBindAttentionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sBindAttentionModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sBindAttentionModule.class, dependencies = AppComponent.class)
public interface D4sBindAttentionComponent {
    void inject(D4sBindAttentionFragment fragment);
}
