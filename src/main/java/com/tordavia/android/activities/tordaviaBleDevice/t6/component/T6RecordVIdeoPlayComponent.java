/*
 * Dagger component wiring T6RecordVIdeoPlayActivity to T6RecordVIdeoPlayModule and to the bindings
 * AppComponent makes public, with the screen's view supplied as a bound instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6RecordVIdeoPlayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6RecordVIdeoPlayModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6RecordVIdeoPlayModule.class, dependencies = AppComponent.class)
public interface T6RecordVIdeoPlayComponent {
    void inject(T6RecordVIdeoPlayActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6RecordVIdeoPlayContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6RecordVIdeoPlayComponent build();
    }
}
