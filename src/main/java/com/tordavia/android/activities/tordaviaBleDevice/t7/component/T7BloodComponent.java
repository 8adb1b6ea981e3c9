/*
 * Dagger component that fills T7BloodActivity through inject, using T7BloodModule and objects from
 * the AppComponent dependency. Its builder takes the contract view as a bound instance, then the
 * appComponent, before build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7BloodActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7BloodContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7BloodModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T7BloodModule.class, dependencies = AppComponent.class)
public interface T7BloodComponent {
    void inject(T7BloodActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T7BloodContract.View view);

        Builder appComponent(AppComponent appComponent);

        T7BloodComponent build();
    }
}
