/*
 * Dagger component that injects AutoGetFreePackageActivity, combining bindings from
 * AutoGetFreePackageModule with the app-wide AppComponent it depends on. Its builder needs both
 * the view and the AppComponent before build() can produce a working graph.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.AutoGetFreePackageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.AutoGetFreePackageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = {AutoGetFreePackageModule.class})
public interface AutoGetFreePackageComponent {

    void inject(AutoGetFreePackageActivity activity);

    @Component.Builder
    interface Builder{
        /**
         * The supplied view becomes injectable wherever AutoGetFreePackageContract.View is
         * requested within this activity scope.
         */
        @BindsInstance
        Builder view(AutoGetFreePackageContract.View view);

        Builder appComponent(AppComponent appComponent);

        AutoGetFreePackageComponent build();
    }
}
