/*
 * Dagger component for T6HomeModeOpenTIpActivity: T6HomeModeOpenTIpModule and AppComponent provide
 * the bindings, the builder supplies the view, and inject assigns the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeOpenTIpActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6HomeModeOpenTIpModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6HomeModeOpenTIpModule.class, dependencies = AppComponent.class)
public interface T6HomeModeOpenTIpComponent {
    void inject(T6HomeModeOpenTIpActivity activity);

    /**
     * Generated by Dagger; both setters are required, chain in any order, and build() is called
     * last.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6HomeModeOpenTIpContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6HomeModeOpenTIpComponent build();
    }
}
