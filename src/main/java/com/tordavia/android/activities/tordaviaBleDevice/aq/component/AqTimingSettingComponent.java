package com.tordavia.android.activities.tordaviaBleDevice.aq.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqTimingSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.module.AqTimingSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AqTimingSettingModule.class, dependencies = AppComponent.class)
public interface AqTimingSettingComponent {
    void inject(AqTimingSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AqTimingSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        AqTimingSettingComponent build();
    }
}
