/*
 * Dagger component for T6ShitRecordFragment that draws on T6ShitRecordModule, AppComponent and the
 * bound view. Unlike the activity components beside it, it is scoped per fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ShitRecordFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6ShitRecordModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6ShitRecordModule.class, dependencies = AppComponent.class)
public interface T6ShitRecordComponent {
    void inject(T6ShitRecordFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6ShitRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6ShitRecordComponent build();
    }
}
