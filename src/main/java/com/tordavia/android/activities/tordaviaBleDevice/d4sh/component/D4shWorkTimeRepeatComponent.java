/*
 * Activity-scoped Dagger component for the work time repeat screen; its builder binds the contract
 * view and AppComponent, and the graph injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWorkTimeRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkTimeRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shWorkTimeRepeatModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shWorkTimeRepeatModule.class, dependencies = AppComponent.class)
public interface D4shWorkTimeRepeatComponent {
    void inject(D4shWorkTimeRepeatActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shWorkTimeRepeatContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if either view or appComponent was left unset.
         */
        D4shWorkTimeRepeatComponent build();
    }
}
