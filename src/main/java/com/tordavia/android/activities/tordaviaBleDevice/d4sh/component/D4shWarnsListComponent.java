/*
 * Activity-scoped Dagger component for the warns list screen, built from the bound contract view,
 * its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWarnsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shWarnsListModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shWarnsListModule.class, dependencies = AppComponent.class)
public interface D4shWarnsListComponent {
    /**
     * Injection uses the declared parameter type, so for a subclass only the members visible from
     * D4shWarnsListActivity are filled.
     */
    void inject(D4shWarnsListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shWarnsListContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shWarnsListComponent build();
    }
}
