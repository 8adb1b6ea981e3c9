/*
 * Creates the activity-scoped Dagger graph for CatBodyPhotoActivity from CatBodyPhotoModule plus
 * the bindings AppComponent exports; the builder must receive both the view and the AppComponent
 * before build().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.CatBodyPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.CatBodyPhotoModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CatBodyPhotoModule.class, dependencies = AppComponent.class)
public interface CatBodyPhotoComponent {
    void inject(CatBodyPhotoActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CatBodyPhotoContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build() throws IllegalStateException when either setter was skipped.
         */
        CatBodyPhotoComponent build();
    }
}
