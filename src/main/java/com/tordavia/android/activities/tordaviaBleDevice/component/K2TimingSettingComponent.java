/*
 * Dagger graph for K2TimingSettingActivity, drawing on K2TimingSettingModule, the AppComponent
 * dependency and a view bound through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2TimingSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2TimingSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2TimingSettingModule.class, dependencies = AppComponent.class)
public interface K2TimingSettingComponent {
    void inject(K2TimingSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view is the same instance everywhere it is injected in this graph.
         */
        @BindsInstance
        Builder view(K2TimingSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails if view or appComponent is missing.
         */
        K2TimingSettingComponent build();
    }
}
