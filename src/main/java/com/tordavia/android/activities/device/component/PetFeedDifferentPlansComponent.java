/*
 * Gives the pet different-plans activity its injected fields from PetFeedDifferentPlansModule and
 * AppComponent, with scoped objects shared inside one component instance.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.PetFeedDifferentPlansActivity;
import com.tordavia.android.activities.device.module.PetFeedDifferentPlansModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetFeedDifferentPlansModule.class, dependencies = AppComponent.class)
public interface PetFeedDifferentPlansComponent {
    void inject(PetFeedDifferentPlansActivity activity);
}
