/*
 * Activity-scoped Dagger component that injects FamilyChooseActivity using FamilyChooseModule plus
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyChooseActivity;
import com.tordavia.android.activities.family.contract.FamilyChooseContract;
import com.tordavia.android.activities.family.module.FamilyChooseModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyChooseModule.class, dependencies = AppComponent.class)
public interface FamilyChooseComponent {
    void inject(FamilyChooseActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the View into the graph so the module can provide objects built from it.
         */
        @BindsInstance
        Builder view(FamilyChooseContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires view and appComponent to be given first.
         */
        FamilyChooseComponent build();
    }
}
