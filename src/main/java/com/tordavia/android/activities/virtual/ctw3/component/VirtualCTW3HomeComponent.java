/*
 * Dagger component that injects VirtualCTW3HomeActivity, in activity scope, from
 * VirtualCTW3HomeModule plus the bindings exposed by AppComponent.
 */
package com.tordavia.android.activities.virtual.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.ctw3.VirtualCTW3HomeActivity;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.module.VirtualCTW3HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualCTW3HomeModule.class, dependencies = AppComponent.class)
public interface VirtualCTW3HomeComponent {
    void inject(VirtualCTW3HomeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view into the graph as VirtualCTW3HomeContract.View.
         */
        @BindsInstance
        Builder view(VirtualCTW3HomeContract.View view);

        /**
         * Like the view, this is required; build() throws if either one is unset.
         */
        Builder appComponent(AppComponent appComponent);

        VirtualCTW3HomeComponent build();
    }
}
