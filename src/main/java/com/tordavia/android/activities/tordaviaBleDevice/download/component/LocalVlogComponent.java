/*
 * Dagger component that injects the local vlogs fragment from LocalVlogModule and AppComponent;
 * the builder takes the view and the AppComponent, then build and inject follow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalVlogFragment;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.LocalVlogModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = LocalVlogModule.class, dependencies = AppComponent.class)
public interface LocalVlogComponent {
    void inject(LocalVlogFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LocalVlogContract.View view);

        Builder appComponent(AppComponent appComponent);

        LocalVlogComponent build();
    }
}
