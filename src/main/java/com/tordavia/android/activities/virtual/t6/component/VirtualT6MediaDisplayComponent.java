/*
 * Dagger component of the demo T6 media display screen. The builder binds the contract view and
 * the AppComponent dependency, and inject fills the activity's fields from the module.
 */
package com.tordavia.android.activities.virtual.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t6.VirtualT6MediaDisplayActivity;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;
import com.tordavia.android.activities.virtual.t6.module.VirtualT6MediaDisplayModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualT6MediaDisplayModule.class, dependencies = AppComponent.class)
public interface VirtualT6MediaDisplayComponent {
    void inject(VirtualT6MediaDisplayActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Any binding in this component that asks for the contract view receives exactly this
         * instance.
         */
        @BindsInstance
        Builder view(VirtualT6MediaDisplayContract.View view);

        Builder appComponent(AppComponent appComponent);

        VirtualT6MediaDisplayComponent build();
    }
}
