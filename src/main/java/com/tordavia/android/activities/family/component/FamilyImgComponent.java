/*
 * Activity-scoped Dagger component that injects FamilyImgActivity from FamilyImgModule and
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyImgActivity;
import com.tordavia.android.activities.family.contract.FamilyImgContract;
import com.tordavia.android.activities.family.module.FamilyImgModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyImgModule.class, dependencies = AppComponent.class)
public interface FamilyImgComponent {
    void inject(FamilyImgActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Adds the View instance to the graph for the module.
         */
        @BindsInstance
        Builder view(FamilyImgContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call once view and appComponent are given.
         */
        FamilyImgComponent build();
    }
}
