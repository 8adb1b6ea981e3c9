/*
 * Activity-scoped Dagger component injecting the media display activity from MediaDisplayModule
 * and AppComponent; it binds no view, so Dagger's default builder offers setters only for the
 * AppComponent and the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.MediaDisplayModule;

import dagger.Component;

@ActivityScope
@Component(modules = MediaDisplayModule.class, dependencies = AppComponent.class)
public interface MediaDisplayComponent {
    void inject(MediaDisplayActivity activity);
}
