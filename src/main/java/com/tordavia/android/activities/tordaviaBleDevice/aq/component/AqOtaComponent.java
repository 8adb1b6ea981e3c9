package com.tordavia.android.activities.tordaviaBleDevice.aq.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.module.AqOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AqOtaModule.class, dependencies = AppComponent.class)
public interface AqOtaComponent {
    void inject(AqOtaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AqOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        AqOtaComponent build();
    }
}
