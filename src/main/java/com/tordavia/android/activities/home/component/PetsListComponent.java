package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.PetsListActivity;
import com.tordavia.android.activities.home.contract.PetsListContract;
import com.tordavia.android.activities.home.module.PetsListModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity scope: scoped bindings from PetsListModule live as long as this component, and
 * app-wide bindings come from AppComponent.
 */
@ActivityScope
@Component(modules = PetsListModule.class, dependencies = AppComponent.class)
public interface PetsListComponent {
    void inject(PetsListActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Both view and appComponent must be set before build(), or Dagger throws.
         */
        @BindsInstance
        Builder view(PetsListContract.View view);

        Builder appComponent(AppComponent appComponent);

        PetsListComponent build();
    }
}
