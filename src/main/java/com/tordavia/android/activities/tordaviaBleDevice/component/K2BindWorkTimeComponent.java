/*
 * Dagger component that injects K2BindWorkTimeFragment from K2BindWorkTimeModule, AppComponent and
 * the bound View, declared with @ActivityScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2BindWorkTimeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2BindWorkTimeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2BindWorkTimeModule.class, dependencies = AppComponent.class)
public interface K2BindWorkTimeComponent {
    /**
     * Call before the fragment reads its injected fields, which are unset until then.
     */
    void inject(K2BindWorkTimeFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Required and non-null; build() throws IllegalStateException without it.
         */
        @BindsInstance
        Builder view(K2BindWorkTimeContract.View view);

        Builder appComponent(AppComponent appComponent);

        K2BindWorkTimeComponent build();
    }
}
