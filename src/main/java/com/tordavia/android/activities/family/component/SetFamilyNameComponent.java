/*
 * Activity-scoped Dagger component that injects SetFamilyNameActivity from SetFamilyNameModule and
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.SetFamilyNameActivity;
import com.tordavia.android.activities.family.contract.SetFamilyNameContract;
import com.tordavia.android.activities.family.module.SetFamilyNameModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SetFamilyNameModule.class, dependencies = AppComponent.class)
public interface SetFamilyNameComponent {
    void inject(SetFamilyNameActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance for the module's providers.
         */
        @BindsInstance
        Builder view(SetFamilyNameContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires view and appComponent set beforehand.
         */
        SetFamilyNameComponent build();
    }
}
