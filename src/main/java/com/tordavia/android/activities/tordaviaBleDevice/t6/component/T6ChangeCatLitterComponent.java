/*
 * Builds the Dagger graph for T6ChangeCatLitterActivity: T6ChangeCatLitterModule and AppComponent
 * supply the bindings, the builder binds the view, and inject writes the results into the
 * activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ChangeCatLitterActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6ChangeCatLitterModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6ChangeCatLitterModule.class, dependencies = AppComponent.class)
public interface T6ChangeCatLitterComponent {
    void inject(T6ChangeCatLitterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binding the instance lets module provider methods take T6ChangeCatLitterContract.View as
         * a parameter without the module holding it.
         */
        @BindsInstance
        Builder view(T6ChangeCatLitterContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6ChangeCatLitterComponent build();
    }
}
