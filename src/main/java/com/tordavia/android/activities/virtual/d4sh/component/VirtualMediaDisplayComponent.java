/*
 * Dagger component in activity scope that injects the activity. Its builder binds the View
 * instance and AppComponent, and VirtualMediaDisplayModule maps the Model.
 */
package com.tordavia.android.activities.virtual.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d4sh.VirtualMediaDisplayActivity;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;
import com.tordavia.android.activities.virtual.d4sh.module.VirtualMediaDisplayModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualMediaDisplayModule.class, dependencies = AppComponent.class)
public interface VirtualMediaDisplayComponent {
    void inject(VirtualMediaDisplayActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VirtualMediaDisplayContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws if either view or appComponent was skipped.
         */
        VirtualMediaDisplayComponent build();
    }
}
