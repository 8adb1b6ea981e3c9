/*
 * Dagger component joining T6EventPlayerModule and AppComponent into an activity-scoped graph for
 * T6EventPlayerActivity; the builder takes the view and AppComponent, and inject fills the
 * activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6EventPlayerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6EventPlayerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6EventPlayerModule.class, dependencies = AppComponent.class)
public interface T6EventPlayerComponent {
    void inject(T6EventPlayerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view is the exact object passed in; Dagger does not wrap or copy it.
         */
        @BindsInstance
        Builder view(T6EventPlayerContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6EventPlayerComponent build();
    }
}
