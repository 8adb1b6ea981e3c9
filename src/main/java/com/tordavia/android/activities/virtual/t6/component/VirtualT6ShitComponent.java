/*
 * Dagger component of the demo T6 VirtualT6Shit screen. It is built from a view instance and the
 * AppComponent, then injects the activity from its module.
 */
package com.tordavia.android.activities.virtual.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t6.VirtualT6ShitActivity;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;
import com.tordavia.android.activities.virtual.t6.module.VirtualT6ShitModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualT6ShitModule.class, dependencies = AppComponent.class)
public interface VirtualT6ShitComponent {
    void inject(VirtualT6ShitActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VirtualT6ShitContract.View view);

        Builder appComponent(AppComponent appComponent);

        VirtualT6ShitComponent build();
    }
}
