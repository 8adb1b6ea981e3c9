package com.tordavia.android.activities.tordaviaBleDevice.aq.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqLocationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.module.AqLocationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AqLocationModule.class, dependencies = AppComponent.class)
public interface AqLocationComponent {
    void inject(AqLocationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AqLocationContract.View view);

        Builder appComponent(AppComponent appComponent);

        AqLocationComponent build();
    }
}
