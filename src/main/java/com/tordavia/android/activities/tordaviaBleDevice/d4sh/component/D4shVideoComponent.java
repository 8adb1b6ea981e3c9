/*
 * Fragment-scoped Dagger component that injects D4shVideoFragment using the contract view bound by
 * its builder, its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The fragment scope here must match any scope used in D4shVideoModule, otherwise the component
 * does not compile.
 */
@FragmentScope
@Component(modules = D4shVideoModule.class, dependencies = AppComponent.class)
public interface D4shVideoComponent {
    void inject(D4shVideoFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shVideoContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shVideoComponent build();
    }
}
