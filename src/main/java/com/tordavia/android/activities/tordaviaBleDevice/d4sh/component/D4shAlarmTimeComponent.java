/*
 * Dagger component that injects D4shAlarmTimeActivity, in activity scope, from D4shAlarmTimeModule
 * and the dependencies exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shAlarmTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shAlarmTimeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shAlarmTimeModule.class, dependencies = AppComponent.class)
public interface D4shAlarmTimeComponent {
    void inject(D4shAlarmTimeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the activity's view for the module's provisions; Dagger rejects a null here.
         */
        @BindsInstance
        Builder view(D4shAlarmTimeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws unless both the view and appComponent were given.
         */
        D4shAlarmTimeComponent build();
    }
}
