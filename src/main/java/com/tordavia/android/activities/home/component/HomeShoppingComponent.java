/*
 * Builds the Dagger graph that injects HomeShoppingFragment by combining HomeShoppingModule with
 * the bindings that AppComponent exports, under fragment scope.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.home.HomeShoppingFragment;
import com.tordavia.android.activities.home.contract.HomeShoppingContract;
import com.tordavia.android.activities.home.module.HomeShoppingModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = HomeShoppingModule.class, dependencies = AppComponent.class)
public interface HomeShoppingComponent {
    void inject(HomeShoppingFragment fragment);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(HomeShoppingContract.View view);

        /**
         * Required: the generated build() throws IllegalStateException if this dependency was
         * never set.
         */
        Builder appComponent(AppComponent appComponent);

        HomeShoppingComponent build();
    }
}
