/*
 * Dagger component for R2HomeActivity at activity scope. R2HomeModule binds its view and model,
 * and AppComponent supplies the rest, such as the repository manager that R2HomeModel's
 * constructor takes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = R2HomeModule.class, dependencies = AppComponent.class)
public interface R2HomeComponent {
    void inject(R2HomeActivity activity);
}
