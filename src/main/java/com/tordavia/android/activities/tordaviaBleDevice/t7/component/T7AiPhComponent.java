/*
 * Dagger component that fills T7AiPhActivity through inject, using T7AiPhModule and objects
 * exported by the AppComponent. The builder needs the contract view bound as an instance and the
 * appComponent set before build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7AiPhActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7AiPhModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T7AiPhModule.class, dependencies = AppComponent.class)
public interface T7AiPhComponent {
    void inject(T7AiPhActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T7AiPhContract.View view);

        Builder appComponent(AppComponent appComponent);

        T7AiPhComponent build();
    }
}
