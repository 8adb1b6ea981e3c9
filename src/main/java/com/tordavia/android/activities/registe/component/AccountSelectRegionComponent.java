/*
 * Dagger component that injects the region-selection activity within activity scope. Its builder
 * needs the screen's view and the app component. The view is bound as an instance so module
 * providers can ask for it, and build() throws if either was not set.
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.AccountSelectRegionActivity;
import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;
import com.tordavia.android.activities.registe.module.AccountSelectRegionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AccountSelectRegionModule.class)
public interface AccountSelectRegionComponent {
    void inject(AccountSelectRegionActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binding the view here lets AccountSelectRegionModule providers receive it without a
         * constructor argument.
         */
        @BindsInstance
        Builder view(AccountSelectRegionContract.View view);

        Builder appComponent(AppComponent appComponent);

        AccountSelectRegionComponent build();
    }
}
