/*
 * Activity-scoped Dagger component for the surplus alarm screen, combining the bound contract
 * view, its module and AppComponent to inject the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSurplusAlarmActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shSurplusAlarmModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shSurplusAlarmModule.class, dependencies = AppComponent.class)
public interface D4shSurplusAlarmComponent {
    /**
     * Each call injects the given activity from this component, so activity-scoped objects are
     * shared only among objects that this one component injects.
     */
    void inject(D4shSurplusAlarmActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shSurplusAlarmContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shSurplusAlarmComponent build();
    }
}
