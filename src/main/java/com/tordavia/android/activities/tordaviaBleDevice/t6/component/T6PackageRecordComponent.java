/*
 * Dagger component for T6PackageRecordActivity that merges T6PackageRecordModule with the
 * dependencies AppComponent provides and takes the view instance from its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackageRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6PackageRecordModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6PackageRecordModule.class, dependencies = AppComponent.class)
public interface T6PackageRecordComponent {
    void inject(T6PackageRecordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6PackageRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6PackageRecordComponent build();
    }
}
