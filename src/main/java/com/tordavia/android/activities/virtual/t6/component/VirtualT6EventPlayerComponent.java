/*
 * Builds the dependency graph of the demo T6 event player. The activity is injected from the
 * module, and both the app-wide AppComponent and the contract view are bound through the builder.
 */
package com.tordavia.android.activities.virtual.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t6.VirtualT6EventPlayerActivity;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;
import com.tordavia.android.activities.virtual.t6.module.VirtualT6EventPlayerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualT6EventPlayerModule.class, dependencies = AppComponent.class)
public interface VirtualT6EventPlayerComponent {
    void inject(VirtualT6EventPlayerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Both view(...) and appComponent(...) must be called before build(), or Dagger's
         * generated build() throws IllegalStateException.
         */
        @BindsInstance
        Builder view(VirtualT6EventPlayerContract.View view);

        /**
         * Supplies the app-level bindings that this activity graph depends on.
         */
        Builder appComponent(AppComponent appComponent);

        VirtualT6EventPlayerComponent build();
    }
}
