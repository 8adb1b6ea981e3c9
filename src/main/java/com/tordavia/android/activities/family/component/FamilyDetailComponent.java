/*
 * Activity-scoped Dagger component that injects FamilyDetailActivity from FamilyDetailModule and
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyDetailActivity;
import com.tordavia.android.activities.family.contract.FamilyDetailContract;
import com.tordavia.android.activities.family.module.FamilyDetailModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyDetailModule.class, dependencies = AppComponent.class)
public interface FamilyDetailComponent {
    void inject(FamilyDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance for the module's providers.
         */
        @BindsInstance
        Builder view(FamilyDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call only after view and appComponent are set.
         */
        FamilyDetailComponent build();
    }
}
