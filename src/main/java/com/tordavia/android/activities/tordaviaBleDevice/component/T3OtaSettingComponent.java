/*
 * Wires T3OtaSettingActivity through Dagger: the builder takes T3OtaSettingContract.View and
 * AppComponent, and the built component injects the activity with T3OtaSettingModule's bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3OtaSettingModule.class, dependencies = AppComponent.class)
public interface T3OtaSettingComponent {
    void inject(T3OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T3OtaSettingContract.View view);

        /**
         * Exposes only AppComponent's provision methods to this graph.
         */
        Builder appComponent(AppComponent appComponent);

        /**
         * Requires both setters to have run; it returns a new component on each call.
         */
        T3OtaSettingComponent build();
    }
}
