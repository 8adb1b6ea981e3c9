package com.tordavia.android.activities.tordaviaBleDevice.aq.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.module.AQSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AQSettingModule.class, dependencies = AppComponent.class)
public interface AQSettingComponent {
    void inject(AqSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AQSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        AQSettingComponent build();
    }
}
