/*
 * Activity-scoped Dagger component for the detection period screen: its builder takes the screen's
 * contract view and AppComponent, and the graph that build() returns is what inject() uses to fill
 * the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shDetectionPeriodActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDetectionPeriodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shDetectionPeriodModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shDetectionPeriodModule.class, dependencies = AppComponent.class)
public interface D4shDetectionPeriodComponent {
    void inject(D4shDetectionPeriodActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the passed view injectable as D4shDetectionPeriodContract.View; a null view is
         * rejected with a NullPointerException.
         */
        @BindsInstance
        Builder view(D4shDetectionPeriodContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shDetectionPeriodComponent build();
    }
}
