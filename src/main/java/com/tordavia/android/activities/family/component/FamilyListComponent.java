/*
 * Activity-scoped Dagger component that injects FamilyListActivity from FamilyListModule plus
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyListActivity;
import com.tordavia.android.activities.family.contract.FamilyListContract;
import com.tordavia.android.activities.family.module.FamilyListModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyListModule.class, dependencies = AppComponent.class)
public interface FamilyListComponent {
    void inject(FamilyListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View so the module's providers can use it.
         */
        @BindsInstance
        Builder view(FamilyListContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires view and appComponent set first.
         */
        FamilyListComponent build();
    }
}
