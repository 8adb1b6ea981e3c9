/*
 * Dagger component that injects the activity. It takes the View as a bound instance, takes shared
 * dependencies from AppComponent and gets the Model binding from VirtualD4shHomeModule, all in
 * activity scope.
 */
package com.tordavia.android.activities.virtual.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d4sh.VirtualD4shHomeActivity;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shHomeContract;
import com.tordavia.android.activities.virtual.d4sh.module.VirtualD4shHomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualD4shHomeModule.class, dependencies = AppComponent.class)
public interface VirtualD4shHomeComponent {
    void inject(VirtualD4shHomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VirtualD4shHomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws unless both view and appComponent were given.
         */
        VirtualD4shHomeComponent build();
    }
}
