/*
 * Dagger component that injects the local photos fragment from LocalPhotoModule and the app-wide
 * AppComponent; a caller gives the builder the view and the AppComponent, builds it, then calls
 * inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalPhotoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.LocalPhotoModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = LocalPhotoModule.class, dependencies = AppComponent.class)
public interface LocalPhotoComponent {
    void inject(LocalPhotoFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view as an instance, so module providers can ask for LocalPhotoContract.View
         * as a parameter.
         */
        @BindsInstance
        Builder view(LocalPhotoContract.View view);

        Builder appComponent(AppComponent appComponent);

        LocalPhotoComponent build();
    }
}
