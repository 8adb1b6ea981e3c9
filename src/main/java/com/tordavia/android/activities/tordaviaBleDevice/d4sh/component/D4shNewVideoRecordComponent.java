/*
 * Fragment-scoped Dagger component that injects the new video record fragment, using the contract
 * view bound through its builder, its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shNewVideoRecordFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shNewVideoRecordModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * This scope must match the one on any scoped binding in the module, and each built component
 * keeps its own single instance of each of those bindings.
 */
@FragmentScope
@Component(modules = D4shNewVideoRecordModule.class, dependencies = AppComponent.class)
public interface D4shNewVideoRecordComponent {
    void inject(D4shNewVideoRecordFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shNewVideoRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shNewVideoRecordComponent build();
    }
}
