/*
 * Dagger component for D4SkinSelectActivity, scoped with ActivityScope, built from
 * D4SkinSelectModule and AppComponent. The builder receives the View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SkinSelectActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SkinSelectModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4SkinSelectModule.class, dependencies = AppComponent.class)
public interface D4SkinSelectComponent {
    void inject(D4SkinSelectActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given View into the graph; build throws when it is missing.
         */
        @BindsInstance
        Builder view(D4SkinSelectContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * view and appComponent must both be set beforehand.
         */
        D4SkinSelectComponent build();
    }
}
