/*
 * Activity-scoped Dagger component for the surplus grain control screen; the builder supplies the
 * contract view and AppComponent, and the module supplies the remaining bindings for injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSurplusGrainControlActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shSurplusGrainControlModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shSurplusGrainControlModule.class, dependencies = AppComponent.class)
public interface D4shSurplusGrainControlComponent {
    void inject(D4shSurplusGrainControlActivity activity);

    /**
     * The builder's setters may be chained in any order, and build() refuses to finish until both
     * have been supplied.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shSurplusGrainControlContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shSurplusGrainControlComponent build();
    }
}
