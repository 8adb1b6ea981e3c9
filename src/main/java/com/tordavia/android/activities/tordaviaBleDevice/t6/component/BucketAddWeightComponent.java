/*
 * Dagger component for BucketAddWeightActivity: the builder takes the contract view and the
 * app-wide AppComponent, build() wires them with BucketAddWeightModule, and inject then sets the
 * activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.BucketAddWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.BucketAddWeightModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BucketAddWeightModule.class, dependencies = AppComponent.class)
public interface BucketAddWeightComponent {
    void inject(BucketAddWeightActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BucketAddWeightContract.View view);

        Builder appComponent(AppComponent appComponent);

        BucketAddWeightComponent build();
    }
}
