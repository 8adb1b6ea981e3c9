/*
 * Activity-scoped Dagger component for W7hHomeActivity, built from W7hHomeModule and AppComponent.
 * Its builder binds the home view as an instance, so the module can take it, and requires the app
 * component; inject fills the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hHomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hHomeModule.class, dependencies = AppComponent.class)
public interface W7hHomeComponent {
    void inject(W7hHomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hHomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hHomeComponent build();
    }
}
