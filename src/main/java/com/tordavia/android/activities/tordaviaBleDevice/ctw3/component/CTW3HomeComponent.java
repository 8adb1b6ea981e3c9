/*
 * Dagger component for CTW3HomeActivity, taking its view and the AppComponent through the Builder
 * and filling the activity through inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3HomeModule.class, dependencies = AppComponent.class)
public interface CTW3HomeComponent {
    void inject(CTW3HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3HomeContract.View view);

        /**
         * Only what AppComponent exposes through its own methods is visible to this graph.
         */
        Builder appComponent(AppComponent appComponent);

        CTW3HomeComponent build();
    }
}
