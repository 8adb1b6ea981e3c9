/*
 * Dagger component that injects ChangeCatLitterActivity with bindings from ChangeCatLitterModule,
 * AppComponent and the View given to its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ChangeCatLitterActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.ChangeCatLitterModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ChangeCatLitterModule.class, dependencies = AppComponent.class)
public interface ChangeCatLitterComponent {
    /**
     * Call before the activity touches its injected fields; they remain unset until this runs.
     */
    void inject(ChangeCatLitterActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChangeCatLitterContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent is missing.
         */
        ChangeCatLitterComponent build();
    }
}
