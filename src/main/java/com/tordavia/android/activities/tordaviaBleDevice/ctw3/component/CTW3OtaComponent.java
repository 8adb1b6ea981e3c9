/*
 * Dagger component for CTW3OtaActivity, joining its module and AppComponent and binding the
 * activity as CTW3OtaContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3OtaModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * ActivityScope bindings live as long as this component instance, so each built component gets its
 * own copies.
 */
@ActivityScope
@Component(modules = CTW3OtaModule.class, dependencies = AppComponent.class)
public interface CTW3OtaComponent {
    void inject(CTW3OtaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3OtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3OtaComponent build();
    }
}
