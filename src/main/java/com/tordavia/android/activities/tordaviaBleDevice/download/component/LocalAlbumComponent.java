package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalAlbumContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.LocalAlbumModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LocalAlbumModule.class, dependencies = AppComponent.class)
public interface LocalAlbumComponent {
    void inject(LocalAlbumActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LocalAlbumContract.View view);

        Builder appComponent(AppComponent appComponent);

        LocalAlbumComponent build();
    }
}
