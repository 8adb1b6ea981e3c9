/*
 * Assembles the Dagger graph for KidLockActivity: KidLockModule supplies screen bindings,
 * AppComponent supplies shared ones, and the builder supplies the KidLockContract.View instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.KidLockActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.KidLockContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.KidLockModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = KidLockModule.class, dependencies = AppComponent.class)
public interface KidLockComponent {
    void inject(KidLockActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(KidLockContract.View view);

        /**
         * Required because AppComponent is a component dependency; only the provision methods it
         * exposes are reachable here.
         */
        Builder appComponent(AppComponent appComponent);

        KidLockComponent build();
    }
}
