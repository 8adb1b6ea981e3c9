/*
 * Dagger component for D4OtaSettingActivity, scoped with ActivityScope, using D4OtaSettingModule
 * and AppComponent. The builder supplies the View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4OtaSettingModule.class, dependencies = AppComponent.class)
public interface D4OtaSettingComponent {
    void inject(D4OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Places this View instance in the graph for injection; build throws when it is absent.
         */
        @BindsInstance
        Builder view(D4OtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Needs view and appComponent set first.
         */
        D4OtaSettingComponent build();
    }
}
