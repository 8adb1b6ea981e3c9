/*
 * Dagger graph for AddDeviceMoreDetailActivity, built from AddDeviceMoreDetailModule and
 * AppComponent. With no custom builder, the generated builder must get appComponent before build,
 * and inject then fills the activity.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.AddDeviceMoreDetailActivity;
import com.tordavia.android.activities.home.module.AddDeviceMoreDetailModule;

import dagger.Component;

@ActivityScope
@Component(modules = AddDeviceMoreDetailModule.class, dependencies = AppComponent.class)
public interface AddDeviceMoreDetailComponent {
    void inject(AddDeviceMoreDetailActivity activity);
}
