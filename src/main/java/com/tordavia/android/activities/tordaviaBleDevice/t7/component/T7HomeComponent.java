/*
 * Gives the home activity the same Dagger wiring as the other T7 screens. The View instance is
 * bound through the builder and AppComponent supplies app-wide bindings. inject() fills the
 * activity's @Inject members with objects scoped to this activity component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T7HomeModule.class, dependencies = AppComponent.class)
public interface T7HomeComponent {
    void inject(T7HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T7HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        T7HomeComponent build();
    }
}
