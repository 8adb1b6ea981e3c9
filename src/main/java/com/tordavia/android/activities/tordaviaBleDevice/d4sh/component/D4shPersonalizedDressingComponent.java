/*
 * Activity-scoped Dagger component for the personalized dressing screen; its builder binds the
 * contract view and AppComponent, and the built graph injects the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shPersonalizedDressingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shPersonalizedDressingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shPersonalizedDressingModule.class, dependencies = AppComponent.class)
public interface D4shPersonalizedDressingComponent {
    /**
     * Runs members injection on the given activity; objects scoped to this component are created
     * once per component instance, so a newly built component gives new instances.
     */
    void inject(D4shPersonalizedDressingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shPersonalizedDressingContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shPersonalizedDressingComponent build();
    }
}
