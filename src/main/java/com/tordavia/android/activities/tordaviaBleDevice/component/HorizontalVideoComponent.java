/*
 * Dagger component that injects HorizontalVideoActivity from HorizontalVideoModule and
 * AppComponent; with no declared builder or bound View, Dagger's generated builder takes those
 * two.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.HorizontalVideoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.HorizontalVideoModule;

import dagger.Component;

@ActivityScope
@Component(modules = HorizontalVideoModule.class, dependencies = AppComponent.class)
public interface HorizontalVideoComponent {
    void inject(HorizontalVideoActivity activity);
}
