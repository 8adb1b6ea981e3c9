/*
 * Dagger component for AddCatPhotoActivity. The builder takes the AppComponent dependency and
 * binds the contract view instance, and build then creates an activity-scoped graph from
 * AddCatPhotoModule that inject fills into the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.AddCatPhotoModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AddCatPhotoModule.class, dependencies = AppComponent.class)
public interface AddCatPhotoComponent {
    void inject(AddCatPhotoActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddCatPhotoContract.View view);

        Builder appComponent(AppComponent appComponent);

        AddCatPhotoComponent build();
    }
}
