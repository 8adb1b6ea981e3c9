/*
 * Dagger component in activity scope that injects the activity. The View is bound from its
 * builder, the Model comes from VirtualD4shVideoRecordModule and everything else from
 * AppComponent.
 */
package com.tordavia.android.activities.virtual.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d4sh.VirtualD4shVideoRecordActivity;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shVideoRecordContract;
import com.tordavia.android.activities.virtual.d4sh.module.VirtualD4shVideoRecordModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualD4shVideoRecordModule.class, dependencies = AppComponent.class)
public interface VirtualD4shVideoRecordComponent {
    void inject(VirtualD4shVideoRecordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VirtualD4shVideoRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build() throws if view or appComponent was never set, so call both
         * first.
         */
        VirtualD4shVideoRecordComponent build();
    }
}
