/*
 * Wires K2OtaSettingActivity through Dagger: callers set the view and AppComponent on the builder,
 * call build(), then inject(), which assigns the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2OtaSettingModule.class, dependencies = AppComponent.class)
public interface K2OtaSettingComponent {
    void inject(K2OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2OtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build() rejects a builder whose view or appComponent was never set.
         */
        K2OtaSettingComponent build();
    }
}
