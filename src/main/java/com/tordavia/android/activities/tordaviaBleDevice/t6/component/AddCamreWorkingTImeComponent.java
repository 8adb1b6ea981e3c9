/*
 * Dagger component for AddCamreWorkingTImeActivity. It depends on the app-wide AppComponent, binds
 * the activity's contract view through the builder, and injects the activity in activity scope
 * using AddCamreWorkingTImeModule. Both builder calls must be made before build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCamreWorkingTImeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.AddCamreWorkingTImeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AddCamreWorkingTImeModule.class, dependencies = AppComponent.class)
public interface AddCamreWorkingTImeComponent {
    void inject(AddCamreWorkingTImeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddCamreWorkingTImeContract.View view);

        Builder appComponent(AppComponent appComponent);

        AddCamreWorkingTImeComponent build();
    }
}
