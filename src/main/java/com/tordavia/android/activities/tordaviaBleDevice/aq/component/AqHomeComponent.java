package com.tordavia.android.activities.tordaviaBleDevice.aq.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.module.AqHomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AqHomeModule.class, dependencies = AppComponent.class)
public interface AqHomeComponent {
    void inject(AqHomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AqHomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        AqHomeComponent build();
    }
}
