/*
 * Dagger component of the renewal management screen. It is built from RenewalManagementModule and
 * AppComponent, and its builder also takes the screen's view.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.RenewalManagementActivity;
import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;
import com.tordavia.android.activities.cloudservice.module.RenewalManagementModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RenewalManagementModule.class, dependencies = AppComponent.class)
public interface RenewalManagementComponent {
    void inject(RenewalManagementActivity activity);

    /**
     * Both view and appComponent must be passed before build; Dagger's generated builder rejects a
     * missing one.
     */
    @Component.Builder
    interface Builder {
        /**
         * Binds the given view object itself into the graph, so anything needing
         * RenewalManagementContract.View receives this instance.
         */
        @BindsInstance
        Builder view(RenewalManagementContract.View view);

        Builder appComponent(AppComponent appComponent);

        RenewalManagementComponent build();
    }
}
